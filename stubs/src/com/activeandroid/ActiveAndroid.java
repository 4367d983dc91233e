// Stand-in for ActiveAndroid: the app only starts and stops it (it uses none of its tables), so there is
// no database to open; initialize keeps the application context until dispose.
package com.activeandroid;

import android.content.Context;

public final class ActiveAndroid {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void dispose() {
        context = null;
    }
}
