/*
 * Shows flash sale rounds as collapsible sticky headers, with each round's goods listed beneath
 * its header. The round list is requested on create and again on reset. A round's goods are
 * requested only the first time its header is expanded. goodsList, roundInfos and remindTimes are
 * handed to the adapter when it is built. While the activity is resumed, refreshTask is posted to
 * handler, and onPause removes any pending run.
 */
package com.belranix.shengsheng.cod;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.TimeUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.adapter.FlashSaleAdapter;
import com.belranix.shengsheng.cod.model.FlashGoodsInfo;
import com.belranix.shengsheng.cod.model.FlashRoundInfo;
import com.belranix.shengsheng.cod.model.FlashSaleModel;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@SuppressLint("HandlerLeak")
public class FlashSaleActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		StickyListHeadersListView.OnHeaderClickListener{

	private ExpandableStickyListHeadersListView listView;
	View emptyView;
	FlashSaleAdapter adapter;
	/**
	 * Keyed by round id, the same id the list uses as a header id. Insertion order is kept, so
	 * showRound walks the rounds in the order they were put.
	 */
	LinkedHashMap<Long, FlashRoundInfo> roundInfos = new LinkedHashMap<>();
	ArrayList<FlashGoodsInfo> goodsList = new ArrayList<>();
	/** 提醒标识 */
	private HashMap<String, Long> remindTimes = new HashMap<>();
	int selectedIndex = 0;
	/**
	 * The handler and the refresh task both receive this activity. The task is posted only from
	 * onResume.
	 */
	Handler handler = new FlashSaleHandler(this);
	Runnable refreshTask = new FlashSaleRefreshTask(this);
	/** True between onResume and onPause; the refresh task is only started then. */
	boolean resumed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flash_sale);
		setModuleTitle("抢购");
		showTopLeftButton();
		initViews();
		requestRounds(true);
		HashMap<String, String> p = new HashMap<String, String>();
		// If the intent has no such extra, the value stored for "source" is null.
		p.put("source", getIntent().getStringExtra("cod_product_detail_activity_name"));
		AnalyticsUtils.trackEventWithParams(this, "pv_flash_sale", p);
	}

	private void initViews() {
		listView = (ExpandableStickyListHeadersListView) findViewById(R.id.lvFlashSale);
		listView.setDivider(null);
		emptyView = findViewById(R.id.emptyView);
		View footer = View.inflate(this, R.layout.view_falshsale_foot, null);
		// The footer height is the screen height minus 228 dp. For example, if dip2px(this, 228)
		// returns 684, a 1920 px screen gives a 1236 px footer.
		footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				((AppSettings.getInstance().getScreenHeight())
						- DensityUtils.dip2px(this, 228))
		));
		// The footer is added to the plain ListView wrapped by the sticky list.
		listView.getWrappedList().addFooterView(footer);
		adapter = new FlashSaleAdapter(this, goodsList, roundInfos, remindTimes);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnHeaderClickListener(this);
	}

	void requestRounds(boolean isFirstRequest) {
		RequestBuild req = new RequestBuild.Builder(ApiUrls.ShopUrls.activityListUrl, EnumContainer.EnumSecureModule.SHOP)
				.setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
				.build();
		new FlashSaleVoidCallback(this);
		// isFirstRequest is passed on to the callback that receives the round list.
		RequestSender2.send(req, new FlashSaleLoadCallback(this, isFirstRequest));
	}

	void loadRoundInfo(FlashSaleModel model, long id) {
		// The round id is appended as "a_id=" directly onto activityGoodsUrl.
		RequestBuild req = new RequestBuild.Builder(ApiUrls.ShopUrls.activityGoodsUrl + "a_id=" + id,
				EnumContainer.EnumSecureModule.SHOP)
				.setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
				.build();
		RequestSender2.send(req, new FlashSaleRoundCallback(this, model));
	}

	@Override
	protected void onPause() {
		// The flag is cleared and pending runs are removed, so the refresh task does not run while
		// the activity is paused.
		resumed = false;
		handler.removeCallbacks(refreshTask);
		super.onPause();
	}

	@Override
	protected void onResume() {
		resumed = true;
		handler.post(refreshTask);
		super.onResume();
	}

	/**
	 * For isGoing 0 this is true once the current time is past startTime + 1; for isGoing 1, once
	 * it is past endTime + 1; for any other value it is false. For example, with startTime 1000 it
	 * returns true at 1002 but not at 1001.
	 */
	boolean isRoundOpen(FlashRoundInfo roundInfo) {
		if (roundInfo.getIsGoing() == 0) {
			return (TimeUtils.getCurrentTime() > (roundInfo.getStartTime() + 1)) ? true : false;
		} else if (roundInfo.getIsGoing() == 1) {
			return (TimeUtils.getCurrentTime() > (roundInfo.getEndTime() + 1)) ? true : false;
		} else {
			return false;
		}
	}

	/**
	 * 从Prefrences中恢复提醒点的保存数据.
	 */
	final void restoreRemindTimes() {
		try {
			// Entries are merged into whatever remindTimes already holds, rather than replacing
			// it.
			remindTimes.putAll(AppPreferences.getFlashSaleNotify());
			// 去掉一天以后的提醒
			Iterator<Map.Entry<String, Long>> iterator = remindTimes.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Long> entry = iterator.next();
				// An entry is dropped when its value exceeds the current time plus 86400. With the
				// time at 1000, a value of 90000 is removed and 87400 is kept. Removing through
				// the iterator avoids a ConcurrentModificationException during the loop. If an
				// exception is thrown, it is printed and whatever the map holds at that point
				// stays.
				if (entry.getValue() > (TimeUtils.getCurrentTime() + 86400)) {
				   iterator.remove();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 展开.
	 * @param id
	 * @param position
	 */
	void showRound(long id, int position) {
		// Every round is collapsed first, so at most the requested one stays open. An id of 0
		// leaves all rounds collapsed and does not scroll.
		for (Map.Entry<Long, FlashRoundInfo> entry : roundInfos.entrySet()) {
			listView.collapse(entry.getKey());
		}
		if (id != 0) {
			listView.expand(id);
			listView.getWrappedList().setSelection(position);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		try {
			// position indexes goodsList directly. Any exception, such as an index outside the
			// list, is printed and the tap is ignored.
			FlashGoodsInfo flashGoodsInfo = goodsList.get(position);
			// Only items whose info type is 1 open a product detail and log their position; any
			// other type does nothing.
			if (flashGoodsInfo.getInfoType() == 1) {
				ProductDetailActivity.launchWithReferral(this, flashGoodsInfo.getGoodsId(), "", "");
				HashMap<String, String> p = new HashMap<>();
				p.put("pos", String.valueOf(position));
				AnalyticsUtils.trackEventWithParams(this, "opt_flash_item", p);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		NBSEventTraceEngine.onItemClickExit();
	}

	@Override
	protected void onClickReal(View v) {

	}

	@Override
	public void onHeaderClick(StickyListHeadersListView listViewSE, View header, int itemPosition,
							  long headerId, boolean currentlySticky) {
		// A header click toggles its round: a collapsed round is expanded and loaded, an expanded
		// one is collapsed.
		if (listView.isHeaderCollapsed(headerId)) {
			loadRoundGoods(itemPosition, headerId);
		} else {
			listView.collapse(headerId);
		}
	}

	@Override
	protected void onClickedResetButton(View v) {
		requestRounds(true);
	}

	/**
	 * roundInfos must hold roundId. The round is expanded on every call, but its goods are
	 * requested only once. The flag is set before sending, so repeat taps while the request is
	 * pending send nothing.
	 */
	private synchronized void loadRoundGoods(int position, long roundId) {
		listView.expand(roundId);
		if (!roundInfos.get(roundId).isHasRequestData()) {
			roundInfos.get(roundId).setHasRequestData(true);
			RequestBuild req = new RequestBuild.Builder(ApiUrls.ShopUrls.activityGoodsUrl + "a_id=" + roundId, EnumContainer.EnumSecureModule.SHOP)
					.setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
					.build();
			RequestSender2.send(req, new FlashSalePageCallback(this, position, roundId));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The collections shared with the adapter are emptied and the references dropped after
		// super.onDestroy.
		goodsList.clear();
		goodsList = null;
		roundInfos.clear();
		roundInfos = null;
	}
}
