/*
 * Shows a paged list of vote posts with pull-to-refresh and load-more. The first load reads both
 * cache and network, a reset bypasses the cache from page 1, and load-more reads the cache first.
 * Tapping an item opens ForumReviewActivity for a result, tells VoteResultHandler which position
 * was opened, and onActivityResult forwards the result to that handler, which was built around the
 * same adapter.
 */
package com.belranix.shengsheng.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.ForumNewVoteAdapter;
import com.belranix.shengsheng.forum.helper.VoteResultHandler;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumNewVoteActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {
    PtrTaquFrameLayout ptrFrame;
    private ListView listView;
    ForumNewVoteAdapter adapter;
    ListViewLoadMoreCreater loadMoreCreater;
    int page = 1;
    /**
     * The same list instance backs ForumNewVoteAdapter.
     */
    ArrayList<ForumListInfo> posts = new ArrayList<ForumListInfo>();
    private VoteResultHandler voteHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_vote);
        showTopLeftButton();
        setModuleTitle(getIntent().getStringExtra("intent_param_title"));
        initViews();
        loadVotes(ReadCacheEnum.READ_CACHE_AND_NET);
        AnalyticsUtils.trackEvent(this, "pv_forum_vote_list");
    }

    private void initViews() {
        ptrFrame = (PtrTaquFrameLayout) findViewById(R.id.prtFrameLayout);
        ptrFrame.disableWhenHorizontalMove(true);
        // Pull-to-refresh is delegated to NewVoteRefreshListener, which is given this activity.
        ptrFrame.setPtrHandler(new NewVoteRefreshListener(this));
        listView = (ListView) findViewById(R.id.listviewVote);
        adapter = new ForumNewVoteAdapter(this, posts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadMoreCreater = new ListViewLoadMoreCreater(this, listView, this);
        voteHelper = new VoteResultHandler(adapter);
    }

    void loadVotes(ReadCacheEnum readNetEnum) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(24));
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        // The response goes to NewVoteListCallback with this activity; the cache mode comes from
        // the caller.
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.newVotePostByAccountListUrl,
                EnumContainer.EnumSecureModule.FORUM).setMethod(HttpMethodEnum.GET)
                .setParams(params).setReadCache(readNetEnum).setCacheTime(20).build(), new NewVoteListCallback(this));
    }

    /**
     * A page shorter than the 24-item limit, or a null one, means no more data: 24 posts leave
     * load-more idle, and 23 or null show the end.
     */
    void updateLoadMore(ArrayList<ForumListInfo> posts) {
        if (posts == null || posts.size() < 24) {
            loadMoreCreater.showEnd();
        } else {
            loadMoreCreater.showIdle();
        }
    }

    @Override
    protected void onClickReal(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void onClickedResetButton(View v) {
        // A reset restarts from page 1 and skips the cache, so the list is rebuilt from the
        // network.
        page = 1;
        hideErrorLayout();
        loadVotes(ReadCacheEnum.NEVER_READ_CACHE);
        super.onClickedResetButton(v);
    }

    @Override
    public void onLoadMore() {
        // READ_CACHE_FIRST lets a cached copy of this request answer before the network.
        loadVotes(ReadCacheEnum.READ_CACHE_FIRST);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        try {
            // The raw position is used as a list index; an index outside posts throws and is
            // caught below, so nothing opens.
            ForumListInfo post = posts.get(position);
            Intent reviewIntent = new Intent(this, ForumReviewActivity.class);
            reviewIntent.putExtra("forum_review_pid", post.getId());
            // Request code 102 and the position recorded next are what voteHelper uses when the
            // result comes back.
            startActivityForResult(reviewIntent, 102);
            if (voteHelper != null) {
                voteHelper.setSelectedPosition(position);
            }
            AnalyticsUtils.trackEvent(this, "opt_forum_vote_list_item");
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (voteHelper != null) {
            // Every result is passed on, and voteHelper decides which request codes it handles.
            voteHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
