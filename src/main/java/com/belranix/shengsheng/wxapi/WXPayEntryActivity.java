package com.belranix.shengsheng.wxapi;

import android.os.Bundle;
import android.view.View;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.event.EventPaymentState;
import com.belranix.shengsheng.utils.SocialShareConfig;

import de.greenrobot.event.EventBus;

/**
 * 微信支付结果: WeChat hands the pay result here; it goes out as an EventPaymentState with pay type
 * 2 (success, cancel, or failure with the error code) and the screen closes.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = SocialShareConfig.createWechatApi();
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onClickReal(View v) {

    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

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
        finish();
    }
}
