/*
 * Shows trial events in a staggered grid, ten per page, below a header with two buttons: one for
 * the trial square and one for the user's own trials. onCreate builds the grid and header, sizes
 * the two buttons from the screen width, then loads page 1 with the cache allowed. Later loads
 * from refresh and load-more go to the network only and share the page counter. The my-trials
 * button sends guests to login with request code 101, and onActivityResult opens that list once
 * login succeeds. Tapping a grid item opens the review detail screen for that event's uuid.
 */
package com.belranix.shengsheng.cod;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.etsy.android.grid.StaggeredGridView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.adapter.TrialEventListAdapter;
import com.belranix.shengsheng.cod.model.TrialEventInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;
import com.belranix.shengsheng.utils.Navigator;

import java.util.ArrayList;
import java.util.HashMap;

public class TrialEventListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {

    PtrTaquFrameLayout ptrFrameLayout;
    private StaggeredGridView gridView;
    private View headerView;
    TrialEventListAdapter adapter;
    ListViewLoadMoreCreater loadMoreCreater;
    /**
     * Link opened by the top-right button; it is null until assigned, and the button does nothing
     * while it is empty.
     */
    String topRightUrl;
    /**
     * One-based page number sent with each request; refresh sets it to 1 and onLoadMore increments
     * it.
     */
    int page = 1;

    private TextView meterSquareButton;
    private TextView myTrialButton;

    ArrayList<TrialEventInfo> events = new ArrayList<TrialEventInfo>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_trial_event_list);
        showTopLeftButton();
        showTopRightButtonImg(R.drawable.btn_tab_question_list);
        setModuleTitle("试用评测");
        initViews();

        loadFirstPage();
    }

    private void updateHeaderSize() {
        int margin = DensityUtils.dpToPx(this, 8);
        int space = DensityUtils.dpToPx(this, 14);
        // 一个主区域的宽度
        int w = (AppSettings.getInstance().getScreenWidth() - (margin * 2 + space)) / 2;
        // Height is a fixed fraction of the width, truncated by the cast; for w = 495 it is (int)
        // 136.55 = 136.
        int h = (int) (0.275862 * w);
        // 左边区域大小
        meterSquareButton.getLayoutParams().height = h;
        meterSquareButton.getLayoutParams().width = w;
        // 右边部分区域大小
        myTrialButton.getLayoutParams().height = h;
        myTrialButton.getLayoutParams().width = w;
    }

    private void initViews() {
        ptrFrameLayout = (PtrTaquFrameLayout) findViewById(R.id.ptrFrameLayout);
        gridView = (StaggeredGridView) findViewById(R.id.mPullToRefreshStaggeredGridView);
        ptrFrameLayout.setPtrHandler(new TrialEventRefreshHandler(this));
        gridView.setOnItemClickListener(this);
        loadMoreCreater = new ListViewLoadMoreCreater(this, gridView, this);

        headerView = LayoutInflater.from(this).inflate(R.layout.view_trial_event_list_top_head, null);
        meterSquareButton = (TextView) headerView.findViewById(R.id.btnMeterSquare);
        myTrialButton = (TextView) headerView.findViewById(R.id.btnMyTrial);
        meterSquareButton.setOnClickListener(this);
        myTrialButton.setOnClickListener(this);
        // 设置按钮大小
        updateHeaderSize();
        gridView.addHeaderView(headerView);

        adapter = new TrialEventListAdapter(this);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onClickReal(View view) {
        if (view.getId() == R.id.btnMeterSquare) {
            Intent intent = new Intent(this, TrialSquareActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.btnMyTrial) {
            if (!AccountManager.isUserAccount()) {
                // Request code 101 is the one onActivityResult checks before moving on to the
                // trial list after login.
                Navigator.startLoginForResult(this, 101);
            } else {
                Intent intent = new Intent(this, MyTrialListActivity.class);
                startActivity(intent);
            }
        }
    }


    /**
     * 第一页
     */
    private void loadFirstPage() {
        // Only this first load passes true, which selects READ_CACHE_FIRST; every later load goes
        // straight to the network.
        loadEvents(true);
    }

    final void refresh() {
        page = 1;
        loadEvents(false);
    }


    /**
     * 加载评测列表
     */
    private void loadEvents(boolean isFromCache) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("page", "" + page);
        paramMap.put("limit", "10");

        // Page and limit are sent as params rather than appended to the URL.
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ShopUrls.trialEventListUrl, EnumContainer.EnumSecureModule.SHOP)
                .setParams(paramMap)
                .setReadCache(isFromCache ? ReadCacheEnum.READ_CACHE_FIRST : ReadCacheEnum.NEVER_READ_CACHE)
                .build(), new TrialEventListCallback(this));
    }

    @Override
    protected void onClickedTopRightButtton(View v) {
        super.onClickedTopRightButtton(v);
        if (!StringUtils.isEmpty(topRightUrl)) {
            ActivityRouter.openUrlWithTransition(this, topRightUrl, true);
        }
    }

    @Override
    protected void onClickedResetButton(View v) {
        hideErrorLayout();
        // The loading bar is shown before refresh starts a new page-1 request without the cache.
        showLoadingBar();
        refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code, the OK result and the account check must all hold; a cancelled or
        // failed login leaves the user on this screen.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && AccountManager.isUserAccount()) {
            Intent intent = new Intent(this, MyTrialListActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Any exception while reading the item or starting the detail screen, such as one caused
        // by a null item, is printed and swallowed, so the tap does nothing.
        try {
            TrialEventInfo trialEventInfo = (TrialEventInfo) parent.getAdapter().getItem(position);
            Intent intent = new Intent(this, TrialReviewDetailActivity.class);
            // The event is handed to the detail screen by its uuid under the intent_uuid key.
            intent.putExtra("intent_uuid", trialEventInfo.getUuid());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadEvents(false);
    }
}
