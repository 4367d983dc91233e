/*
 * Shows the user's saved shop products in the same list layout as the forum favorites, with edit
 * mode, select-all and delete, but all loading and removal goes through FavoriteApi instead of
 * building requests here. Loading runs at view creation and on refresh through
 * MallFavoriteRefreshHandler, each time calling FavoriteApi.loadFavorites with a
 * MallFavoriteLoadCallback. There is no paging, so onLoadMore always marks the list as ended.
 * Removal calls FavoriteApi with product ids and then either updates the adapter directly or, in
 * edit mode, leaves edit mode and reloads.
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
import com.belranix.shengsheng.base.BaseLoadMoreRecyclerAdapter;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.mine.account.FavoriteApi;
import com.belranix.shengsheng.mine.adapter.MallFavoriteAdapter;
import com.belranix.shengsheng.pub.model.ProductInfo;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.Navigator;

import java.util.List;

public class MallFavoriteFragment extends XjbBaseFragment implements View.OnLongClickListener, CompoundButton.OnCheckedChangeListener, BaseLoadMoreRecyclerAdapter.RecyclerViewOnLoadMoreListener, MyFavoriteActivity.EditModeListener, MallFavoriteAdapter.OnCheckChangedListener {
    private Button deleteButton;
    private CheckBox selectAllBox;
    private RelativeLayout bottomContainer;
    private RecyclerView recyclerView;
    MallFavoriteAdapter adapter;
    PtrTaquFrameLayout refreshLayout;

    public static MallFavoriteFragment newInstance() {
        return new MallFavoriteFragment();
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
        // The product list is requested as soon as the view exists.
        loadData();
    }

    @Override
    public void onResume() {
        ((MyFavoriteActivity)getActivity()).refreshEditButton();
        // Checked on every resume, so each return to this screen without a user account opens the
        // login screen again.
        if(!AccountManager.isUserAccount()) {
            Navigator.startLogin(getContext());
        }
        super.onResume();
    }


    @Override
    public boolean onLongClick(View view) {
        // Outside edit mode a long press acts on the tagged product at once: FavoriteApi is called
        // with its id and the row is dropped from the adapter without a reload. Returning false
        // leaves the long click unconsumed.
        if(!adapter.isCheckMode()) {
            ProductInfo product = (ProductInfo) view.getTag();
            FavoriteApi.addLocalFavorite(product.getId());
            FavoriteApi.removeFavorite(product.getId());
            adapter.removeItem(product);
        }
        return false;
    }


    private void loadData() {
        loadFavorites();
    }
    private void initViews(View view) {
        deleteButton = (Button) view.findViewById(R.id.btnDel);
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
        refreshLayout.setPtrHandler(new MallFavoriteRefreshHandler(this));
        adapter = new MallFavoriteAdapter(recyclerView, this);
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

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Select-all: checking marks every product, unchecking clears them all;
                // onExitEdit's setChecked(false) also clears the selection through here.
                if (isChecked) {
                    adapter.checkAll();
                }else {
                    adapter.uncheckAll();
                }
    }

    @Override
    public void onCheckChanged() {
        // Enabled when at least one returned product has isCheck set; null or empty keeps the
        // button disabled.
        List<ProductInfo> list = adapter.getCheckedItems();
        boolean enable = false;
        if(list != null) {
            for (ProductInfo info : list) {
                enable = info.isCheck ? true : enable;
            }
        }
        deleteButton.setEnabled(enable);
    }

    @Override
    public void onLoadMore() {
        if(adapter != null) {
            // The whole favorite list arrives in one load, so every load-more request is ended
            // straight away.
            adapter.setLoadMoreEnd();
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

    public boolean isListEmpty() {
        // True before onCreateView has built the adapter.
        return adapter == null ? true: adapter.getItems().isEmpty();
    }


    private void deleteSelected() {
        List<ProductInfo> list = adapter.getCheckedItems();
        // With nothing selected, FavoriteApi isn't called.
        if(list == null || list.size() == 0) {
            return;
        }
        String id = list.get(0).getId();
        for (ProductInfo info : list) {
            id += "," + info.getId();
        }
        // The comma-joined ids go to both the local and the remote removal.
        FavoriteApi.removeLocalFavorite(id);
        FavoriteApi.removeFavorite(id);

        // In edit mode the activity leaves edit mode and autoRefresh reloads the whole list;
        // otherwise only the removed products are taken out of the adapter.
        if(adapter.isCheckMode()) {
            ((MyFavoriteActivity)getActivity()).exitEditMode();
            refreshLayout.autoRefresh();
        }else {
            adapter.removeItems(list);
        }
    }

    final void loadFavorites() {
        FavoriteApi.loadFavorites(new MallFavoriteLoadCallback(this));
    }
}
