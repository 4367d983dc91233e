/*
 * Shows the gifts an account received recently in a RecyclerView with pull-to-refresh and
 * load-more. It calls the same gift-list URL as the all-gift screen, but with type "new", 15 per
 * page and the current page number. onViewCreated resets page to 1, creates a new list, reads the
 * account id and sends the first request. The adapter is given the recycler view and this fragment
 * as its load-more listener. Replies go to MyRecentGiftRequestCallback, which receives this
 * fragment.
 */
package com.belranix.shengsheng.forum.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseLoadMoreRecyclerAdapter;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.ForumMyRecentGiftAdapter;
import com.belranix.shengsheng.forum.model.ForumMyRecentGiftInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ForumMyRecentGiftFragment extends XjbBaseFragment
        implements BaseLoadMoreRecyclerAdapter.RecyclerViewOnLoadMoreListener {

    PtrTaquFrameLayout refreshLayout;
    View emptyView;
    private RecyclerView recyclerView;
    ForumMyRecentGiftAdapter adapter;
    /**
     * Replaced with a new empty list in initArguments. It is not passed to the adapter in this
     * class.
     */
    List<ForumMyRecentGiftInfo> gifts;

    private String accountId;
    /**
     * Set to 1 in initArguments and not changed here. loadGifts sends whatever value it holds.
     */
    int page;

    public static ForumMyRecentGiftFragment newInstance(String account_id) {
        Bundle args = new Bundle();
        args.putString("account_id", account_id);
        ForumMyRecentGiftFragment fragment = new ForumMyRecentGiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forum_my_recent_gift, null);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initArguments();
    }

    private void initArguments() {
        // Runs each time the view is created, so a recreated view starts again from page 1 with an
        // empty list.
        page = 1;
        gifts = new ArrayList<>();
        Bundle args = getArguments();
        if (args != null) {
            accountId = args.getString("account_id");
        }
        loadGifts();
    }

    private void initViews(View view) {
        emptyView = view.findViewById(R.id.emptyDataView);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyMyRecentGift);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout = (PtrTaquFrameLayout) view.findViewById(R.id.prtFrameLayout);
        refreshLayout.setUseDefaultStyle(true);
        refreshLayout.setPtrHandler(new MyRecentGiftRefreshListener(this));
        adapter = new ForumMyRecentGiftAdapter(recyclerView, this);
        recyclerView.setAdapter(adapter);
    }

    final void loadGifts() {
        // With no account id no request is sent. Only the refresh indicator is stopped.
        if (StringUtils.isEmpty(accountId)) {
            refreshLayout.refreshComplete();
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("account_id", accountId);
            params.put("type", "new");
            // Asks for 15 gifts per page, which is more than the 12 posts per page used for posts.
            params.put("limit", String.valueOf(15));
            params.put("page", String.valueOf(page));
            String url = ApiUrls.ForumUrls.giftListByUserUrl;
            RequestBuild build = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM)
                    .setHttpMethod(HttpMethodEnum.GET)
                    .setParams(params)
                    .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                    .build();
            MyRecentGiftRequestCallback responseCallback = new MyRecentGiftRequestCallback(this);
            RequestSender2.send(build, responseCallback);
        }
    }

    @Override
    protected void onClickedResetButton(View button) {
        // The error layout is hidden and the current page is requested again before the base class
        // handles the click.
        hideErrorLayout();
        loadGifts();
        super.onClickedResetButton(button);
    }

    @Override
    public void onLoadMore() {
        // Requests again with the current page value, since this method does not change page
        // itself.
        loadGifts();
    }
}
