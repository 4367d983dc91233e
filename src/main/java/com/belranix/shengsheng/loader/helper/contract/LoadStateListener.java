package com.belranix.shengsheng.loader.helper.contract;

import com.belranix.shengsheng.base.NetErrorInfo;
import com.belranix.shengsheng.loader.helper.listener.OnEmptyListener;

/**
 * The screen's view of a loader's state: loading shown (onLoadSuccess), data shown (onLoadStart),
 * nothing to show (onLoadFinish), failed (onLoadError); the empty listener retries.
 */
public interface LoadStateListener {
    void onLoadStart();

    void onLoadSuccess();

    void onLoadFinish();

    void onLoadError(NetErrorInfo info);

    void setEmptyListener(OnEmptyListener listener);
}
