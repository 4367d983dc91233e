// Stand-in for Tencent TMSelfUpdate (app-store self-update SDK): the answer of an update check
// (new APK size 0: no update).
package com.tencent.tmselfupdatesdk.model;

public class TMSelfUpdateUpdateInfo {
    private final long newApkSize;
    private final String newFeature;

    public TMSelfUpdateUpdateInfo(long newApkSize, String newFeature) {
        this.newApkSize = newApkSize;
        this.newFeature = newFeature;
    }

    public long getNewApkSize() {
        return newApkSize;
    }

    public String getNewFeature() {
        return newFeature;
    }
}
