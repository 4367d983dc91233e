/*
 * Shows the user's saved forum posts in a paged, pull-to-refresh list and lets them remove
 * entries, one at a time by long press or in bulk through an edit mode driven by
 * MyFavoriteActivity. Loading always goes through loadFavorites, which sends the current page
 * number and a page size of 15 to the forum favorites endpoint with the cache off and hands the
 * reply to ForumFavoriteLoadCallback. The page field is shared state: resetAndLoad puts it back to
 * 1, and onLoadMore calls loadFavorites without changing it here. Edit mode switches the adapter's
 * check mode, shows the bottom bar with delete and select-all, and blocks pull-to-refresh.
 * Deletions are posted with the "del" operation and handed to ForumFavoriteRemoveCallback together
 * with the chosen items.
 */
package com.belranix.shengsheng.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseLoadMoreRecyclerAdapter;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.model.ForumFavoriteInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.mine.adapter.ForumFavoriteAdapter;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ForumFavoriteFragment extends XjbBaseFragment implements View.OnLongClickListener, CompoundButton.OnCheckedChangeListener, BaseLoadMoreRecyclerAdapter.RecyclerViewOnLoadMoreListener, MyFavoriteActivity.EditModeListener, ForumFavoriteAdapter.OnCheckChangedListener {
    private Button deleteButton;
    private CheckBox selectAllBox;
    private RelativeLayout bottomContainer;
    private RecyclerView recyclerView;
    ForumFavoriteAdapter adapter;
    PtrTaquFrameLayout refreshLayout;
    /**
     * Page number sent with the next list request; resetAndLoad sets it to 1 and loadFavorites
     * reads it.
     */
    int page;
    
    public static ForumFavoriteFragment newInstance() {
        return new ForumFavoriteFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_favorite, null);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page is requested as soon as the view exists, so the list fills without user
        // action.
        resetAndLoad();
    }

    /**
     * Starting again from page 1 makes the next response the head of the list rather than a
     * continuation.
     */
    private void resetAndLoad() {
        page = 1;
        loadFavorites();
    }

    @Override
    public boolean onLongClick(View view) {
        // Outside edit mode a long press deletes the tagged post at once; in check mode it does
        // nothing. Returning false leaves the long click unconsumed.
        if(!adapter.isCheckMode()) {
            ForumFavoriteInfo forumFavoriteInfo = (ForumFavoriteInfo) view.getTag();
            List<ForumFavoriteInfo> list = new ArrayList<>();
            list.add(forumFavoriteInfo);
            deleteFavorites("del", list);
        }
        return false;
    }

    private void initViews(View view) {
        deleteButton = (Button) view.findViewById(R.id.btnDel);
        // The fragment is the click listener, and onClick sends btnDel taps to deleteSelected.
        deleteButton.setOnClickListener(this);
        // Starts disabled; onCheckChanged enables it only once something is selected.
        deleteButton.setEnabled(false);
        selectAllBox = (CheckBox) view.findViewById(R.id.cbSelectAll);
        selectAllBox.setOnCheckedChangeListener(this);
        bottomContainer = (RelativeLayout) view.findViewById(R.id.rlBottomContainer);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyMyFavorite);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout = (PtrTaquFrameLayout) view.findViewById(R.id.prtFrameLayout);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(new ForumFavoriteRefreshHandler(this));
        adapter = new ForumFavoriteAdapter(recyclerView, this);
        recyclerView.setAdapter(adapter);
        adapter.setCheckListener(this);
        adapter.setLongClickListener(this);
        // Registration happens only under MyFavoriteActivity, so only there do onEnterEdit and
        // onExitEdit get called.
        if(getActivity() instanceof MyFavoriteActivity) {
            ((MyFavoriteActivity)getActivity()).addEditListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnDel:
                deleteSelected();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Select-all: checking marks every item, unchecking clears them all. onExitEdit's
     * setChecked(false) also arrives here when the box was checked, clearing the selection.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    adapter.checkAll();
                }else {
                    adapter.uncheckAll();
                }
    }

    @Override
    public void onCheckChanged() {
        // Enabled when at least one returned item has isCheck set; a null or empty list leaves it
        // disabled. Example: items with isCheck false, true, false give enable true.
        List<ForumFavoriteInfo> list = adapter.getCheckedItems();
        boolean enable = false;
        if(list != null) {
            for (ForumFavoriteInfo info : list) {
                enable = info.isCheck ? true : enable;
            }
        }
        deleteButton.setEnabled(enable);
    }

    @Override
    public void onLoadMore() {

        if(adapter != null) {
            // While items are being selected, paging is stopped by marking load-more ended, so the
            // list doesn't grow under the selection.
            if (!adapter.isCheckMode()) {
                loadFavorites();
            } else {
                adapter.setLoadMoreEnd();
            }
        }
    }

    @Override
    public void onEnterEdit() {
        bottomContainer.setVisibility(View.VISIBLE);
        // Ends any refresh in progress before pull-to-refresh is disabled for edit mode.
        refreshLayout.refreshComplete();
        refreshLayout.setEnabled(false);
        adapter.setCheckMode(true);
    }

    @Override
    public void onExitEdit() {
        bottomContainer.setVisibility(View.GONE);
        refreshLayout.setEnabled(true);
        // Resets the delete button and select-all so the next edit session starts with nothing
        // selected.
        deleteButton.setEnabled(false);
        selectAllBox.setChecked(false);
        adapter.setCheckMode(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MyFavoriteActivity)getActivity()).refreshEditButton();
    }


    public boolean isListEmpty() {
        // True before onCreateView has built the adapter.
        return adapter == null ? true: adapter.getItems().isEmpty();
    }

    final void loadFavorites() {
        HashMap params = new HashMap();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        // Fixed page size of 15 items per request.
        params.put("limit", String.valueOf(15));
        params.put("page", String.valueOf(page));
        String url = ApiUrls.ForumUrls.myFavoriteListUrl;
        // NEVER_READ_CACHE makes each load come from the server, so the list shows current
        // favorites.
        RequestBuild build = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM).setParams(params).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
        RequestSender2.send(build, new ForumFavoriteLoadCallback(this));
    }

    private void deleteFavorites(String operation, List<ForumFavoriteInfo> items) {
        // With nothing to delete, neither the analytics event nor the request is sent.
        if(items == null || items.size() == 0) {
            return;
        }
        // One item logs the single-delete event; two or more log the batch-delete event.
        AnalyticsUtils.trackEvent(getActivity(), items.size() == 1 ? "opt_forum_favorite_single_del_click" : "opt_forum_favorite_bat_del_click");
        String id = items.get(0).id;
        for (ForumFavoriteInfo info : items) {
            id += "," + info.id;
        }
        HashMap params = new HashMap();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        // The item ids, joined with commas, go in post_id.
        params.put("post_id", id);
        params.put("operation", operation);

            String url = ApiUrls.ForumUrls.favoritePostsUrl;
            RequestBuild build = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM).setParams(params).setMethod(HttpMethodEnum.POST).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
            RequestSender2.send(build, new ForumFavoriteRemoveCallback(this, items));
    }
    private void deleteSelected() {
        // An empty or null selection is dropped by deleteFavorites.
        List<ForumFavoriteInfo> list = adapter.getCheckedItems();
        deleteFavorites("del", list);
    }
}
