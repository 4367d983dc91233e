/*
 * Shows the paged list of users online in one circle. The circle name, circle id and start type
 * come from the launching Intent and are used for the title, the adapter and the request
 * parameters. onCreate reads the Intent, builds the views and sends the first request. Each
 * request is built from the current page, lastId and showTime fields. onLoadMore re-sends the same
 * request with whatever those three fields hold at that moment.
 */
package com.belranix.shengsheng.forum;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.base.BaseLoadMoreRecyclerAdapter;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.ForumOnlineBaseAdapter;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;

import java.util.HashMap;

/**
 * 圈子在线用户
 */
public class ForumOnlineBaseActivity extends BaseActivity implements BaseLoadMoreRecyclerAdapter.RecyclerViewOnLoadMoreListener {
    /**
     * Filled from the Intent extras in readIntent; they stay null if there is no Intent.
     */
    private String circleName;
    private String circleId;
    private String startType;
    PtrTaquFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    ForumOnlineBaseAdapter adapter;
    /**
     * Paging cursors sent with every request; initViews starts them at page 1, last id "0" and an
     * empty show time.
     */
    int page;
    String lastId;
    String showTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_forum_online_base);

        showTopLeftButton();

        // Must run before initViews, which passes startType and circleName to the adapter and uses
        // circleName as the title.
        readIntent();
        initViews();
        loadList();
    }

    private void readIntent() {
        if (getIntent() == null) {
            // finish() only schedules the close, so onCreate still goes on to initViews and
            // loadList with these fields null.
            finish();
        } else {
            circleName = getIntent().getStringExtra("intent_cname");
            circleId = getIntent().getStringExtra("intent_cid");
            startType = getIntent().getStringExtra("intent_start_type");
        }
    }

    private void initViews() {
        page = 1;
        lastId = "0";
        showTime = "";

        refreshLayout = (PtrTaquFrameLayout) findViewById(R.id.ptrFrameLayout);
        refreshLayout.setPtrHandler(new OnlineBaseRefreshListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.recyOnlineList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given this activity, which also serves as its load-more listener through
        // onLoadMore.
        adapter = new ForumOnlineBaseAdapter(recyclerView, this, startType, circleName);
        recyclerView.setAdapter(adapter);
        setModuleTitle(circleName);
    }

    @Override
    protected void onClickReal(View view) {
    }

    /**
     * Asks for 15 users of type "more" starting after lastId.
     */
    final void loadList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("content_id", circleId);
        params.put("source", startType);
        params.put("limit", String.valueOf(15));
        params.put("page", String.valueOf(page));
        params.put("type", "more");
        params.put("last_id", String.valueOf(lastId));
        // show_time is only sent for pages after the first and only when it is non-empty, so page
        // 1 never carries it.
        if (StringUtils.isNotEmpty(showTime) && page != 1) {
            params.put("show_time", showTime);
        }
        String url = ApiUrls.ForumUrls.onlineUserUrl;
        RequestBuild build = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM)
            .setParams(params)
            .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
            .build();
        // The request is marked NEVER_READ_CACHE, and its response goes to OnlineBaseListCallback.
        RequestSender2.send(build, new OnlineBaseListCallback(this));
    }

    @Override
    public void onLoadMore() {
        loadList();
    }
}
