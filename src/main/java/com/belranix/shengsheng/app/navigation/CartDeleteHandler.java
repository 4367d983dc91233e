/*
 * Receives the result of the cart delete request. Every outcome hides the fragment's progress
 * dialog. A successful delete is announced as a tab-switch event, and otherwise the server's
 * message or a fixed failure text is shown as a toast.
 */
package com.belranix.shengsheng.app.navigation;

import com.belranix.shengsheng.event.EventTabSwitch;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import de.greenrobot.event.EventBus;

class CartDeleteHandler extends AsyncResponseHandler {

    final ShopCartFragment fragment;

    CartDeleteHandler(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    public void onStart(boolean started) {
        super.onStart(started);
    }

    /**
     * Nothing is parsed here, because onSuccess reads only the response status and message.
     */
    public void parseResponse(ResponseModel response) throws Throwable {
    }

    public void onSuccess(ResponseModel response) {
        this.fragment.hideProgressDialog();
        if(response.isResponseSuccess()) {
            // On success an EventTabSwitch is posted through EventBus.getDefault().post instead of reloading here.
            EventBus.getDefault().post(new EventTabSwitch());
        } else {
            this.fragment.makeToast(response.getResponseMsg());
        }

    }

    /**
     * A transport failure shows a fixed toast text instead of a server message.
     */
    public void onFailure(ResponseModel response) {
        this.fragment.hideProgressDialog();
        this.fragment.makeToast("删除失败");
    }
}
