/*
 * Reports the progress of clearing scan records to ScanRecordActivity. On start a loading bar
 * appears. On stop the bar hides and the activity decides whether to show its empty view.
 */
package com.belranix.shengsheng.pub;

import com.belranix.shengsheng.activedatabase.ActiveDbLifecycle;

final class ScanRecordClearListener implements ActiveDbLifecycle {
    final ScanRecordActivity activity;

    ScanRecordClearListener(ScanRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoadingBar();
    }

    @Override
    public void onStop() {
        activity.hideLoadingBar();
        activity.showEmptyViewIfNeeded();
    }

    @Override
    public void onReset() {
        // A reset counts as a failed clear: the loading bar hides and a toast says clearing
        // failed.
        activity.hideLoadingBar();
        activity.makeToast("清空失败");
    }
}
