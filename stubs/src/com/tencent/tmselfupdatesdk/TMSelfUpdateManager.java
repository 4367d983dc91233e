// Stand-in for Tencent TMSelfUpdate (app-store self-update SDK). There is no app store: a check always
// answers "no update" (new APK size 0, posted to the main looper), so there is never anything to download.
package com.tencent.tmselfupdatesdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tmselfupdatesdk.model.TMSelfUpdateUpdateInfo;

public class TMSelfUpdateManager {
    private static final TMSelfUpdateManager instance = new TMSelfUpdateManager();

    private ITMSelfUpdateListener updateListener;
    private YYBDownloadListener downloadListener;

    public static TMSelfUpdateManager getInstance() {
        return instance;
    }

    public void init(Context context, String channelId, ITMSelfUpdateListener updateListener,
                     YYBDownloadListener downloadListener, Bundle extra) {
        this.updateListener = updateListener;
        this.downloadListener = downloadListener;
    }

    public void checkSelfUpdate() {
        final ITMSelfUpdateListener listener = updateListener;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always size 0 and no feature text, without asking any server, unlike
                // TMSelfUpdate, which asks its server.
                listener.onUpdateInfoReceived(new TMSelfUpdateUpdateInfo(0, null));
            }
        });
    }

    /** No update was found, so there is nothing to start. */
    public void startSelfUpdate(boolean useYYB) {
    }

    public void destroy() {
        updateListener = null;
        downloadListener = null;
    }
}
