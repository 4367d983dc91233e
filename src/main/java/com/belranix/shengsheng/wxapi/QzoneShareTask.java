/*
 * A Runnable that hands a prepared Qzone share bundle to the Tencent SDK. It uses the helper's
 * context, cast to Activity, as the launcher and the helper's listener for results, and skips the
 * call when the SDK instance is null.
 */
package com.belranix.shengsheng.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

class QzoneShareTask implements Runnable{
    final TencentShareHelper helper;
    final Tencent tencentApi;
    final Bundle bundle;

    QzoneShareTask(TencentShareHelper helper, Tencent tencentApi, Bundle bundle) {
        this.helper = helper;
        this.tencentApi = tencentApi;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        if(tencentApi != null) {
            tencentApi.shareToQzone((Activity) helper.context, bundle, helper.listener);
        }
    }

}
