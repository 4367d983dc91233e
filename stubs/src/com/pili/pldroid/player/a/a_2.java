// Stand-in for PLDroidPlayer (Pili): its screen utility under the obfuscated name (a(context) = the screen
// size in pixels as (width, height)).
package com.pili.pldroid.player.a;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

public class a_2 {
    public static Pair<Integer, Integer> a(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Pair<Integer, Integer>(metrics.widthPixels, metrics.heightPixels);
    }
}
