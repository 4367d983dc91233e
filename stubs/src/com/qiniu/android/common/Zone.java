// Stand-in for the Qiniu Android SDK (com.qiniu.android): an upload zone, its main and backup address.
package com.qiniu.android.common;

public final class Zone {
    public final ServiceAddress up;
    public final ServiceAddress upBackup;

    public Zone(ServiceAddress up, ServiceAddress upBackup) {
        this.up = up;
        this.upBackup = upBackup;
    }
}
