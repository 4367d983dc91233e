/*
 * Shake listener for the prize activity that forwards each detected shake to onShake on the
 * activity and then logs an analytics event with type "摇动手机".
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

class ShakeDetectorCallback implements ShakeDetector.ShakeListener {
    final ShakePrizeActivity activity;

    ShakeDetectorCallback(ShakePrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShake() {
        activity.onShake();
        HashMap<String, String> param = new HashMap<>();
        param.put("type", "摇动手机");
        AnalyticsUtils.trackEventWithParams(activity, "opt_luyilu", param);
    }
}
