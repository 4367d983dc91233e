// Stand-in for PLDroidCameraStreaming (Pili): the SDK set-up; there is no native library to load.
package com.pili.pldroid.streaming;

import android.content.Context;

public class StreamingEnv {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
