/*
 * Shows the hosts the logged-in account follows as a pull-to-refresh list, loaded 20 per page.
 * reload resets page to 1 and requests it. Load-more requests the page that LiveAttentionCallback
 * has already advanced to, and that callback fills attentionList. Guests get no request and see
 * the empty view. A reload is also triggered by an EventEnabledState event, by an activity result
 * with request code 1, and by the reset button.
 */
package com.belranix.shengsheng.live.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.evterix.lib.utils.Logger;
import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventEnabledState;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.live.activity.LiveBoardActivity;
import com.belranix.shengsheng.live.adapter.LiveAttentionAdapter;
import com.belranix.shengsheng.live.model.AnchorInfo;
import com.belranix.shengsheng.live.model.LaModuleInfo;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveAttentionFragment extends XjbBaseFragment implements ListViewLoadMoreCreater.LoadMoreListener {
	static final String TAG = LiveAttentionFragment.class.getSimpleName();
	
	private Context context;
	/**
	 * The same list instance the adapter holds, so the callback changes it and then notifies the
	 * adapter.
	 */
	List<LaModuleInfo> attentionList = new ArrayList<>();
	PtrTaquFrameLayout refreshLayout;
	private LiveBoardActivity boardActivity;
	ListViewLoadMoreCreater loadMoreHelper;
	/**
	 * Next page to request. A reload sets it to 1, and the callback advances it after a non-cached
	 * success that has more data.
	 */
	int page = 1;
	boolean hasMore = false;
	LiveAttentionAdapter adapter;
	View emptyView;
    private ListView listView;

    // Give the response callback access to the private helpers below.
    static ArrayList<LaModuleInfo> removeDuplicates(LiveAttentionFragment fragment, ArrayList<LaModuleInfo> list) {
        return fragment.filterDuplicates(list);
    }

    static void setLoadingVisible(LiveAttentionFragment fragment, boolean show) {
        fragment.showLoading(show);
    }

    @Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must be a LiveBoardActivity, or this cast fails.
		boardActivity = (LiveBoardActivity) context;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_live_attention, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		context = getActivity();
		emptyView = view.findViewById(R.id.follow_empty);
        refreshLayout = (PtrTaquFrameLayout) view.findViewById(R.id.fragment_ptr_home_ptr_frame);
		refreshLayout.setEnabled(true);
		setupRefresh();
        listView = (ListView) view.findViewById(R.id.not_live_list);
        setupItemClick();
        adapter = new LiveAttentionAdapter(context, attentionList);
        listView.setAdapter(adapter);
        loadMoreHelper = new ListViewLoadMoreCreater(context, listView, this);
        // Only logged-in accounts request the list. Guests see the empty view at once.
        if (AccountManager.isUserAccount()) {
            reload();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
		// Registered once the views exist and unregistered in onDestroyView, so events reach the
		// fragment only while it has views.
		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus delivers this on the main thread, so reload may touch views.
	 */
	public void onEventMainThread(EventEnabledState event) {
		reload();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			reload();
		}
	}

	public void reload() {
		page = 1;
		requestData();
	}
	
	private void requestData() {
        // Guests get no request; refreshComplete only ends a pull-to-refresh they started.
        if (!AccountManager.isUserAccount()) {
            refreshLayout.refreshComplete(true);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));
            params.put("limit", String.valueOf(20));
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            Logger.log(TAG, "UID:" + AccountPrefs.getInstance().getAccountId());
            RequestBuild build = new RequestBuild.Builder(ApiUrls.RoomUrls.accountFollowListUrl,
                    EnumContainer.EnumSecureModule.LIVE)
                    .setParams(params)
                    .setMethod(HttpMethodEnum.GET)
                    .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                    .build();
            RequestSender2.send(build, new LiveAttentionCallback(this));
        }
	}
	
	/**
	 * Removes from list, in place, every item whose host uuid is already in attentionList. Walking
	 * backwards keeps the indexes of unvisited items valid after a remove: from [A, B, C] with B
	 * already shown, C is kept, B is removed and A is kept, leaving [A, C].
	 */
	private ArrayList<LaModuleInfo> filterDuplicates(ArrayList<LaModuleInfo> list) {
		if (list == null) {
			return null;
		}
		
		if (attentionList.isEmpty()) {
			return list;
		}
		
		for (int i = list.size() - 1; i >= 0; --i) {
			LaModuleInfo laModuleInfo = list.get(i);
			AnchorInfo a = laModuleInfo.getAnchorInfo();
			
			for (LaModuleInfo m : attentionList) {
				AnchorInfo b = m.getAnchorInfo();
				if (a.getHost_uuid().equals(b.getHost_uuid())) {
					list.remove(i);
					break;
				}
			}
		}
		return list;
	}
	
	public void setupRefresh() {
		refreshLayout.setPtrHandler(new LiveAttentionRefreshHandler(this));
	}

	/**
	 * Both loading helpers do nothing until onAttach has set the activity.
	 */
	private void showLoading(boolean show) {
		if (boardActivity != null) {
			boardActivity.showLoadingBar(show);
		}
	}

	final void hideLoading() {
		if (boardActivity != null) {
			boardActivity.hideLoadingBar();
		}
	}

    public void setupItemClick() {
        listView.setOnItemClickListener(new LiveAttentionItemClickListener(this));
    }

    @Override
    protected void onClickedResetButton(View v) {
        super.onClickedResetButton(v);
        page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        requestData();
    }
}
