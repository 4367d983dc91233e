/*
 * Presents a pull-to-refresh layout as the loader's refresh helper. The refreshing state is read
 * straight from the layout, and finishing calls its refreshComplete with the given flag.
 * Registering a listener replaces the layout's handler with a wrapper that calls the constructor's
 * handler before it notifies the listener.
 */
package com.belranix.shengsheng.loader.helper;

import cn.evterix.library.widget.PtrTaquFrameLayout;
import com.belranix.shengsheng.loader.helper.contract.LoadMoreHelper;
import com.belranix.shengsheng.loader.helper.listener.OnRefreshListener;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * PTR的刷新视图
 */
public class PtrRefreshView implements LoadMoreHelper {

    private PtrTaquFrameLayout ptrLayout;
    PtrHandler ptrHandler;

    public PtrRefreshView(PtrTaquFrameLayout ptrLayout, PtrHandler ptrHandler) {
        this.ptrLayout = ptrLayout;
        this.ptrHandler = ptrHandler;
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        ptrLayout.refreshComplete(enabled);
    }

    @Override
    public void setRefreshListener(OnRefreshListener listener) {
        this.ptrLayout.setPtrHandler(new PtrRefreshListener(this, listener));
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return ptrLayout.isRefreshing();
    }
}
