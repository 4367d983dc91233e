/*
 * Receives the self-update SDK's results for this app after AppUpdateManager.checkUpdate registers
 * it. The two download callbacks only log. onUpdateInfoReceived posts an EventUserSettings on the
 * default EventBus when an update is available, so subscribers learn of it.
 */
package com.belranix.shengsheng.pub;

import android.util.Log;

import com.tencent.tmselfupdatesdk.ITMSelfUpdateListener;
import com.tencent.tmselfupdatesdk.model.TMSelfUpdateUpdateInfo;
import com.belranix.shengsheng.event.EventUserSettings;

import de.greenrobot.event.EventBus;

class UpdateInfoListener implements ITMSelfUpdateListener {
    final AppUpdateManager owner;

    UpdateInfoListener(AppUpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadAppProgressChanged(long receiveDataLen, long totalDataLen) {
        Log.e(AppUpdateManager.TAG, "onDownloadAppProgressChanged=========>");
    }

    @Override
    public void onDownloadAppStateChanged(int state, int errorCode, String errorMsg) {
        Log.e(AppUpdateManager.TAG, "onDownloadAppStateChanged=========>");
    }

    @Override
    public void onUpdateInfoReceived(TMSelfUpdateUpdateInfo updateInfo) {
        Log.e(AppUpdateManager.TAG, "onUpdateInfoReceived=========>");
        // A nonzero new APK size is taken to mean a newer version exists. The event then carries
        // true and the new-feature text.
        if (updateInfo.getNewApkSize() != 0) {//有新版本
            EventUserSettings event = new EventUserSettings(true, updateInfo.getNewFeature());
            EventBus.getDefault().post(event);
        }
    }
}
