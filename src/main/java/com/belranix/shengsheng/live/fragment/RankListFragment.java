/*
 * Shows a host's gift ranking in a pull-to-refresh list. The three factories differ only in the
 * rank type string stored in the arguments. onViewCreated reads that string back and passes it to
 * both the adapter and every request, and RankListResponseHandler is given this fragment.
 * refreshList then pushes rankList into the adapter. Each load replaces the whole list; there is
 * no paging.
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
import com.belranix.shengsheng.live.adapter.LiveOnlinesRankListAdapter;
import com.belranix.shengsheng.live.model.LiveRankItemInfo;
import com.belranix.shengsheng.live.model.LiveRankListInfo;

import java.util.HashMap;
import java.util.List;

/**
 * A host's gift ranking: "week" (周榜), "all" (总榜) or, in the room's rank dialog, "onlineweek".
 * Pull down to reload.
 */
public class RankListFragment extends XjbBaseFragment {

    private static final String ARG_HOST_UUID = "host_uuid";
    private static final String ARG_RANK_TYPE = "rank_type";

    String hostUuid;
    String rankType;
    PtrTaquFrameLayout refreshLayout;
    private ListView listView;
    private LiveOnlinesRankListAdapter adapter;
    LiveRankListInfo rankInfo;
    List<LiveRankItemInfo> rankList;

    /** The ranking of the room's viewers this week, shown in the live room. */
    public static RankListFragment newInstance(String hostUuid) {
        return create(hostUuid, "onlineweek");
    }

    public static RankListFragment newFirstTabInstance(String hostUuid) {
        return create(hostUuid, "week");
    }

    public static RankListFragment newSecondTabInstance(String hostUuid) {
        return create(hostUuid, "all");
    }

    /**
     * Both values go into the arguments rather than straight into fields, so they are still there
     * when the system recreates the fragment.
     */
    private static RankListFragment create(String hostUuid, String rankType) {
        RankListFragment fragment = new RankListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_HOST_UUID, hostUuid);
        args.putString(ARG_RANK_TYPE, rankType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_rank_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hostUuid = getArguments().getString(ARG_HOST_UUID);
        rankType = getArguments().getString(ARG_RANK_TYPE);
        refreshLayout = (PtrTaquFrameLayout) view.findViewById(R.id.fragment_ptr_home_ptr_frame);
        refreshLayout.setPtrHandler(new RankListRefreshHandler(this));
        listView = (ListView) view.findViewById(R.id.lvRankList);
        // The adapter is built for this rank type and given hostUuid as its session id.
        adapter = new LiveOnlinesRankListAdapter(getActivity(), rankType);
        adapter.setSessionId(hostUuid);
        listView.setAdapter(adapter);
        requestData();
    }

    /**
     * There is no in-flight guard here, so a refresh during a load sends a second request.
     */
    public void refresh() {
        requestData();
    }

    final void requestData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("host_uuid", hostUuid);
        params.put("type", rankType);
        // The cache is never read, so each load goes to the network.
        RequestBuild build = new RequestBuild.Builder(ApiUrls.RoomUrls.roomRankListUrl, EnumContainer.EnumSecureModule.LIVE)
                .setParams(params)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        RequestSender2.send(build, new RankListResponseHandler(this));
    }

    final void refreshList() {
        // Hands over rankList as it is held; a null list reaches the adapter unchanged.
        adapter.setItems(rankList);
    }
}
