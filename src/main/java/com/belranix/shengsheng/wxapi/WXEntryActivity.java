/*
 * The entry activity the WeChat SDK calls back into. onCreate hands the launching intent to the
 * API, which dispatches to onReq or onResp. onResp tells login authorization apart from sharing: a
 * successful SendAuth reply posts its code in an EventThirdAccountInfo. Any other success posts a
 * success EventShare and notifies the WX share URI observers. Cancel, denial and other errors post
 * cancel or failure events with a toast, and every reply finishes the activity.
 */
package com.belranix.shengsheng.wxapi;

import android.os.Bundle;
import android.view.View;

import cn.evterix.lib.utils.StringUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.CommonObserver;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.live.model.event.EventShare;
import com.belranix.shengsheng.pub.model.EventThirdAccountInfo;
import com.belranix.shengsheng.utils.SocialShareConfig;

import de.greenrobot.event.EventBus;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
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
        // Incoming requests are received and ignored; only onResp acts.
        switch (baseReq.getType()) {
            default:

                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // SendAuth replies come from login authorization. An empty code shows a failure
                // toast without posting any event.
                if (resp instanceof SendAuth.Resp){
                    String code =((SendAuth.Resp)resp).code;
                    if (!StringUtils.isEmpty(code)){
                        EventBus.getDefault().post(new EventThirdAccountInfo(1,code));
                    }else{
                        makeToast("授权失败");
                    }

                }else {
                    makeToast("分享成功");
                    EventBus.getDefault().post(EventShare.getSuccessEvent());
                    CommonObserver.notifyUriChanged(CommonObserver.WX_SHARE_URI);
                }

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // Cancel and denial codes are handled the same for authorization replies, so an
                // authorization cancel also posts a share cancel event.
                EventBus.getDefault().post(EventShare.getCancelEvent());
                makeToast(R.string.errcode_cancel);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                EventBus.getDefault().post(EventShare.getFailedEvent());
                makeToast(R.string.errcode_deny);
                break;
            default:
                EventBus.getDefault().post(EventShare.getFailedEvent());
                makeToast(R.string.errcode_unknown);
                break;
        }
        finish();
    }
}
