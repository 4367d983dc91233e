/*
 * Shows a pull-to-refresh, load-more list of hot posts for the forum id passed in the intent.
 * loadPosts sends a GET request with the forum id, the current page and a page size of 24, and
 * HotPostListCallback receives the reply. The shared posts list is the adapter's backing data.
 * updateLoadMore decides from each batch's size whether the footer offers more. The reset button
 * restarts from page 1 without the cache, and tapping a row opens that post in
 * ForumReviewActivity.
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
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.ForumHotPostAdapter;
import com.belranix.shengsheng.forum.model.ForumHotPostInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumHotPostActivity extends BaseActivity implements AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_hot_post);

		showTopLeftButton();
		setModuleTitle(getIntent().getStringExtra("intent_param_title"));
        // forumId has to be read before loadPosts runs, since it becomes the "id" request
        // parameter.
        forumId = getIntent().getStringExtra("INTENT_PARAM_ID");

		initViews();
        // The first load asks for both cached and network data, so a cached page can appear before
        // the network reply.
        loadPosts(ReadCacheEnum.READ_CACHE_AND_NET);

        AnalyticsUtils.trackEvent(this, "pv_forum_hot_posts_list");
	}

	private void initViews() {
		refreshLayout = (PtrTaquFrameLayout) findViewById(R.id.prtFrameLayout);
		refreshLayout.setEnabled(true);
		refreshLayout.setPtrHandler(new HotPostRefreshHandler(this));
		
		listView = (ListView) findViewById(R.id.listviewPost);
		// The adapter receives this same posts instance, so rows change whenever that list is
		// changed.
		adapter = new ForumHotPostAdapter(this, posts);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadMoreCreater = new ListViewLoadMoreCreater(this, listView, this);
	}

	/**
	 * It reads the page field at call time and never changes it, so whoever advances or resets
	 * page must do so before calling. Package access lets classes in this package trigger loads.
	 */
	void loadPosts(ReadCacheEnum readCache) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", forumId);
		params.put("page", String.valueOf(page));
		// This page size must match the 24 checked in updateLoadMore.
		params.put("limit", String.valueOf(24));

		RequestBuild build = new RequestBuild.Builder(
				ApiUrls.ForumUrls.moreHomeHotPostListUrl, EnumContainer.EnumSecureModule.FORUM)
				.setHttpMethod(HttpMethodEnum.GET)
				.setParams(params)
				.setReadCache(readCache)
				.setCacheTime(20)
				.build();

		RequestSender2.send(build, new HotPostListCallback(this));
	}

	void updateLoadMore(ArrayList<ForumHotPostInfo> posts2) {
		// For example, a batch of 24 leaves the footer idle so another load can start, while 23
		// items or null show the end. A final page of exactly 24 therefore leads to one more
		// request.
		if(posts2 == null || posts2.size() < 24) {
			loadMoreCreater.showEnd();
		} else {
			loadMoreCreater.showIdle();
		}
	}

	@Override
	protected void onClickReal(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}
	
	@Override
	protected void onClickedResetButton(View v) {
		// Returns to the first page and skips the cache, so the retry shows fresh server data.
		page = 1;
		hideErrorLayout();
        loadPosts(ReadCacheEnum.NEVER_READ_CACHE);
		super.onClickedResetButton(v);
	}
	
	@Override
	public void onLoadMore() {
        // Prefers the cache for the current page value; this method does not advance page.
        loadPosts(ReadCacheEnum.READ_CACHE_FIRST);
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);

        // Any failure, such as a position outside posts, is caught and printed, so the tap simply
        // does nothing.
        try {

            ForumHotPostInfo post = posts.get(position);

            Intent intent = new Intent(this, ForumReviewActivity.class);
            intent.putExtra("forum_review_pid", post.getPostUuid());
            startActivity(intent);

            AnalyticsUtils.trackEvent(this, "opt_forum_hot_posts_list_item");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This exit call runs even after a caught exception, keeping it paired with the enter
        // call.
        NBSEventTraceEngine.onItemClickExit();
    }

	int page = 1;
	ForumHotPostAdapter adapter;
	PtrTaquFrameLayout refreshLayout;
	ListViewLoadMoreCreater loadMoreCreater;
	/**
	 * This list is never reassigned in this class, which keeps it the same object the adapter
	 * holds.
	 */
	ArrayList<ForumHotPostInfo> posts = new ArrayList<ForumHotPostInfo>();
    private String forumId;

    private ListView listView;
}
