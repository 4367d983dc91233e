// Stand-in for Tencent TMSelfUpdate (app-store self-update SDK): listener of the app-store download.
package com.tencent.tmselfupdatesdk;

public interface YYBDownloadListener {
    void onCheckDownloadYYBState(String pkgName, int downloadState, long receivedDataLen, long totalDataLen);

    void onDownloadYYBStateChanged(String pkgName, int state, int errorCode, String errorMsg);

    void onDownloadYYBProgressChanged(String pkgName, long receivedDataLen, long totalDataLen);
}
