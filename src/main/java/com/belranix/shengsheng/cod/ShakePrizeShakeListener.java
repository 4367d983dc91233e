/*
 * Forwards each shake that ShakeDetector reports to ShakePrizeActivity2.triggerShake. It then
 * records an opt_luyilu analytics event with type 摇动手机.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

/**
 * <p>摇动事件监听类</p>
 */
class ShakePrizeShakeListener implements ShakeDetector.ShakeListener {
    private final ShakePrizeActivity2 activity;

    ShakePrizeShakeListener(ShakePrizeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onShake() {
        // The activity reacts first; the tracking call runs only after triggerShake returns.
        activity.triggerShake();
        HashMap<String, String> orders = new HashMap<String, String>();
        orders.put("type", "摇动手机");
        AnalyticsUtils.trackEventWithParams(activity, "opt_luyilu", orders);
    }
}
