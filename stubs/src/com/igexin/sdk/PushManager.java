// Stand-in for the Getui push SDK: there is no push service; initialize turns push on, turnOffPush off
// (kept only as a flag), and no message ever arrives.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private boolean on;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        on = true;
    }

    public void turnOffPush(Context context) {
        on = false;
    }
}
