/*
 * Handles the delete request started from ShopCarSelloutActivity. A progress dialog is shown while
 * the request runs and is hidden on every outcome. parseResponse is empty, so only the reply's
 * success flag and message are used.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.event.EventTabSwitch;
import de.greenrobot.event.EventBus;

/**
 * 删除购物车
 */
class ShopCarSelloutDeleteCallback extends AsyncResponseHandler {
    private final ShopCarSelloutActivity activity;

    ShopCarSelloutDeleteCallback(ShopCarSelloutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean cache) {
        super.onStart(cache);
        activity.showProgressDialog("正在删除");
    }

    @Override
    public void parseResponse(ResponseModel respModel) throws Throwable {
    }

    @Override
    public void onSuccess(ResponseModel response) {
        activity.hideProgressDialog();
        // On success the local items are emptied and the adapter refreshed before EventBus.getDefault().post receives
        // an EventTabSwitch.
        if (response.isResponseSuccess()) {
            activity.items.clear();
            activity.adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new EventTabSwitch());
        } else {
            // A reply the server rejects leaves the items in place and shows the server's message.
            // A network failure instead shows the fixed 删除失败 toast.
            activity.makeToast(response.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        activity.hideProgressDialog();
        activity.makeToast("删除失败");
    }
}
