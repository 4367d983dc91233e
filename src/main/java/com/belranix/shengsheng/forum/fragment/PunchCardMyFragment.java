/*
 * Shows the punch cards tied to the ticket id in AccountPrefs, fetched from two endpoints and
 * merged into one PunchCardAdapter. Each load POSTs the ticket id and hands the reply to its own
 * callback, along with a flag for showing loading. refreshAdapter rebuilds the rows only once both
 * firstLoaded and secondLoaded are set, with pendingCards first and doneCards after. The reset
 * button and each EventCommentPosted clear both lists and reload both. The EventBus subscription
 * lasts until onDestroy.
 */
package com.belranix.shengsheng.forum.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventCommentPosted;
import com.belranix.shengsheng.forum.adapter.PunchCardAdapter;
import com.belranix.shengsheng.forum.model.PunchCardInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 打卡 --> 我的
 */

public class PunchCardMyFragment extends XjbBaseFragment {

    private ListView listView;
    private PunchCardAdapter adapter;
    PtrTaquFrameLayout refreshLayout;

    public static PunchCardMyFragment newInstance() {
        Bundle args = new Bundle();
        PunchCardMyFragment fragment = new PunchCardMyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_punch_card, null);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    private void initViews(View view) {
        refreshLayout = (PtrTaquFrameLayout) view.findViewById(R.id.ptrFrameLayout);
        listView = (ListView) view.findViewById(R.id.listview);
        adapter = new PunchCardAdapter(getContext());
        listView.setAdapter(adapter);
        refreshLayout.setPtrHandler(new PunchCardMyRefreshHandler(this));
    }

    private void loadData() {
        loadPendingCards(true);
        loadDoneCards(true);
        // Registered after the first requests, unless already registered from an earlier view.
        // It is unregistered in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Fetches myPunchCardListUrl. isShowLoading is passed on to the callback together with this
     * fragment.
     */
    void loadPendingCards(boolean isShowLoading) {
        String url = ApiUrls.ForumUrls.myPunchCardListUrl;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestBuild build = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM)
                .setMethod(HttpMethodEnum.POST).setParams(params)
                .build();

        RequestSender2.sendDefault(build, new PunchCardMyListCallback(this, isShowLoading));
    }


    /**
     * refreshAdapter shows pendingCards above doneCards.
     */
    List<PunchCardInfo> pendingCards = new ArrayList<PunchCardInfo>();
    List<PunchCardInfo> doneCards = new ArrayList<PunchCardInfo>();


    /**
     * Fetches hotPunchCardListUrl with the same ticket-id POST as loadPendingCards.
     */
    final void loadDoneCards(boolean isShowLoading) {
        String url = ApiUrls.ForumUrls.hotPunchCardListUrl;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestBuild build = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM)
                .setMethod(HttpMethodEnum.POST).setParams(params)
                .build();
        RequestSender2.sendDefault(build, new PunchCardMyHotListCallback(this, isShowLoading));
    }

    /**
     * Both start false. refreshAdapter waits until both are true, so the list does not change
     * while only one of them is set.
     */
    boolean firstLoaded = false;
    boolean secondLoaded = false;

    final void refreshAdapter() {
        // Clears the adapter before re-adding, so repeated calls do not duplicate rows. For
        // example, 2 pending and 3 done cards give 5 rows, pending first.
        if (pendingCards != null && doneCards != null && secondLoaded && firstLoaded) {
            adapter.clearItem();
            adapter.addItemAll(pendingCards);
            adapter.addItemAll(doneCards);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onClickedResetButton(View view) {
        super.onClickedResetButton(view);
        hideErrorLayout();
        // Both lists are emptied before reloading, so old entries are gone before the replies
        // arrive.
        pendingCards.clear();
        doneCards.clear();
        loadPendingCards(true);
        loadDoneCards(true);
    }

    /**
     * Does the same reload as the reset button, but leaves the error layout alone.
     */
    public void onEventMainThread(EventCommentPosted eventCommentPosted) {
        pendingCards.clear();
        doneCards.clear();
        loadPendingCards(true);
        loadDoneCards(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration in loadData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
