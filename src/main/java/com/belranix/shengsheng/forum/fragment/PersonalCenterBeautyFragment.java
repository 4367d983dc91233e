/*
 * Shows one account's beauty-guide list in a nested list view inside a personal center page.
 * newInstance stores the account id in the arguments, and onCreate reads it back. onCreateView
 * builds the view only once, then requests page 1 through requestPage. Each later onLoadMore
 * raises page and sends the same request. Every reply goes to a PersonalCenterBeautyInfoCallback
 * that is given this fragment.
 */
package com.belranix.shengsheng.forum.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.evmeza.multinestlistview.MultiNestSubListView;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.PersonalCenterBeautyFragmentAdapter;
import com.belranix.shengsheng.forum.model.BeautyShoppersListInfo;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonalCenterBeautyFragment extends XjbBaseFragment implements View.OnClickListener, ListViewLoadMoreCreater.LoadMoreListener {

    private String accountId;

    private View rootView;
    private MultiNestSubListView listView;
    private View emptyView;
    /**
     * Next page to request. It starts at 1 and is only ever raised, because the view and the
     * loaded data are kept when the view is recreated. After two onLoadMore calls it is 3.
     */
    private int page = 1;
    PersonalCenterBeautyFragmentAdapter adapter;
    /**
     * Each element is an array of BeautyShoppersListInfo entries, not a single entry.
     */
    ArrayList<BeautyShoppersListInfo[]> items = new ArrayList<>();
    ListViewLoadMoreCreater loadMoreHelper;
    TextView countView;


    public static PersonalCenterBeautyFragment newInstance(String accountId) {
        PersonalCenterBeautyFragment fragment = new PersonalCenterBeautyFragment();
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

        // The root view is kept when the view is recreated. A View can have only one parent, so it
        // is detached from its old container before it is returned again. This branch sends no
        // request, so data is not reloaded.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_personal_center_beauty, null);
            listView = (MultiNestSubListView) rootView.findViewById(R.id.listView);
            // The count header is inflated on its own, hidden, and added as a list header. That
            // shifts every list position by one.
            View convertView = inflater.inflate(R.layout.view_fragment_posts_textview, null);
            countView = (TextView) convertView.findViewById(R.id.tvCount);
            countView.setVisibility(View.GONE);
            listView.addHeaderView(convertView);
            adapter = new PersonalCenterBeautyFragmentAdapter(getActivity());
            listView.setAdapter(adapter);
            listView.setOnNeedParentInterceptChangeListener(new PersonalCenterBeautyScrollListener(this));
            emptyView = rootView.findViewById(R.id.emptyView);
            emptyView.setVisibility(View.GONE);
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
        // The page number is sent as its decimal string, for example "2". The request is served
        // from the cache first, with a cache time of 20, so repeating a page may not reach the
        // server.
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.ForumUrls.accountGuideListUrl, EnumContainer.EnumSecureModule.FORUM)
                .setParams(params)
                .setReadCache(ReadCacheEnum.READ_CACHE_FIRST).setCacheTime(20)
                .build();
        RequestSender2.send(requestBuild, new PersonalCenterBeautyInfoCallback(this));
    }


    @Override
    public void onClick(View view) {
        // Only reports the click to the tracing engine. The enter and exit calls must stay paired.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, so the first load-more call asks for page 2.
        page++;
        requestPage();
    }

     /**
      * Hides the count header when it shows the empty view, so a count is not left above an empty
      * list.
      */
     final void showEmptyView() {
        countView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
