/*
 * Shows one magazine as a vertical pager of pages, one MagazineFragment per MagazineItemInfo in
 * the items list, which MagazineAdapter reads directly. onCreate takes the magazine id from the
 * launching Intent, binds the views and starts loadData, whose request result goes to
 * MagazineLoadCallback. showItems later clears the pages and lays out one text view per item in a
 * hidden measuring layout. It then hands the list to MagazineLayoutListener, which runs on the
 * next layout pass. Clicks on back, award, reply count and the one-time guide image are handled in
 * onClickReal, and the award and reply actions need homeInfo to be set first.
 */
package com.belranix.shengsheng.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.api.AccountSettingApi;
import com.belranix.shengsheng.forum.model.MagazineHomeInfo;
import com.belranix.shengsheng.forum.model.MagazineItemInfo;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.TextViewFixTouchConsume;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MagazineActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	// ====================Views====================
	VerticalViewPager viewPager;
	/**
	 * The back, award and reply views get this activity as click listener in initViews, and
	 * onClickReal tells them apart by identity.
	 */
	private Button backButton;
	private ImageView pullUpIcon;
	BaseDraweeView backgroundView;
	private TextView awardView;
	TextView pageIndicator, titleView, userView, dateView, contentView, replyCountView;
	/**
	 * Shown only on the first visit, as decided by AppSettings; clicking it clears that flag.
	 */
	private ImageView guideImage;// 引导图

	/**
	 * 计算TextView 高度 内容不显示
	 */
	RelativeLayout heightCalcLayout;// 用于计算View高度 所以不显示

	// ====================Data====================
	String magazineId;//画报ID

	/** 主页信息 包含标题 发表人等信息 */
	MagazineHomeInfo homeInfo;// 画报的头部信息

	/** Magazine的Adapter **/
	MagazineAdapter adapter;

	/** TextView的内容 */
	String magazineText;

	/**
	 * Shared with MagazineAdapter, so any change to this list must be followed by
	 * notifyDataSetChanged before the pager reads it again.
	 */
	List<MagazineItemInfo> items = new ArrayList<MagazineItemInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, so this call comes
		// ahead of setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_magazine);
		// May be null if the Intent lacks the extra, in which case the request URL in loadData
		// ends in "id=null".
		magazineId = getIntent().getStringExtra("Intent_Magazine_Id");

		hideHeadView();
		initViews();
		loadData();
		AccountSettingApi.saveAccountSetting(null);
	}

	private void initViews() {
		viewPager = (VerticalViewPager) findViewById(R.id.verticalviewpager);
		adapter = new MagazineAdapter(getSupportFragmentManager());
		// The adapter starts with an empty items list, so the pager shows no pages until items are
		// filled in.
		viewPager.setAdapter(adapter);
		backgroundView = (BaseDraweeView) findViewById(R.id.imgBg);
		/**
		 * 隐藏的部分
		 */
		titleView = (TextView) findViewById(R.id.tvTitle);
		userView = (TextView) findViewById(R.id.tvUser);
		dateView = (TextView) findViewById(R.id.tvDate);
		dateView.setVisibility(View.GONE);
		contentView = (TextView) findViewById(R.id.tvContent);
		pullUpIcon = (ImageView) findViewById(R.id.imgPullUp);

		backButton = (Button) findViewById(R.id.btnBackMagazine);
		pageIndicator = (TextView) findViewById(R.id.tvPage);
		guideImage = (ImageView) findViewById(R.id.imgGuide);

		replyCountView = (TextView) findViewById(R.id.tvReplyCount);
		awardView = (TextView) findViewById(R.id.tvAward);
		heightCalcLayout = (RelativeLayout) findViewById(R.id.relCalculateHeight);
		backButton.setOnClickListener(this);
		awardView.setOnClickListener(this);
		replyCountView.setOnClickListener(this);

		// The guide gets a click listener only when it is visible, so a hidden guide can never
		// reach the guideImage branch of onClickReal.
		if (AppSettings.getInstance().isFirstGotoMagazine()) {
			guideImage.setVisibility(View.VISIBLE);
			guideImage.setOnClickListener(this);
		} else {
			guideImage.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载头部
	 */
	private void loadData() {
		// Reads the cached response first and then the network, with a cache time of 60; the
		// callback holds this activity so it can fill in the pages.
		RequestBuild requestBuild = new RequestBuild.Builder(
				ApiUrls.ForumUrls.magazineInfoByIdUrl + "id=" + magazineId, EnumContainer.EnumSecureModule.FORUM)
				.setReadCache(ReadCacheEnum.READ_CACHEFIRST_AND_NET).setCacheTime(60).build();
		RequestSender2.send(requestBuild, new MagazineLoadCallback(this));
	}

	/**
	 * 显示图片和文字的位置
	 */
	final void showItems(List<MagazineItemInfo> list) {
		// Old measuring views and old pages are dropped before the new list is laid out, so a
		// second load does not pile up entries.
		heightCalcLayout.removeAllViews();
		items.clear();
		adapter.notifyDataSetChanged();

		for (MagazineItemInfo info : list) {
			TextViewFixTouchConsume tvContent = (TextViewFixTouchConsume) View.inflate(this,
					R.layout.layouot_magazine_text, null);
			tvContent.setTextWithUrls(info.getDescription(), info.getRelactionUrlList());
			// Each item's text is inflated with the same layout the pages use, so the heights
			// measured here match what a page would need.
			heightCalcLayout.addView(tvContent);
		}
		heightCalcLayout.invalidate();
		// Measurement is only valid after a layout pass, so the work moves to a global layout
		// listener instead of reading heights right away.
		heightCalcLayout.getViewTreeObserver().addOnGlobalLayoutListener(new MagazineLayoutListener(this, list));
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onClickReal(View view) {
		try {
			// The whole dispatch is wrapped in a catch that only prints the stack trace, so a
			// failing branch leaves the screen as it was.
			if (view.equals(backButton)) {
				finish();
			} else if (view.equals(awardView)) {
				if (homeInfo != null) {
					ForumRewardRankActivity.start(this, homeInfo.getId(), homeInfo.getAccount_id(),
							2, true);
					HashMap<String, String> properties = new HashMap<String, String>();
					properties.put("cid", homeInfo.getCid() + "");
					AnalyticsUtils.trackEventWithParams(this, "opt_find_magazine_reward", properties);
				}
			} else if (view.equals(replyCountView)) {
				if (homeInfo != null) {
					Intent intent = new Intent(MagazineActivity.this, BeautyShopperReviewActivity.class);
					intent.putExtra("intent_account_id", homeInfo.getAccount_id());
					intent.putExtra("post_type", 5 + "");
					intent.putExtra("intent_beauty_shoppers_id", homeInfo.getId());
					intent.putExtra("Intent_beauty_shoppers_review_count", homeInfo.getReview_num() + "");
					startActivity(intent);
					HashMap<String, String> properties = new HashMap<String, String>();
					properties.put("cid", homeInfo.getCid() + "");
					AnalyticsUtils.trackEventWithParams(this, "opt_find_magazine_comment", properties);
				}
			} else if (view.equals(guideImage)) {
				guideImage.setVisibility(View.GONE);
				AppSettings.getInstance().setFirstGotoMagazine(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Magazine的Adapter
	 */
	public class MagazineAdapter extends FragmentPagerAdapter {
		public MagazineAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return MagazineFragment.newInstance(items.get(position));
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public float getPageWidth(int position) {
			// The page size comes from the item's own height ratio. In a pager of at most two
			// pages, the last page is stretched to 1.2 when its ratio is below 1. For example,
			// ratios 0.6 and 0.5 give 0.6 for page 0 and 1.2 for page 1.
			float result = items.get(position).getViewHightRate();
			if (getCount() <= 2 && position == getCount() - 1 && result < 1) {
				result = 1.2f;
			}
			return result;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int arg0) {
		NBSEventTraceEngine.onPageSelectedEnter(arg0, this);
		// Positions are zero-based, so selecting position 0 of five items shows "1/5".
		pageIndicator.setText(arg0 + 1 + "/" + items.size());
		NBSEventTraceEngine.onPageSelectedExit();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
