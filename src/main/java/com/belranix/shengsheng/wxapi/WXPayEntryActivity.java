/*
 * Turns WeChat's pay response code into one of three EventPaymentState posts on the default
 * EventBus: OK, user cancel, or any other code passed on as its number. The activity then always
 * finishes, so it never stays visible after the response.
 */
package com.belranix.shengsheng.wxapi;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.belranix.shengsheng.event.EventPaymentState;

import de.greenrobot.event.EventBus;

/**
 * 微信支付结果: WeChat hands the pay result here; it goes out as an EventPaymentState with pay type
 * 2 (success, cancel, or failure with the error code) and the screen closes. Setting up the WeChat
 * API and taking the launching intent is WXEntryActivity's.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                EventBus.getDefault().post(new EventPaymentState(2, true));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                EventBus.getDefault().post(new EventPaymentState(2, false, true));
                break;
            default:
                EventBus.getDefault().post(new EventPaymentState(2, false, String.valueOf(resp.errCode)));
                break;
        }
        // Runs on every branch, so the screen closes whatever the result.
        finish();
    }
}
