/*
 * Lists the forum posts chosen by one account inside a personal center page, with a post-count
 * header and an empty view. The root view and its list are built once and kept. Only that first
 * build requests page 1. onLoadMore raises page and requests the next page from the same endpoint.
 * Replies go to a PersonalCenterPostsInfoCallback that is given this fragment. Tapping a post
 * opens its review screen through Navigator, and separator rows are skipped.
 */
package com.belranix.shengsheng.forum.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.evmeza.multinestlistview.MultiNestSubListView;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.ForumListAdapter;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;
import com.belranix.shengsheng.utils.Navigator;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonalCenterPostsFragment extends XjbBaseFragment implements AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {


    private View rootView;
    private String accountId;

    private MultiNestSubListView listView;
    private View emptyView;
    /**
     * Starts at 1 and is never reset, because the data stays with the kept root view. The first
     * load-more call requests page 2.
     */
    private int page = 1;
    ForumListAdapter adapter;
    /**
     * Passed to the ForumListAdapter constructor when the view is first built.
     */
    ArrayList<ForumListInfo> items = new ArrayList<>();
    ListViewLoadMoreCreater loadMoreHelper;
    TextView countView;


    public static PersonalCenterPostsFragment newInstance(String accountId) {
        PersonalCenterPostsFragment fragment = new PersonalCenterPostsFragment();
        Bundle args = new Bundle();
        args.putString("intent_personal_center_account_id", accountId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance.
        accountId = getArguments().getString("intent_personal_center_account_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the kept root view. It is detached from its old parent first, because a View can
        // sit in only one parent. This branch sends no request.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {

            rootView = inflater.inflate(R.layout.fragment_personal_center_posts, null);
            emptyView = rootView.findViewById(R.id.emptyView);
            emptyView.setVisibility(View.GONE);
            listView = (MultiNestSubListView) rootView.findViewById(R.id.listView);
            listView.setOnItemClickListener(this);
            // The count header starts hidden and sits above the posts, so list positions are
            // offset by one.
            View convertView = inflater.inflate(R.layout.view_fragment_posts_textview, null);

            countView = (TextView) convertView.findViewById(R.id.tvCount);
            countView.setVisibility(View.GONE);
            listView.addHeaderView(convertView);

            adapter = new ForumListAdapter(getActivity(), items);
            listView.setAdapter(adapter);
            listView.setOnNeedParentInterceptChangeListener(new PersonalCenterPostsScrollListener(this));
            loadMoreHelper = new ListViewLoadMoreCreater(getActivity(), listView, this, null
                    , 3);
            loadMoreHelper.showLoading();
            loadInitialData();
        }

        return rootView;
    }

    private void loadInitialData() {
        requestPage();
    }

    private void requestPage() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("account_id", accountId);
        params.put("page", page + "");
        // The ticket id comes from getTicketIdIfType1, not getTicketId.
        params.put("ticket_id", AccountPrefs.getInstance().getTicketIdIfType1());

        // Read from the cache first, with a cache time of 20, so a repeated page may not reach the
        // server.
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.ForumUrls.postChoiceByAccountUrl, EnumContainer.EnumSecureModule.FORUM)
                .setParams(params).setReadCache(ReadCacheEnum.READ_CACHE_FIRST).setCacheTime(20)
                .build();
        RequestSender2.send(requestBuild, new PersonalCenterPostsInfoCallback(this));
    }


    final void showEmptyView() {
        // Hides the count header whenever the empty view appears.
        countView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore() {
        page++;
        requestPage();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, positon, this);
        // Removes the header offset. With the single count header, position 1 gives index 0, and
        // position 0 (the header) gives -1, which the check rejects.
        int index = positon - listView.getHeaderViewsCount();
        if (index >= 0 && index < adapter.getCount()) {
            ForumListInfo info = adapter.getItem(index);
            // Separator rows are not posts and open nothing.
            if (!info.isSeparateItem()) {
                Navigator.openForumReviewFromFragment(this, info, "");
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
