/*
 * Wraps the Tencent self-update SDK in a single shared instance. checkUpdate destroys any earlier
 * SDK session, initializes a new one with the application context and this object's two listeners,
 * then requests an update check. Results arrive later through UpdateInfoListener and
 * DownloadStateListener, which both keep a reference back to this manager.
 */
package com.belranix.shengsheng.pub;

import com.tencent.tmselfupdatesdk.ITMSelfUpdateListener;
import com.tencent.tmselfupdatesdk.TMSelfUpdateManager;
import com.tencent.tmselfupdatesdk.YYBDownloadListener;
import com.belranix.shengsheng.app.XjbApplication;

/**
 * 获取app更新信息
 */
public class AppUpdateManager {
    /**
     * Log tag that both listener classes also write under.
     */
    static String TAG = "NavigationActivity";
    private static AppUpdateManager instance = new AppUpdateManager();

    //更新信息的监听回调
    private ITMSelfUpdateListener updateListener = new UpdateInfoListener(this);
    //下载状态改变回调
    private YYBDownloadListener downloadListener = new DownloadStateListener(this);

    private AppUpdateManager() {
    }

    public static AppUpdateManager getInstance() {
        return instance;
    }

    //检查更新
    public void checkUpdate() {
        //更新sdk初始化
        TMSelfUpdateManager tmSelfUpdateManager = TMSelfUpdateManager.getInstance();
        tmSelfUpdateManager.destroy();
        tmSelfUpdateManager.init(XjbApplication.getInstance(), "YOUR_SELF_UPDATE_APP_ID", updateListener, downloadListener, null);
        //检测
        tmSelfUpdateManager.checkSelfUpdate();
    }
}
