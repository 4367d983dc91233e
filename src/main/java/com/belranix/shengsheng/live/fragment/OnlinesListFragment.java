/*
 * Loads the room's viewer list page by page and shows it in a list with pull-to-refresh and
 * load-more. requestData builds the request from liveId and page and hands the reply to
 * OnlinesResponseHandler, which is given this fragment. The first view setup, refresh and
 * onLoadMore all go through requestData, so the isLoading flag keeps them from overlapping. The
 * create*Item methods hand out one reusable row object per kind, updateAdapterItems rebuilds the
 * adapter rows from onlineList, and avatar clicks carry the row position as the view tag.
 */
package com.belranix.shengsheng.live.fragment;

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
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.live.adapter.LiveRoomOnlineListAdapter;
import com.belranix.shengsheng.live.model.LiveRoomOnlineItemInfo;
import com.belranix.shengsheng.live.model.LiveRoomOnlineListInfo;
import com.belranix.shengsheng.live.view.UserInfoDialog;
import com.belranix.shengsheng.loader.helper.PtrRefreshView;
import com.belranix.shengsheng.utils.ListViewLoadMore4LiveCreater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The viewers in a live room, 40 a page, at most 200. After the viewers comes one footer row: the
 * number of guests (visitors), "more" when the cap is reached, or "nobody" for an empty room.
 * Tapping an avatar opens the viewer's card.
 */
public class OnlinesListFragment extends XjbBaseFragment implements ListViewLoadMore4LiveCreater.LiveLoadMoreListener {

    private static final String ARG_LIVE_ID = "live_id";

    /**
     * Read from the arguments in onViewCreated, so the fragment must be built through newInstance.
     */
    String liveId;
    /**
     * 1-based page sent with every request; refresh resets it to 1, and requestData never changes
     * it.
     */
    int page = 1;
    boolean hasMore = false;
    /**
     * Set as soon as a request is sent; while it stays true, every call to requestData returns
     * without sending.
     */
    boolean isLoading = false;
    LiveRoomOnlineListInfo onlineList;
    LiveRoomOnlineListAdapter adapter;
    PtrRefreshView loadMoreHelper;
    ListViewLoadMore4LiveCreater refreshLayout;
    private ListView listView;
    private LiveRoomOnlineItemInfo visitorsItem;
    private LiveRoomOnlineItemInfo limitItem;
    private LiveRoomOnlineItemInfo emptyItem;

    public static OnlinesListFragment newInstance(String liveId) {
        OnlinesListFragment fragment = new OnlinesListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LIVE_ID, liveId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_onlines_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is null for a fragment made without newInstance, and this line would then
        // throw.
        liveId = getArguments().getString(ARG_LIVE_ID);
        PtrTaquFrameLayout ptrLayout = (PtrTaquFrameLayout) view.findViewById(R.id.fragment_ptr_home_ptr_frame);
        // One handler drives both the pull gesture and the PtrRefreshView, so both reach the
        // fragment through the same object.
        OnlinesRefreshHandler refreshHandler = new OnlinesRefreshHandler(this);
        ptrLayout.setPtrHandler(refreshHandler);
        loadMoreHelper = new PtrRefreshView(ptrLayout, refreshHandler);
        listView = (ListView) view.findViewById(R.id.lvOnlineList);
        adapter = new LiveRoomOnlineListAdapter(getActivity(), this);
        refreshLayout = new ListViewLoadMore4LiveCreater(getActivity(), listView, this);
        listView.setAdapter(adapter);
        // First load, after the adapter is attached so the reply has a list to fill.
        requestData();
    }

    /** Reloads from the first page. */
    public void refresh() {
        // If a load is already running, page is still reset but requestData returns without
        // sending.
        page = 1;
        requestData();
    }

    final void requestData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("host_uuid", liveId);
        params.put("page", String.valueOf(page));
        // Page size of 40 viewers per request.
        params.put("limit", String.valueOf(40));
        // The cache is never read, so every load goes to the network.
        RequestBuild build = new RequestBuild.Builder(ApiUrls.RoomUrls.roomOnlineListUrl, EnumContainer.EnumSecureModule.LIVE)
                .setParams(params)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        RequestSender2.send(build, new OnlinesResponseHandler(this));
    }

    @Override
    public void onLoadMore() {
        // Sends the current page value; this method does not advance page.
        requestData();
    }

    /** The row with the number of guests; its count follows the latest page. */
    final LiveRoomOnlineItemInfo createVisitorsItem() {
        if (visitorsItem == null) {
            visitorsItem = new LiveRoomOnlineItemInfo();
            // Type 1 marks the guests row.
            visitorsItem.setType(1);
        }
        // Refreshed on every call, not only at creation; before the first reply onlineList is null
        // and the count is 0.
        visitorsItem.setVisitors(onlineList == null ? 0 : onlineList.getVisitors());
        return visitorsItem;
    }

    /** The row shown once 200 viewers are listed. */
    final LiveRoomOnlineItemInfo createLimitItem() {
        if (limitItem == null) {
            limitItem = new LiveRoomOnlineItemInfo();
            // Type 2 marks the limit row.
            limitItem.setType(2);
        }
        return limitItem;
    }

    /** The row of an empty room. */
    final LiveRoomOnlineItemInfo createEmptyItem() {
        if (emptyItem == null) {
            emptyItem = new LiveRoomOnlineItemInfo();
            // Type 3 marks the empty-room row.
            emptyItem.setType(3);
        }
        return emptyItem;
    }

    /** The current user's own row, listed last when the server sends it. */
    final LiveRoomOnlineItemInfo createFooterItem() {
        // Null before the first reply, or whenever getMyInfo gives null.
        return onlineList == null ? null : onlineList.getMyInfo();
    }

    final void updateAdapterItems() {
        // Copies the list so that adding the footer leaves onlineList's own list untouched;
        // onlineList must already be set, since it is used without a null check.
        List<LiveRoomOnlineItemInfo> items = new ArrayList<>(onlineList.getList());
        LiveRoomOnlineItemInfo footer = createFooterItem();
        // contains uses equals, which LiveRoomOnlineItemInfo does not override, so the footer is
        // skipped only when that very object is already in the list.
        if (footer != null && !items.contains(footer)) {
            items.add(footer);
        }
        adapter.setItems(items);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Only views tagged with an Integer are avatar rows, and the tag is the adapter position;
        // every other click goes to the base class.
        if (tag instanceof Integer && adapter != null) {
            LiveRoomOnlineItemInfo item = adapter.getItem((Integer) tag);
            UserInfoDialog.showHostedProfile(getActivity(), liveId, item.getAccountUuid());
        } else {
            super.onClick(v);
        }
    }
}
