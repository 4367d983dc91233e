/*
 * Forwards page resume and pause calls and custom events to MobclickAgent, and every call is gated
 * by isEnabled. trackEvent is trackEventWithParams called with a null map.
 */
package com.belranix.shengsheng.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class AnalyticsUtils {
    public static void onResume(Context context) {
        if (isEnabled()) {
            MobclickAgent.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if (isEnabled()) {
            MobclickAgent.onPause(context);
        }
    }

    public static void trackEventWithParams(Context context, String eventId, Map<String, String> params) {
        if (isEnabled()) {
            // A null or empty map falls back to the event-only overload, so callers never need to
            // build an empty map.
            if (params != null && !params.isEmpty()) {
                MobclickAgent.onEvent(context, eventId, params);
            } else {
                MobclickAgent.onEvent(context,eventId);
            }
        }
    }

    public static void trackEvent(Context context, String eventId) {
        trackEventWithParams(context, eventId, null);
    }

    private static boolean isEnabled() {
        // Returns a constant true, so every call reaches MobclickAgent.
        return true;
    }
}
