/*
 * Shows the shopping cart: a pull-to-refresh list of cart goods, a notice bar, and a bottom bar
 * with select-all, total price and checkout. Requests go out through RequestSender2, and their
 * results arrive in separate handler objects built with this fragment. The adapter is built over
 * goodsList and selectedQuantities, and updateCartSummary and checkout read the same collections.
 * Quantity edits stay in each item's operationNum until syncOperationNums posts them or checkout
 * folds them into the quantity. refreshCartDelayed debounces reloads through a Handler, and
 * onLoadMore pages recommended goods.
 */
package com.belranix.shengsheng.app.navigation;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.NetworkUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.library.widget.MarguesTextView;
import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.adapter.CodShopCarAdapter;
import com.belranix.shengsheng.base.BaseNavFragment;
import com.belranix.shengsheng.cod.ConfirmOrdersActivity;
import com.belranix.shengsheng.cod.ProductDetailActivity;
import com.belranix.shengsheng.cod.ShopCarSelloutActivity;
import com.belranix.shengsheng.cod.model.CodShopcarInfo;
import com.belranix.shengsheng.cod.model.NoticeBarInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventTabSwitch;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;
import com.belranix.shengsheng.utils.StatCubeReporter;
import com.belranix.shengsheng.widget.CustomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */
public class ShopCartFragment extends BaseNavFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {

	PtrTaquFrameLayout refreshLayout;       //刷新控件
	private ListView listView;              //列表
	CodShopCarAdapter adapter;              //适配器

	public static int sItemCount = 0;
	RelativeLayout noticeBarLayout;         //公告布局
	ListViewLoadMoreCreater loadMoreCreater;//自动加载

	private com.nineoldandroids.animation.ObjectAnimator toastAnimator;   //动画

	/**
	 * Overlay made visible and faded by showTopToast.
	 */
	View topToastLayout;
	/** Set once initViewAndData has built the views. */
	private boolean isInit;
	private RelativeLayout bottomLayout;    //底部布局
	private TextView totalPriceText;        //总价
	private Button checkoutButton;          //结算按钮
	private CheckBox selectAllCheckBox;     //全选

	private MarguesTextView noticeText;  //公告(走马灯)

	ArrayList<CodShopcarInfo> cartItems = new ArrayList<>();       //购物车
	ArrayList<CodShopcarInfo> goodsList = new ArrayList<>();       //正常列表
	ArrayList<CodShopcarInfo> invalidGoods = new ArrayList<>();    //失效列表

	/**
	 * The map's size is compared with totalCount to decide whether everything is selected, both
	 * for the checkbox state and for the select-all toggle.
	 */
	HashMap<String, Integer> selectedQuantities = new HashMap<>();//key productKey value 数量
	/**
	 * Page of recommended goods to request; it starts at 1 and only onLoadMore changes it.
	 */
	int pageIndex = 1;
	int totalCount = 0;         //总共多少件
	private double totalPrice = 0d; //总共多少钱
	/**
	 * Set when a delayed reload is scheduled by refreshCartDelayed.
	 */
	boolean pendingRefresh = false; //等待刷新
	/**
	 * Set when an add-to-cart overlay could not be shown because the list was scrolled; onScroll
	 * shows it once row 0 is visible again, and showTopToast clears it.
	 */
	boolean toastPending = false;

	/**
	 * Created with the constructing thread's looper, so refreshTask runs on that thread after its
	 * delay.
	 */
	Handler handler = new Handler();
	/**
	 * A single instance is kept so removeCallbacks can cancel a pending run before it is posted
	 * again.
	 */
	Runnable refreshTask = new RefreshRunnable(this);

	/**
	 * 返回布局id
	 */
	@Override
	public int getLayoutResId() {
		return R.layout.cod_shopcar_layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);   //注册eventBus触发器
		// The adapter is built over goodsList and selectedQuantities; code here calls
		// notifyDataSetChanged after changing either of them.
		adapter = new CodShopCarAdapter(getActivity(), this, goodsList, selectedQuantities);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Paired with the register call in onCreate so the bus stops delivering EventTabSwitch to
		// a destroyed fragment.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 加入购物车吐司
	 */
	public void showAddToCartToast() {
		// The top overlay is shown at once only when the first row is visible; otherwise a plain
		// toast appears and the overlay waits until onScroll sees row 0.
		if (listView.getFirstVisiblePosition() == 0) {
			showTopToast();
		} else {
			makeToast("加入购物车成功");
			toastPending = true;
		}
	}

	/**
	 * 显示一个趴在最顶部的提示
	 */
	public void showTopToast() {
		toastPending = false;
		// The animator is created once and reused; cancel stops a running fade so each call
		// restarts the 3-second sequence.
		if (toastAnimator == null) {
			// Alpha runs 0.7, then 1.0, then 0, so the overlay ends fully transparent.
			toastAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(topToastLayout, "alpha", 0.7f, 1.0f, 0.0f);
		}
		toastAnimator.cancel();
		toastAnimator.setDuration(3000L);
		topToastLayout.setVisibility(View.VISIBLE);
		HideAnimatorListener hideAnimatorListener = new HideAnimatorListener(this);
		toastAnimator.addListener(hideAnimatorListener);
		toastAnimator.start();
	}

	/**
	 * 实例化
	 */
	@Override
	protected void initViewAndData(View contentView, Bundle inState) {
		topToastLayout = contentView.findViewById(R.id.layout_top_toast);
		bottomLayout = (RelativeLayout) contentView.findViewById(R.id.cod_shopcar_list_bottom_lin);
		// The fragment is the click listener for the bottom bar, checkout button, select-all box
		// and notice text; onClick dispatches by view id.
		bottomLayout.setOnClickListener(this);

		totalPriceText = (TextView) contentView.findViewById(R.id.textTotalPrice);
		checkoutButton = (Button) contentView.findViewById(R.id.cod_shopcar_result_but);
		checkoutButton.setOnClickListener(this);

		refreshLayout = (PtrTaquFrameLayout) contentView.findViewById(R.id.ptrFrameLayout);
		listView = (ListView) contentView.findViewById(R.id.cod_shopcar_listview);
		refreshLayout.setPtrHandler(new CartRefreshHandler(this));
		// The fragment is passed twice because it implements both the scroll listener and the
		// load-more listener types.
		loadMoreCreater = new ListViewLoadMoreCreater(getActivity(), listView, this, this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

		selectAllCheckBox = (CheckBox) contentView.findViewById(R.id.cod_shopcar_all_rb);
		selectAllCheckBox.setOnClickListener(this);

		noticeText = (MarguesTextView) contentView.findViewById(R.id.textNoticeContent);
		noticeText.setOnClickListener(this);
		noticeBarLayout = (RelativeLayout) contentView.findViewById(R.id.layoutNoticeBar);
		// The first load shows a dialog; isInit is set only afterwards, once every view field is
		// assigned.
		requestShopCart(true);
		isInit = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The notice is requested again on every resume, but only after the views exist.
		if (isInit) {
			requestNoticeData();
			if (noticeText != null) {
				noticeText.requestFocus();
			}
		}
	}

	// 请求数据
	void requestShopCart(boolean isNeedDialog) {
		String url = ApiUrls.ShopUrls.itemListUrl;
		HashMap<String, String> paramMap = new HashMap<>();
		paramMap.put("ticket_id", AccountPrefs.getInstance().getTicketId());
		RequestBuild request = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP).setHttpMethod(HttpMethodEnum.POST).setParams(paramMap).build();
		// isNeedDialog goes to CartLoadHandler: the initial load and the reset button pass true,
		// and a tab-switch event passes false.
		RequestSender2.sendWithTicket(request, new CartLoadHandler(this, isNeedDialog));
	}

	/**
	 * 提交
	 *
	 * @param jsonArrayData
	 */
	private void submitCartData(String jsonArrayData) {
		String url = ApiUrls.ShopUrls.modifyItemsUrl;
		HashMap<String, String> paramMap = new HashMap<>();
		paramMap.put("ticket_id", AccountPrefs.getInstance().getTicketId());
		// data carries the JSON array text built by syncOperationNums, one object per item with a
		// non-zero change.
		paramMap.put("data", jsonArrayData);
		RequestBuild request = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP).setHttpMethod(HttpMethodEnum.POST).setParams(paramMap).build();
		RequestSender2.sendWithTicket(request, new CartSaveHandler(this));
	}

	/**
	 * 请求删除商品
	 *
	 * @param jsonArrayData
	 */
	final void requestDeleteGoods(String jsonArrayData) {
		String url = ApiUrls.ShopUrls.delItemsUrl;
		HashMap<String, String> paramMap = new HashMap<>();
		paramMap.put("ticket_id", AccountPrefs.getInstance().getTicketId());
		paramMap.put("data", jsonArrayData);
		RequestBuild request = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP).setHttpMethod(HttpMethodEnum.POST).setParams(paramMap).build();
		RequestSender2.sendWithTicket(request, new CartDeleteHandler(this));
	}

	/**
	 * 请求更多
	 */
	final void requestMoreGoods() {
		String url = ApiUrls.ShopUrls.recommendGoodsOnCartUrl;
		HashMap<String, String> queries = new HashMap<>();
		queries.put("ticket_id", AccountPrefs.getInstance().getTicketId());
		// pageIndex is sent as already incremented by onLoadMore, with 20 goods asked per page.
		queries.put("page", "" + pageIndex);
		queries.put("limit", "20");
		RequestBuild request = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP).setParams(queries).setHttpMethod(HttpMethodEnum.POST).build();
		RequestSender2.sendWithTicket(request, new CartPageHandler(this));
	}

	/**
	 * 请求公告数据
	 */
	final void requestNoticeData() {
		String url = ApiUrls.ShopUrls.noticesUrl;
		// Cache reads are disabled for this request, and it goes through send rather than
		// sendWithTicket, with no ticket_id parameter.
		RequestBuild request = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).setCacheTime(300).build();
		RequestSender2.send(request, new CartMapHandler(this));
	}

	/**
	 * 显示公告栏
	 */
	void showNoticeBar(HashMap<String, NoticeBarInfo> noticeMap) {
		// Key "2" wins when both are present; it is shown only after its stored hide-until time.
		// Key "1" defers to isNoticeBarNormal. With neither key, the bar's visibility is left as it
		// was.
		if (noticeMap.containsKey("2")) {
			NoticeBarInfo info = noticeMap.get("2");
			long hideUntilTime = AppSettings.getInstance().getNoticeBarLimitTime(info.getId());
			if (System.currentTimeMillis() > hideUntilTime) {
				noticeBarLayout.setVisibility(View.VISIBLE);
				noticeText.setText(info.getContent());
				// The info is kept as the view's tag so onClick can read its link and track code
				// later.
				noticeText.setTag(info);
			} else {
				noticeBarLayout.setVisibility(View.GONE);
			}
		} else if (noticeMap.containsKey("1")) {
			NoticeBarInfo info = noticeMap.get("1");
			if (AppSettings.getInstance().isNoticeBarNormal(info.getId())) {
				noticeBarLayout.setVisibility(View.VISIBLE);
				noticeText.setText(info.getContent());
				noticeText.setTag(info);
			} else {
				noticeBarLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 更新购物车总价
	 */
	public void updateCartSummary() {
		// Goods totals are computed only when cartItems is non-empty; otherwise the bar is hidden
		// and the selection map is cleared so stale keys do not count.
		if (cartItems != null && cartItems.size() > 0) {
			bottomLayout.setVisibility(View.VISIBLE);
			selectAllCheckBox.setEnabled(true);
			totalPrice = 0d;
			int count = 0;
			// Select-all is judged by count alone: with totalCount 3 and 3 selected keys the box
			// is checked.
			boolean isSelectAll = selectedQuantities.size() == totalCount;
			for (CodShopcarInfo info : goodsList) {
				// Only selected goods count. The count adds the stored quantity plus any pending
				// operationNum, so quantity 2 with operationNum 1 adds 3, while the price is taken
				// from getTotalPrice as the item reports it.
				if (selectedQuantities.containsKey(info.getProductKey())) {
					totalPrice += info.getTotalPrice();
					count += info.getQuantity();
					count += info.operationNum;
				}
			}
			// Red when anything is selected, grey otherwise; the checkout button follows the same
			// count > 0 rule.
			totalPriceText.setTextColor(count > 0 ? Color.parseColor("#ff3933") : Color.parseColor("#8c8c8c"));
			checkoutButton.setEnabled(count > 0 ? true : false);
			selectAllCheckBox.setChecked(isSelectAll);
			// A total of zero or less prints as 0.00.
			totalPriceText.setText(getString(R.string.order_total_price, totalPrice > 0 ? StringUtils.formatPrice(totalPrice) : "0.00"));
			checkoutButton.setText(getString(R.string.orders_result, "" + count));
		} else {
			bottomLayout.setVisibility(View.GONE);
			selectedQuantities.clear();
			selectAllCheckBox.setChecked(false);
			selectAllCheckBox.setEnabled(false);
			totalPriceText.setTextColor(Color.parseColor("#8c8c8c"));
			checkoutButton.setText(getString(R.string.orders_result, 0));
			checkoutButton.setEnabled(false);
			totalPriceText.setText(getString(R.string.order_total_price, "0.00"));
		}
		// Runs on both branches so the rows redraw with the new selection state.
		adapter.notifyDataSetChanged();
	}

	/**
	 * 延迟1.5秒刷新购物车
	 */
	public void refreshCartDelayed() {
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			makeToast("当前没有网络，请联网后再试");
		} else {
			pendingRefresh = true;
			// Removing before posting debounces the reload: several calls within 1.5 seconds leave
			// one run, 1.5 seconds after the last call.
			handler.removeCallbacks(refreshTask);
			handler.postDelayed(refreshTask, 1500);
		}
	}

	/**
	 * 同步数量  运算数量 与 原数量
	 */
	final void syncOperationNums() {
		// Only items whose operationNum is non-zero are sent, and the change itself is sent as
		// quantity. For example, +2 on one item yields one object with quantity 2, and an empty
		// array sends no request.
		JSONArray jsonArray = new JSONArray();
		for (CodShopcarInfo info : goodsList) {
			if (info.operationNum != 0) {
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("goods_attr_id", info.getGoods_attr_id());
					jsonObject.put("quantity", info.operationNum);
					jsonArray.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		if (jsonArray.length() > 0) {
			submitCartData(NBSJSONArrayInstrumentation.toString(jsonArray));
		}
	}

	/**
	 * 结算
	 */
	private void checkout() {
		// Each selected item has its pending operationNum folded into its quantity, so quantity 2
		// with operationNum 1 goes to the order screen as 3.
		ArrayList<CodShopcarInfo> review = new ArrayList<>();
		for (CodShopcarInfo info : goodsList) {
			if (selectedQuantities.containsKey(info.getProductKey())) {
				info.setQuantity(info.getQuantity() + info.operationNum);
				review.add(info);
			}
		}
		// totalPrice is the value from the last updateCartSummary and is not recomputed here.
		ConfirmOrdersActivity.start(getActivity(), review, totalPrice, true);
		// Zeroing the changes afterwards keeps updateCartSummary from adding them on top of the
		// already updated quantities.
		clearOperationNums();

		HashMap<String, String> map = new HashMap<>();
		map.put("num", String.valueOf(review.size()));
		// The amount reported is the formatted label text, not the raw totalPrice.
		map.put("amount", String.valueOf(totalPriceText.getText()));
		AnalyticsUtils.trackEventWithParams(getActivity(), "opt_car_balance", map);
		StatCubeReporter.postKvStat("androidCarBalance", String.valueOf(review.size()));
	}


	/**
	 * 清除商品操作数量
	 */
	public void clearOperationNums() {
		if (goodsList != null && goodsList.size() > 0) {
			for (CodShopcarInfo info : goodsList) {
				info.operationNum = 0;
			}
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CodShopcarInfo info = (CodShopcarInfo) parent.getAdapter().getItem(position);
		if (info == null) {
			return;
		}
		if (info.getItemType() == 2) {    // 失效头部 点击查看所以
			ShopCarSelloutActivity.start(getActivity(), invalidGoods);
			AnalyticsUtils.trackEvent(getActivity(), "opt_car_invalid");
		} else if (info.getItemType() == 1) {
			ProductDetailActivity.launchWithDetails(getActivity(), info.getPid(), info.getCid(), info.getReferralCode(), info.getPicUrl(), "" + info.getOrg_price(), "" + info.getPrice(), info.getTitle(), "", "");
			AnalyticsUtils.trackEvent(getActivity(), "opt_car_select");
		}
	}

	/**
	 * 重置按钮
	 */
	@Override
	protected void onClickedResetButton(View v) {
		// All three lists are emptied before the reload starts, and the notice is fetched again.
		cartItems.clear();
		goodsList.clear();
		invalidGoods.clear();
		refreshLayout.setVisibility(View.VISIBLE);
		requestNoticeData();
		hideErrorLayout();
		requestShopCart(true);
	}

	/**
	 * 点击事件
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.textNoticeContent: {
				NoticeBarInfo info = (NoticeBarInfo) noticeText.getTag();
				// Nothing happens unless showNoticeBar tagged a notice with a non-empty link;
				// track_code is added to the event only when it is present.
				if (info != null && !StringUtils.isEmpty(info.getRelaction())) {
					ActivityRouter.openUrlWithTransition(getActivity(), info.getRelaction(), true);
					HashMap<String, String> map = new HashMap<>();
					if (!StringUtils.isEmpty(info.getTrack_code())) {
						map.put("track_code", info.getTrack_code());
					}
					AnalyticsUtils.trackEventWithParams(getActivity(), "opt_car_click_notice", map);
				}
				break;
			}
			case R.id.cod_shopcar_all_rb: { //全选
				// Acts as a toggle: if the selected count equals totalCount the selection is
				// cleared. Otherwise every goods item with a non-empty product key is selected at
				// its current quantity, and items with empty keys stay unselected.
				boolean isSelectAll = selectedQuantities.size() == totalCount;
				if (isSelectAll) {
					selectedQuantities.clear();
				} else {
					for (CodShopcarInfo info : goodsList) {
						if (!StringUtils.isEmpty(info.getProductKey())) {
							selectedQuantities.put(info.getProductKey(), info.getQuantity());
						}
					}
				}
				adapter.notifyDataSetChanged();
				updateCartSummary();
				AnalyticsUtils.trackEvent(getActivity(), "opt_car_selectall");
				break;
			}
			case R.id.cod_shopcar_result_but:  // 结算
				// Checkout needs at least one selected key.
				if (!selectedQuantities.isEmpty()) {
					checkout();
				}
				break;
		}
	}

	/**
	 * 删除确认
	 */
	public void showDeleteConfirm(CodShopcarInfo info) {
		// A null item shows no dialog; the delete itself runs only from CartDeleteClickListener
		// when the user confirms.
		if (info != null) {
			new CustomDialog.Builder(getActivity()).setMessage("确认删除选中商品?").setNegativeButton(R.string.dlg_negative_info, new DismissClickListener(this))
					.setPositiveButton(R.string.dlg_positive_info, new CartDeleteClickListener(this, info)).create().show();
		}
	}

	/**
	 * 加载更多数据回调
	 */
	@Override
	public void onLoadMore() {
		// Incremented before the request, so the first load-more asks for page 2.
		pageIndex++;
		requestMoreGoods();
	}

	/**
	 * 刷新购物车数据
	 *
	 * @param event
	 */
	public void onEventMainThread(EventTabSwitch event) {
		// EventBus calls this on the main thread for each EventTabSwitch; the reload runs without
		// a dialog.
		requestShopCart(false);
	}

	/**
	 * 监听列表滑动
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem == 0 && toastPending) { // 回到顶部时补显示待显示的提示
			showTopToast();
		}
	}
}
