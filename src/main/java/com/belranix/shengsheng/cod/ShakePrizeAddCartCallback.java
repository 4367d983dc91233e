/*
 * Handles the reply to adding a shake prize to the cart from ShakePrizeActivity. It keeps the
 * prize info so the success toast can show the prize's deadline.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.model.ShakePrizeInfo;
import com.belranix.shengsheng.event.EventTabSwitch;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.inteface.ResultCallback;
import cn.evterix.lib.utils.TimeUtils;
import de.greenrobot.event.EventBus;

class ShakePrizeAddCartCallback implements ResultCallback {
    private final ShakePrizeActivity activity;
    private final ShakePrizeInfo info;

    ShakePrizeAddCartCallback(ShakePrizeActivity activity, ShakePrizeInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onSuccess(ResponseModel resp) {
        activity.hideProgressDialog();
        if (resp.isResponseSuccess()) {
            EventBus.getDefault().post(new EventTabSwitch());
            activity.dismissDialog();
            // The deadline is info.getValid_time() formatted by TimeUtils with the pattern
            // yyyy年MM月dd日. The dialog is dismissed only on success, so a rejected reply leaves it
            // open and shows the server message.
            activity.makeToast("已加入购物车！\n请在"
                    + TimeUtils.formatTime(info.getValid_time(), "yyyy年MM月dd日")
                    + "内\n完成结算，逾期失效");
        } else {
            activity.makeToast(resp.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel resp) {
        activity.hideProgressDialog();
        // A network failure shows this fixed toast and also leaves the dialog open.
        activity.makeToast("网络延迟，商品没有加入购物车");
    }
}
