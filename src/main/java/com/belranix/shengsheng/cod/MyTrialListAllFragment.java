/*
 * Shows a pull-to-refresh list of the user's trial applications, filtered by an application status
 * passed in the fragment arguments, and loads more rows when the list reaches its end. newInstance
 * stores the status, onCreate reads it, and onCreateView wires the refresh layout, list, load-more
 * helper and adapter, then starts a first load. Every request goes through loadData, which posts
 * the page number, status and a page size of 10 and hands the response to MyTrialListCallback. The
 * page and refreshing fields are shared state that refresh, refreshWithoutCache and onLoadMore set
 * before each request.
 */
package com.belranix.shengsheng.cod;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.cod.adapter.MyTrialListAdapter;
import com.belranix.shengsheng.cod.model.MyTrialListInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;

import java.util.ArrayList;
import java.util.HashMap;

public class MyTrialListAllFragment extends XjbBaseFragment implements AdapterView.OnItemClickListener, ListViewLoadMoreCreater.LoadMoreListener {
    private View rootView;
    private ListView listView;
    ListViewLoadMoreCreater loadMoreCreater;
    boolean refreshing = false;
    /**
     * Page number sent to the server; refresh paths reset it to 1 and onLoadMore adds one before
     * requesting.
     */
    int page = 0;
    MyTrialListAdapter adapter;
    ArrayList<MyTrialListInfo> items = new ArrayList<>();
    PtrTaquFrameLayout ptrFrameLayout;

    private String applicationStatus;
    /**
     * Create the fragment through this factory, because onCreate reads the status from the
     * arguments bundle and getArguments returns null when none was set.
     */
    public static MyTrialListAllFragment newInstance(String applicationStatus) {
        MyTrialListAllFragment f = new MyTrialListAllFragment();
        Bundle args = new Bundle();
        args.putString("intent_my_trial_application_status", applicationStatus);
        f.setArguments(args);
        return f;
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The status is read before anything else, so it is in place before onCreateView starts
        // the first request.
        applicationStatus = getArguments().getString("intent_my_trial_application_status");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept root view may still be attached to an earlier container, and Android allows a
        // view only one parent, so it is detached here before being returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = View.inflate(getActivity(), R.layout.fragment_my_trial_list, null);
        }

        ptrFrameLayout = (PtrTaquFrameLayout) rootView.findViewById(R.id.ptrFrameLayout);
        listView = (ListView) rootView.findViewById(R.id.listview);

        ptrFrameLayout.setPtrHandler(new MyTrialListRefreshHandler(this));
        listView.setOnItemClickListener(this);
        loadMoreCreater = new ListViewLoadMoreCreater(getActivity(), listView, this);
        adapter = new MyTrialListAdapter(getActivity());
        listView.setAdapter(adapter);

        // The first load takes page 1 and lets a cached response be read first.
        refresh();
        return rootView;
    }

    private void refresh(){
        refreshing = true;
        page = 1;
        loadData(true);
    }


    /**
     * useCache picks READ_CACHE_FIRST when true and NEVER_READ_CACHE when false; only refresh
     * passes true, so load-more pages always come from the network.
     */
    private void loadData(boolean useCache) {

        HashMap<String,String> params = new HashMap<>();
        // The page goes as a string, for example page 3 becomes "3".
        params.put("page", page + "");
        params.put("application_status", applicationStatus);
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("limit", "10");
        String utl = ApiUrls.ShopUrls.myTrialListUrl;
        RequestBuild requestBuild = new RequestBuild.Builder(utl, EnumContainer.EnumSecureModule.SHOP)
                .setParams(params)
                .setMethod(HttpMethodEnum.POST)
                .setReadCache(useCache ? ReadCacheEnum.READ_CACHE_FIRST : ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        RequestSender2.sendWithTicket(requestBuild, new MyTrialListCallback(this));
    }

    /**
     * Same as refresh, except the cache is never read, so page 1 always comes from the server.
     */
    final void refreshWithoutCache() {
        refreshing=true;
        page=1;
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        // Advancing the page before loadData means the request asks for the next page, e.g. page 1
        // becomes 2; refreshing is cleared to mark this as an append rather than a reload.
        page = page + 1;
        refreshing=false;
        loadData(false);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        NBSEventTraceEngine.onItemClickExit();
    }

}
