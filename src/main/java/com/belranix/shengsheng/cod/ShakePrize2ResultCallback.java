/*
 * Handles the reply to a shake-prize request made from ShakePrizeActivity2. Every path hides the
 * progress dialog and reports the outcome through notifyCompletion.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.event.EventTabSwitch;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.inteface.ResultCallback;
import de.greenrobot.event.EventBus;

class ShakePrize2ResultCallback implements ResultCallback {
    private final ShakePrizeActivity2 activity;

    ShakePrize2ResultCallback(ShakePrizeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseModel respModel) {
        activity.hideProgressDialog();
        // Only a reply marked successful posts EventTabSwitch on the default EventBus and reports
        // true. A rejected reply reports false and shows its message as a toast. A network failure
        // reports false with no toast.
        if (respModel.isResponseSuccess()) {
            EventBus.getDefault().post(new EventTabSwitch());
            activity.notifyCompletion(true);
        } else {
            activity.notifyCompletion(false);
            activity.makeToast(respModel.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel respModel) {
        activity.hideProgressDialog();
        activity.notifyCompletion(false);
    }
}
