/*
 * A loader calls these four callbacks as its state moves; onLoadError carries the failure details,
 * and setEmptyListener hands the screen the action its retry control runs.
 */
package com.belranix.shengsheng.loader.helper.contract;

import com.belranix.shengsheng.base.NetErrorInfo;
import com.belranix.shengsheng.loader.helper.listener.OnEmptyListener;

/**
 * The screen's view of a loader's state: loading shown (onLoading), data shown (onContentLoaded),
 * nothing to show (onNoContent), failed (onLoadError); the empty listener retries.
 */
public interface LoadStateListener {
    void onContentLoaded();

    void onLoading();

    void onNoContent();

    void onLoadError(NetErrorInfo info);

    void setEmptyListener(OnEmptyListener listener);
}
