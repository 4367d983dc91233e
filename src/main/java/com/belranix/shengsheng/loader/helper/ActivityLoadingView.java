/*
 * Maps the loader's load states onto an activity. Loading shows its loading bar, and an error
 * shows its error layout with the response's error details. The retry listener is handed to the
 * activity's reload hook.
 */
package com.belranix.shengsheng.loader.helper;

import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.base.NetErrorInfo;
import com.belranix.shengsheng.loader.helper.listener.OnEmptyListener;
import com.belranix.shengsheng.loader.helper.contract.LoadStateListener;

/**
 * Activity状态
 */
public class ActivityLoadingView implements LoadStateListener {

    private BaseActivity activity;

    public ActivityLoadingView(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContentLoaded() {
        activity.hideLoadingBar();
    }

    @Override
    public void onLoading() {
        activity.showLoadingBar(true);
    }

    @Override
    public void onNoContent() {
        // Both this and onContentLoaded hide the bar. Loaders call them for empty and non-empty
        // results.
        activity.hideLoadingBar();
    }

    @Override
    public void onLoadError(NetErrorInfo info) {
        activity.showErrorLayout(info);
    }

    @Override
    public void setEmptyListener(OnEmptyListener listener) {
        activity.setOnReloadListener(listener);
    }
}
