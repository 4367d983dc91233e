/*
 * Shows a full-width gift-picker dialog that pages a cached gift list ten per page through a
 * ViewPager of GridViews. The user picks one fixed-price gift or the open-amount coin tip, and the
 * choice is posted to the forum gift API. Each page's GiftItemAdapter is stored in gridAdapters
 * under its page index, so onItemClick can resolve a tapped cell through the pager's current item.
 * onItemClick updates the shared selection state (selectedGift, selectedCheckView, isCoinMode) and
 * enables the send button through canSend. onClick reads that state when send is tapped and hands
 * a ForumGiftInfo to sendGift, which builds the POST and passes the reply to GiftSendCallback.
 */
package com.belranix.shengsheng.forum.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.viewpagerindicator.AutoCirclePageIndicator;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.model.ForumGiftInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.mine.TQCoinActivity;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.ForumAccessChecker;
import com.belranix.shengsheng.widget.ProgressBarLayout;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import cn.evterix.lib.utils.KeyboardUtils;
import cn.evterix.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Type 1 entries are the coin tip, whose amount the user types in; type 2 entries are gifts sent
 * once at their listed coin price.
 */
public class ForumGiftDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
	private List<ForumGiftInfo> giftList = new ArrayList<ForumGiftInfo>();
	// 存放gridview适配器
	private HashMap<Integer, GiftItemAdapter> gridAdapters = new HashMap<Integer, ForumGiftDialog.GiftItemAdapter>();
	private TextView closeText;
	private ViewPager giftPager;
	private AutoCirclePageIndicator indicator;
	private TextView taQuCoinNameText;
	private TextView haveCoinText;
	private TextView useCoinText;
	private RelativeLayout coinInputLayout;
	private EditText coinInput;
	// 最终选中的礼物
	private ForumGiftInfo selectedGift;
	/**
	 * Receiver id checked by ForumAccessChecker before every send, and posted as received_id when
	 * source is 1 or 3.
	 */
	String targetUserId;
	// 选中打赏趣币时为true，选中礼物时为false
	private boolean isCoinMode;
	// 记录选中的礼物对应的图片，以便隐藏之前选中的礼物图片
	private View selectedCheckView;
	RelativeLayout mainLayout;
	private boolean showCoinGifts = true;// 标记是否要显示打赏趣币的礼物
	Context context;
	/**
	 * Edge length in pixels of one gift cell, a fifth of the screen width: on a 1080 px wide
	 * screen each cell is 216 px and the pager is 432 px tall.
	 */
	private int itemSize;
	GiftSendListener listener;
	Button sendButton;
	// 记录被送礼人的Id
	String receivedId;
	// 记录送礼时所在的页面
	int source;
	private GiftPagerAdapter pagerAdapter;
	ProgressBarLayout loadBarLayout;
	boolean sendFromList;

	public ForumGiftDialog(Context context, String mTargetUserId, int source) {
		super(context, R.style.Gift_Dialog);
		this.context = context;
		// filterGifts later removes entries from this same list object.
		this.giftList = AppPreferences.getGiftList();
		itemSize = AppSettings.getInstance().getScreenWidth() / 5;
		this.targetUserId = mTargetUserId;
		this.source = source;
	}

	public void setSendFromList(boolean sendFromList) {
		this.sendFromList = sendFromList;
	}

	public void setReceivedId(String receivedId) {
		this.receivedId = receivedId;
	}

	public void setShowCoinGifts(boolean showCoinGifts) {
		this.showCoinGifts = showCoinGifts;
		// Filtering runs at once, but the indicator page count is computed only in onCreate from
		// the list size at that moment.
		filterGifts();
	}

	private void filterGifts() {
		try {
			// Removes every type 1 (coin tip) entry in place; stepping i back after a removal
			// stops the loop from skipping the element that shifts into slot i. Null entries stay,
			// and a null list is left alone.
			if (!showCoinGifts && giftList != null) {
				for (int i = 0; i < giftList.size(); i++) {
					ForumGiftInfo info = giftList.get(i);
					if (info != null && info.getType() == 1) {
						giftList.remove(info);
						i--;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_forum_gift, null);
		loadBarLayout = (ProgressBarLayout) view.findViewById(R.id.load_bar_layout);
		// 关闭当前dialog
		closeText = (TextView) view.findViewById(R.id.tvClose);
		closeText.setOnClickListener(this);

		// viewpager
		giftPager = (ViewPager) view.findViewById(R.id.viewPager);
		// Two rows of itemSize-high cells hold one page of ten gifts.
		giftPager.getLayoutParams().height = itemSize * 2; // 显示2行

		taQuCoinNameText = (TextView) view.findViewById(R.id.tvTaQuCoinName);
		taQuCoinNameText.setOnClickListener(this);

		haveCoinText = (TextView) view.findViewById(R.id.tvHaveCoinNum);
		haveCoinText.setOnClickListener(this);

		useCoinText = (TextView) view.findViewById(R.id.tvUseCoinNum);

		coinInputLayout = (RelativeLayout) view.findViewById(R.id.relEnterCoin);

		coinInput = (EditText) view.findViewById(R.id.editEnterCoinNum);
		coinInput.addTextChangedListener(new CoinInputTextWatcher(this));

		sendButton = (Button) view.findViewById(R.id.btnSendGift);
		sendButton.setOnClickListener(this);
		// Stays disabled until onItemClick finds a sendable selection through canSend.
		sendButton.setEnabled(false);

		pagerAdapter = new GiftPagerAdapter();
		giftPager.setAdapter(pagerAdapter);
		indicator = (AutoCirclePageIndicator) view.findViewById(R.id.indicator);
		indicator.setViewPager(giftPager);
		// Same formula as GiftPagerAdapter.getCount: 23 gifts give 23 / 10 = 2, plus 1 for the
		// remainder, so 3 pages; an empty or one-item list gives 1.
		int pageNum = 1;// 标记总页数
		if (giftList.size() > 1) {
			pageNum = giftList.size() / 10 + (giftList.size() % 10 > 0 ? 1 : 0);
		}
		indicator.setIndicatorCount(pageNum);
		// 设置用户拥有的趣币数
		haveCoinText.setText(XjbModel.getInstance().getCoinNum() + "");

		setContentView(view);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The window spans the full screen width and height; combined with
		// setCanceledOnTouchOutside, a touch outside the content closes it.
		lp.width = display.getWidth();// 设置dialog宽度为屏幕宽度
		lp.height = WindowManager.LayoutParams.FILL_PARENT;
		getWindow().setAttributes(lp);

		setCanceledOnTouchOutside(true);
		setCancelable(true);

		mainLayout = (RelativeLayout) view.findViewById(R.id.relMain);
		view.setOnTouchListener(new GiftDialogTouchListener(this));
	}

	// 获取输入框内容
	public CharSequence getInputText() {
		// Returns the field's live Editable rather than a String snapshot.
		return coinInput.getText();
	}

	static class GiftViewHolder {
		RelativeLayout itemLayout;
		BaseDraweeView giftImage;
		ImageView checkImage;
		TextView nameText;
	}

	private class GiftPagerAdapter extends PagerAdapter {
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only the view is removed; its adapter stays in gridAdapters until instantiateItem
			// replaces it for that index.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(context).inflate(R.layout.layout_gift_girdview, container, false);
			GridView giftGrid = (GridView) view.findViewById(R.id.gridView);
			giftGrid.setOnItemClickListener(ForumGiftDialog.this);
			try {
				List<ForumGiftInfo> items = new ArrayList<ForumGiftInfo>();
				int size = giftList.size();
				// Page p shows the items from p*10 up to min((p+1)*10, size), so 23 gifts put
				// subList(20, 23) on page 2; the page 0 branch gives the same result as the
				// general one.
				if (position == 0) {
					items = giftList.subList(0, size > 10 ? 10 : size);
				} else {
					items = giftList.subList(position * 10, size > (position + 1) * 10 ? (position + 1) * 10 : size);
				}
				GiftItemAdapter itemAdapter = new GiftItemAdapter(context, items);
				// Keyed by page index so onItemClick can map a tapped grid position back to its
				// gift through giftPager.getCurrentItem().
				gridAdapters.put(position, itemAdapter);
				giftGrid.setAdapter(itemAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			container.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
			return view;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
		}

		/**
		 * An empty list and a single gift both yield one page.
		 */
		@Override
		public int getCount() {
			// 10个礼物为1页
			return giftList != null && giftList.size() > 1 ? giftList.size() / 10 + (giftList.size() % 10 > 0 ? 1 : 0)
					: 1;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is identified by its root view, which instantiateItem returns as the key
			// object.
			return view.equals(object);
		}

	}

	private class GiftItemAdapter extends CommonAdapter<ForumGiftInfo> {

		public GiftItemAdapter(Context appContext, List<ForumGiftInfo> items) {
			super(appContext, items);
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getItemView(final int position, View convertView, ViewGroup parent) {
			GiftViewHolder viewHolder;
			// The GridView reuses cells; the holder caches the child views in the tag, and cell
			// sizes are set only when a cell is first inflated.
			if (convertView == null) {
				viewHolder = new GiftViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_send_present, null);
				viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.relItemGift);
				viewHolder.itemLayout.getLayoutParams().height = itemSize;
				viewHolder.giftImage = (BaseDraweeView) convertView.findViewById(R.id.imgSendGift);
				viewHolder.checkImage = (ImageView) convertView.findViewById(R.id.imgCheck);
				viewHolder.checkImage.getLayoutParams().height = itemSize;
				viewHolder.checkImage.getLayoutParams().width = itemSize;
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.tvGiftName);
				viewHolder.nameText.setOnClickListener(ForumGiftDialog.this);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (GiftViewHolder) convertView.getTag();
			}
			final ForumGiftInfo itemInfo = getItem(position);
			viewHolder.giftImage.setImageFromUrl(itemInfo.getGiftIcon());
			// The coin tip shows "任意" with no coin icon; every other gift shows the coin icon next
			// to its price.
			if (itemInfo.getType() == 1) {
				viewHolder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				viewHolder.nameText.setText("任意");
			} else {
				viewHolder.nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_send_gift_coin, 0, 0, 0);
				viewHolder.nameText.setText("" + itemInfo.getTaquCoin());
			}
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// Grid positions are relative to the page shown, so the same position on another page is a
		// different gift; the analytics "pos" value is 1-based within the page.
		GiftItemAdapter adapter = gridAdapters.get(giftPager.getCurrentItem());
		if (adapter != null) {
			ForumGiftInfo clickGift = adapter.getItem(position);
			ImageView checkView = (ImageView) view.findViewById(R.id.imgCheck);
			// The mode switch and keyboard changes run before the toggle below, so they apply even
			// when the tap only deselects the gift already chosen.
			if (clickGift.getType() == 2) {
				// 显示礼物的价格
				isCoinMode = false;
				coinInput.setText("");// 清空打赏趣币的输入框
				useCoinText.setVisibility(View.VISIBLE);
				coinInputLayout.setVisibility(View.GONE);
				useCoinText.setText("共计: " + clickGift.getTaquCoin() + " 趣币");
				sendButton.setText("送礼物");
				KeyboardUtils.hideKeyboard(coinInput);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("pos", (position + 1) + "");
				AnalyticsUtils.trackEventWithParams(context, "opt_send_gift_dialog_gift_click", params);
			} else if (clickGift.getType() == 1) {
				sendButton.setText("赏趣币");
				isCoinMode = true;
				useCoinText.setVisibility(View.GONE);
				coinInputLayout.setVisibility(View.VISIBLE);
				coinInput.requestFocus();
				// Casts context to Activity, so the dialog must be built with an Activity context.
				KeyboardUtils.showKeyboard((Activity) context, coinInput);
				AnalyticsUtils.trackEvent(context, "opt_send_gift_dialog_qucoin_click");
			}
			// 记录选中的礼物，选中时显示礼物对应的check图标，再次点击同一礼物则隐藏check图标，取消选中
			if (selectedGift == null) {
				checkView.setVisibility(View.VISIBLE);
				selectedGift = clickGift;
				selectedCheckView = checkView;
			} else {
				if (clickGift.equals(selectedGift)) {
					selectedCheckView.setVisibility(View.GONE);
					selectedGift = null;
					selectedCheckView = null;
				} else {
					checkView.setVisibility(View.VISIBLE);
					if (selectedCheckView != null) {
						selectedCheckView.setVisibility(View.GONE);
					}
					selectedGift = clickGift;
					selectedCheckView = checkView;
				}
			}
			// canSend(0) is always false in coin mode, so the tip button stays disabled until
			// canSend sees a positive amount; in gift mode it is enabled exactly when a gift is
			// selected.
			sendButton.setEnabled(canSend(0));
		}
		NBSEventTraceEngine.onItemClickExit();
	}

	/**
	 * 检查送礼按钮是否可以点击
	 * 
	 * @param coinNum
	 *            打赏的趣币数
	 * @return 是否可以点击
	 */
	boolean canSend(int coinNum) {
		boolean canClick = true;
		// Coin mode ignores selectedGift and checks only the amount; gift mode checks only that a
		// gift is selected.
		if (!isCoinMode && selectedGift == null) {// 不是赏币并且礼物为空
			canClick = false;
		} else if (isCoinMode) {
			// 打赏币数不大于0时不可点击
			if (coinNum <= 0) {
				canClick = false;
			}
		}
		return canClick;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.tvClose:
			dismiss();
			break;
		case R.id.btnSendGift:
			try {
				// Nothing is sent once the selection has been cleared, whatever the mode.
				if (selectedGift != null) {
					// 没有送礼权限时关闭对话框
					if (!ForumAccessChecker.checkGiftPermission(context, targetUserId, selectedGift.getType())) {
						dismiss();
						// This early return has to close the trace itself because the shared exit
						// call at the end of the method is skipped.
						NBSEventTraceEngine.onClickEventExit();
						return;
					}
					// 非打赏币则直接赠送
					if (selectedGift.getType() != 1) {
						sendGift(selectedGift);
					} else {// 打赏币时需要获取输入的币数
						// Text that is empty or not a number makes Integer.valueOf throw; the
						// surrounding catch absorbs it and nothing is sent.
						int needCoinNum = Integer.valueOf(coinInput.getText().toString());
						if (needCoinNum > 0) {
							if (StringUtils.isNotEmpty(coinInput.getText().toString())) {
								// The tip goes out as a fresh type 1 info carrying the typed
								// amount and the tip item's id, leaving the cached list entry
								// unchanged.
								ForumGiftInfo sendInfo = new ForumGiftInfo();
								sendInfo.setType(1);
								sendInfo.setTaquCoin(Integer.valueOf(coinInput.getText().toString()));
								sendInfo.setId(selectedGift.getId());
								sendGift(sendInfo);
							}
						} else {
							((BaseActivity) context).makeToast("请输入要打赏的趣币数");
							coinInput.setText("");
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.tvTaQuCoinName:
		case R.id.tvHaveCoinNum:
			// Both the coin label and the balance open the coin account screen.
			Intent intent = new Intent(context, TQCoinActivity.class);
			context.startActivity(intent);
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 发送礼物
	 * 
	 * @param sendInfo
	 *            要发送的礼物信息
	 */
	private void sendGift(ForumGiftInfo sendInfo) {
		HashMap<String, String> params = new HashMap<String, String>();
		// A type 2 gift from source 2 posts content_type=2, count=1, source=2 and
		// received_id=receivedId; a 50-coin tip from source 1 posts content_type=1, count=50,
		// source=1 and received_id=targetUserId.
		params.put("ticket_id", AccountPrefs.getInstance().getTicketIdIfType1());
		params.put("content_id", sendInfo.getId());
		params.put("content_type", sendInfo.getType() + "");
		if (sendInfo.getType() == 1) {
			params.put("count", sendInfo.getTaquCoin() + "");
		}
		else {
			params.put("count", "1");
		}
		if (source == 1 || source == 3) {
			params.put("source", source + "");
			params.put("received_id", targetUserId);
		}
		else if (source == 2) {
			params.put("source", source + "");
			params.put("received_id", receivedId);
		}
		// Posted with NEVER_READ_CACHE, so the send never uses a cached response.
		RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.ForumUrls.giveGiftUrl,
				EnumContainer.EnumSecureModule.FORUM).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).setParams(params)
				.setMethod(HttpMethodEnum.POST).build();
		// The callback gets this dialog and the exact info that was sent.
		RequestSender2.send(requestBuild, new GiftSendCallback(this, sendInfo));
	}

	public void setListener(GiftSendListener listener) {
		this.listener = listener;
	}

	/**
	 * 送礼回调
	 * 
	 */
	public interface GiftSendListener {
		public void onGiftSelected(ForumGiftInfo info);
	}

}
