/*
 * Handles the reply to a shake prize request. A progress dialog shows and shaking stays locked
 * while the request runs. A successful reply passes the prize to the activity, and any other
 * outcome opens the prize dialog with no prize and -1. On the first success of a day it also
 * resets the daily reminder alarm.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.model.ShakePrizeInfo;
import com.belranix.shengsheng.cod.parse.ShakeResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.app.NotificationScheduler;
import com.belranix.shengsheng.utils.AppPreferences;

import java.util.Date;

import cn.evterix.lib.utils.TimeUtils;

class ShakePrizeCallback extends AsyncResponseHandler {
    final ShakePrizeActivity activity;

    ShakePrizeCallback(ShakePrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isFromCache) {
        super.onStart(isFromCache);
        // Shaking stays locked while the request runs; any onSuccess or onFailure clears it.
        activity.shakeLocked = true;
        activity.showProgressDialog("准备福利中", false);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ShakeResponseParser.parseShakePrize(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideProgressDialog();
        if (responseModel.isResponseSuccess()) {
            ShakePrizeInfo prizeInfo = (ShakePrizeInfo) responseModel.getResponseObject();
            activity.handleShakeResult(prizeInfo);
            activity.shakeLocked = false;
            // The stored time is in milliseconds and both sides are divided by 1000 to give
            // seconds, so this branch runs only on the first successful shake of a day.
            if (!TimeUtils.isSameDay(AppPreferences.getUsedLuyiluTime() / 1000, System.currentTimeMillis() / 1000)) {
                NotificationScheduler.cancelUsedRouteAlarm();
                // The reminder is cancelled and today is recorded before a new one may be set, so
                // a later shake today skips this block.
                AppPreferences.setUsedLuyiluTime(System.currentTimeMillis());
                Date date = new Date();
                int hours = date.getHours();
                // Only hours 7 to 22 in local time schedule the alarm: at 22:30 the hour is 22 and
                // it is set, while at 23:10 it is not.
                if (hours < 23 && hours > 6) {
                    NotificationScheduler.scheduleUsedRouteAlarm(TimeUtils.getAlarmSeconds(System.currentTimeMillis()).longValue() * 1000);
                }
            }
        } else {
            // A refused request opens the same empty prize dialog as a network failure.
            activity.showPrizeDialog((ShakePrizeInfo) null, -1);
            activity.shakeLocked = false;
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideProgressDialog();
        activity.showPrizeDialog((ShakePrizeInfo) null, -1);
        activity.shakeLocked = false;
    }
}
