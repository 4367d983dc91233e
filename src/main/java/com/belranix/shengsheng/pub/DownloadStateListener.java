/*
 * Receives the self-update SDK's YYB download callbacks after AppUpdateManager.checkUpdate
 * registers it. Each of the three callbacks only writes a fixed error-level log line under
 * AppUpdateManager.TAG. The package name, state, error code, message and byte counts it is given
 * are not read.
 */
package com.belranix.shengsheng.pub;

import android.util.Log;

import com.tencent.tmselfupdatesdk.YYBDownloadListener;

class DownloadStateListener implements YYBDownloadListener {
    final AppUpdateManager owner;

    DownloadStateListener(AppUpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckDownloadYYBState(String pkgName, int downloadState, long receivedDataLen, long totalDataLen) {
        Log.e(AppUpdateManager.TAG, "onCheckDownloadYYBState=========>");
    }

    @Override
    public void onDownloadYYBStateChanged(String pkgName, int state, int errorCode, String errorMsg) {
        Log.e(AppUpdateManager.TAG, "onDownloadYYBStateChanged=========>");
    }

    @Override
    public void onDownloadYYBProgressChanged(String pkgName, long receivedDataLen, long totalDataLen) {
        Log.e(AppUpdateManager.TAG, "onDownloadYYBProgressChanged=========>");
    }
}
