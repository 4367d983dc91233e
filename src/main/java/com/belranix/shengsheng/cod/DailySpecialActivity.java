/*
 * Shows a paged list of daily special items from the shop API and opens an item's link when it is
 * tapped. onCreate builds the views and then requests the first page. The page field is the shared
 * state: onLoadMore advances it, the reset button sets it back to 1, and loadData always builds
 * its request from its current value. Responses go to a callback object that is given this
 * activity.
 */
package com.belranix.shengsheng.cod;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.adapter.DailySpecialAdapter;
import com.belranix.shengsheng.cod.model.DailySpecialListInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;

public class DailySpecialActivity extends BaseActivity implements AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {
	PtrTaquFrameLayout ptrFrameLayout;
	private ListView listView;
	DailySpecialAdapter adapter;
	ListViewLoadMoreCreater loadMoreCreater;
	/**
	 * One-based page number, sent with a fixed limit of 10 items per page.
	 */
	int page = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_special);
		setModuleTitle("一日一神器");
		showTopLeftButton();
		initViews();
		loadData();
	}

	private void initViews() {
		ptrFrameLayout = (PtrTaquFrameLayout) findViewById(R.id.ptrFrameLayout);
		listView = (ListView) findViewById(R.id.listviewDailySpecial);
		// The refresh handler receives this activity, so it can drive loading through it.
		ptrFrameLayout.setPtrHandler(new DailySpecialRefreshHandler(this));
		adapter = new DailySpecialAdapter(this);
		listView.setAdapter(adapter);
		// The load-more helper watches listView and calls back into onLoadMore on this activity.
		loadMoreCreater = new ListViewLoadMoreCreater(this, listView, this);
		listView.setOnItemClickListener(this);
	}

	final void loadData() {
		// The query text is appended straight onto dailySpecialListUrl, with no separator added
		// here. With page 3 the tail is "page=3&limit=10".
		String url = ApiUrls.ShopUrls.dailySpecialListUrl + "page=" + page +"&limit=10";
		// This is a GET that may answer from cache as well as from the network, with a cache time
		// of 60.
		RequestBuild req = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
				.setMethod(HttpMethodEnum.GET)
				.setReadCache(ReadCacheEnum.READ_CACHE_AND_NET)
				.setCacheTime(60)
				.build();
		RequestSender2.send(req, new DailySpecialListCallback(this));
	}

	@Override
	protected void onClickedResetButton(View v) {
		super.onClickedResetButton(v);
		hideErrorLayout();
		// The page is reset before reloading, so a retry after an error starts again from the
		// first page.
		page = 1;
		loadData();
	}

	@Override
	protected void onPause() {
		super.onPause();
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
	protected void onClickReal(View v) {

	}

	@Override
	public void onLoadMore() {
		// The counter is incremented before the request, so after page 1 the next load asks for
		// page=2.
		page++;
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// The item is read through parent's adapter rather than the adapter field.
		DailySpecialListInfo info = (DailySpecialListInfo) parent.getAdapter().getItem(position);
		// A tap opens nothing when the item is null or its getRelaction value is empty.
		if (info != null) {
			if (!StringUtils.isEmpty(info.getRelaction())) {
				ActivityRouter.openUrlWithTransition(this, info.getRelaction(), true);
			}
		}
		NBSEventTraceEngine.onItemClickExit();
	}
}
