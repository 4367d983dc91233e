// Stand-in for Tencent TMSelfUpdate (app-store self-update SDK): listener of update checks and downloads.
package com.tencent.tmselfupdatesdk;

import com.tencent.tmselfupdatesdk.model.TMSelfUpdateUpdateInfo;

public interface ITMSelfUpdateListener {
    void onDownloadAppProgressChanged(long receiveDataLen, long totalDataLen);

    void onDownloadAppStateChanged(int state, int errorCode, String errorMsg);

    void onUpdateInfoReceived(TMSelfUpdateUpdateInfo updateInfo);
}
