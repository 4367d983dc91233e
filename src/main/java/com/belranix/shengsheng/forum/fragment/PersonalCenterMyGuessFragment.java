/*
 * Shows one account's quiz entries in a personal center page, with a ViewHeadMyGuess header, a
 * paged list and an empty-state image. Each onCreateView inflates a fresh view and resets page to
 * 1. It then sends two requests, one to myQuizUrl and one for the first page of the list, and each
 * reply goes to a callback that is given this fragment. onLoadMore raises page and fetches the
 * next ten entries. Clicking an entry opens ForumReviewActivity for that entry's id.
 */
package com.belranix.shengsheng.forum.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.evmeza.multinestlistview.MultiNestSubListView;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.ForumReviewActivity;
import com.belranix.shengsheng.forum.adapter.MyGuessAdapter;
import com.belranix.shengsheng.forum.model.MyGuessInfo;
import com.belranix.shengsheng.forum.view.ViewHeadMyGuess;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonalCenterMyGuessFragment extends XjbBaseFragment implements AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {
    private View rootView;
    private String accountId;
    private MultiNestSubListView listView;

    /**
     * Created anew in initViews, but only attached to the list by addHeaderIfNeeded.
     */
    ViewHeadMyGuess headView;
    private View emptyView;
    MyGuessAdapter adapter;
    ListViewLoadMoreCreater loadMoreHelper;

    int page = 1;
    /**
     * Backs item clicks and markLastItem. List positions map into it after the header count is
     * subtracted.
     */
    ArrayList<MyGuessInfo> items = new ArrayList<>();


    public static PersonalCenterMyGuessFragment newInstance(String accountId) {
        PersonalCenterMyGuessFragment fragment = new PersonalCenterMyGuessFragment();
        Bundle args = new Bundle();
        args.putString("intent_personal_center_account_id", accountId);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance.
        accountId = getArguments().getString("intent_personal_center_account_id");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personal_center_my_guess, null);
        // The list and its adapter are rebuilt empty on every call, so paging restarts at page 1
        // to match them.
        resetPage();
        initViews();
        loadUserInfo();
        loadGuessList();

        return rootView;
    }

    private void resetPage() {
        page = 1;
    }

    private void initViews() {
        headView = new ViewHeadMyGuess(getActivity());

        listView = (MultiNestSubListView) rootView.findViewById(R.id.listview);
        loadMoreHelper = new ListViewLoadMoreCreater(getActivity(), listView, this);
        adapter = new MyGuessAdapter(getActivity(), "type_adapter_personal_center");
        emptyView = rootView.findViewById(R.id.imgNoneDate);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnNeedParentInterceptChangeListener(new PersonalCenterMyGuessScrollListener(this));
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, so the first load-more call asks for page 2.
        page++;
        loadGuessList();
    }


    private void loadGuessList() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("account_id", accountId);
        params.put("page", page + "");
        // Asks for ten entries per page. NEVER_READ_CACHE means every page comes from the network.
        params.put("limit", "10");
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.ForumUrls.accountQuizListUrl, EnumContainer.EnumSecureModule.FORUM)
                .setParams(params)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        RequestSender2.send(requestBuild, new PersonalCenterMyGuessListCallback(this));
    }


    private void loadUserInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("account_id", accountId);
        // Unlike the list request, this one also sends the ticket id held by AccountPrefs.
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.ForumUrls.myQuizUrl, EnumContainer.EnumSecureModule.FORUM)
                .setParams(params)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        RequestSender2.send(requestBuild, new PersonalCenterMyQuizCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Any exception from the lookup or the launch is caught and printed, so the tracing exit
        // call below still runs.
        try {
            int count = items.size();
            // List positions count the header views first. With the head view attached, position 1
            // maps to index 0.
            int index = position - listView.getHeaderViewsCount();
            // Positions at or beyond items.size() open nothing.
            if (index < count) {
                Intent intent = new Intent(getActivity(), ForumReviewActivity.class);
                intent.putExtra("forum_review_pid", items.get(index).getId());
                intent.putExtra("forum_review_is_allow_to_cate", false);
                intent.putExtra("forum_reivew_activity_name", getActivity().getClass().getSimpleName());
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    final void addHeaderIfNeeded() {
        // Attaches the head view at most once, and only while the empty view is hidden. A later
        // call finds a header already present and does nothing.
        if (listView.getHeaderViewsCount() == 0 && emptyView.getVisibility() == View.GONE) {
            listView.addHeaderView(headView);
        }
    }

    final void showEmptyView() {
        // Changes visibility only when it differs, so repeated calls have no further effect.
        if (View.GONE == emptyView.getVisibility()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    final void hideEmptyView() {
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    final void markLastItem() {
        // If any entry already carries the last flag, nothing changes. Otherwise the final entry
        // is flagged and the adapter redrawn. In that case items must not be empty, since
        // items.get(size - 1) would be index -1.
        boolean isMarked = false;
        for (MyGuessInfo info : items) {
            if (info.isLast()) {
                isMarked = true;
                break;
            }
        }
        if (!isMarked) {
            items.get(items.size() - 1).setIsLast(true);
            adapter.notifyDataSetChanged();
        }
    }
}
