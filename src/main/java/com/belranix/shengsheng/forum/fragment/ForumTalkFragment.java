/*
 * Shows one forum category's talk list in pages of 20 and opens a talk's content screen on tap.
 * categoryId comes from the "cid" argument that newInstance sets, so the fragment must be created
 * through it. refresh resets page to 1 and requests, while onLoadMore requests with whatever page
 * holds; responses go to ForumTalkListCallback, which holds this fragment. A scroll listener shows
 * or hides a rocket button from scroll depth and direction.
 */
package com.belranix.shengsheng.forum.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseFragment;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.TalkContentListActivity;
import com.belranix.shengsheng.forum.adapter.ForumTalkAdapter;
import com.belranix.shengsheng.forum.model.ForumTalkListInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ForumTalkFragment extends BaseFragment implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener, ru.noties.scrollable.a_2 {

    private ListView listView;
    ListViewLoadMoreCreater loadMoreCreater;
    ForumTalkAdapter adapter;
    private String categoryId;
    private Button rocketButton;

    /**
     * List handed to ForumTalkAdapter and read by onItemClick to turn a row position into an
     * entry.
     */
    List<ForumTalkListInfo> talkList = new ArrayList<>();
    /**
     * First visible position seen by the previous onScroll call; comparing against it gives the
     * scroll direction.
     */
    private int lastFirstVisible = 0;
    int page = 1;
    int pageSize = 20;

    public static ForumTalkFragment newInstance(String cateId) {
        ForumTalkFragment fragment = new ForumTalkFragment();
        Bundle arguments = new Bundle();
        arguments.putString("cid", cateId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null unless arguments were set, so this line throws for a fragment not
        // made by newInstance.
        categoryId = getArguments().getString("cid");
    }

    @Override
    public View onCreateViewProxy(LayoutInflater inflater,
                                  ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's layout params are not resolved against a
        // container.
        View rootView = inflater.inflate(R.layout.fragment_forum_talk, null);
        listView = (ListView) rootView.findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        rocketButton = (Button) rootView.findViewById(R.id.btnRocket);
        rocketButton.setOnClickListener(this);
        // Passes this fragment both as the load-more listener and as the scroll listener.
        loadMoreCreater = new ListViewLoadMoreCreater(getActivity(), listView, this, this, 5);
        adapter = new ForumTalkAdapter(getActivity(), talkList);
        listView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    @Override
    public boolean a(int direction) {
        return listView != null && listView.canScrollVertically(direction);
    }

    /**
     * 判断列表是否在顶部
     */
    public boolean isAtTop() {
        // True only when the list has a child, position 0 is first visible and that child's top is
        // not above the top padding; a partly scrolled first row gives false.
        return null != listView && listView.getChildCount() > 0
                && listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    public void refresh() {
        // Page numbering here starts at 1, so a refresh always asks for the first page again.
        page = 1;
        loadTalks();
    }

    private void loadTalks() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("limit", "" + pageSize);
        params.put("cid", categoryId);
        params.put("page", "" + page);
        String talkFeedUrl = ApiUrls.ForumUrls.talkListUrl;
        // Requests pageSize items of this category for the current page, never reading cache.
        RequestSender2.send(new RequestBuild.Builder(talkFeedUrl, EnumContainer.EnumSecureModule.FORUM).setParams(params).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build(), (AsyncResponseHandler) new ForumTalkListCallback(ForumTalkFragment.this));
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int i2) {
        // Position just past the last visible row. At 15 or more the rocket shows when scrolling
        // up and hides when scrolling down; at 7 or less it hides; from 8 to 14 it keeps its
        // state. Example: first visible goes from 10 to 8 with 8 rows visible, 8 + 8 = 16, and 10
        // > 8, so the button shows.
        int lastInScreen = firstVisibleItem + visibleItemCount;
        if (lastInScreen >= 15) {
            if (lastFirstVisible > firstVisibleItem)
                rocketButton.setVisibility(View.VISIBLE);
            else if (lastFirstVisible < firstVisibleItem)
                rocketButton.setVisibility(View.GONE);

        }else if (lastInScreen <= 7) {
            rocketButton.setVisibility(View.GONE);
        }
        // Stored after the checks so the next call compares against this position.
        lastFirstVisible = firstVisibleItem;

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Subtracts header rows so the index points into talkList; taps on headers or on rows past
        // the list's end fall outside the range and are ignored.
        int talkInfoPosition = position - listView.getHeaderViewsCount();
        if(talkInfoPosition >= 0 && talkInfoPosition < talkList.size()){
            ForumTalkListInfo selectedInfo = talkList.get(talkInfoPosition);
            TalkContentListActivity.start(getContext(),selectedInfo);

            HashMap<String,String> hashMap = new HashMap<String, String>();
            hashMap.put("uid",selectedInfo.getId());
            // Logs the tap with the talk's id under "uid".
            AnalyticsUtils.trackEventWithParams(getContext(), "opt_tab_talk_list_click",hashMap);
        }

        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onLoadMore() {
        loadTalks();
    }
}
