/*
 * Handles the reply to an add-to-cart request. When a ResultCallback is supplied, it receives the
 * success and failure outcomes unchanged. Otherwise this handler shows its own toast, and on a
 * successful response it also posts an EventTabSwitch on the default EventBus.
 */
package com.belranix.shengsheng.cod.parse;

import cn.evterix.lib.utils.ToastUtils;

import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.event.EventTabSwitch;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.inteface.ResultCallback;

final class AddToCartCallback extends AsyncResponseHandler {

    /**
     * May be null; null selects the built-in toast behaviour in both onSuccess and onFailure.
     */
    final ResultCallback listener;

    AddToCartCallback(ResultCallback resultCallback) {
        this.listener = resultCallback;
    }

    @Override
    public void onStart(boolean cacheData) {
        super.onStart(cacheData);
    }

    /**
     * Left empty, so no response object is set and onSuccess relies only on the status and
     * message.
     */
    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {

    }


    @Override
    public void onSuccess(ResponseModel responseModel) {
        // listener --> handle the custom event
        if (listener != null) {
            listener.onSuccess(responseModel);
            // Returning here stops the toast and the tab-switch event from firing when a listener
            // exists.
            return;
        }
        if (responseModel.isResponseSuccess()) {
            ToastUtils.show(XjbApplication.getInstance(), "加入成功！请进购物车完成结算");
            de.greenrobot.event.EventBus.getDefault().post(new EventTabSwitch());
        } else {
            ToastUtils.show(XjbApplication.getInstance(), responseModel.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        if (listener != null) {
            listener.onFailure(responseModel);
        } else {
            ToastUtils.show(XjbApplication.getInstance(), "网络延迟，商品没有加入购物车");
        }
    }

}
