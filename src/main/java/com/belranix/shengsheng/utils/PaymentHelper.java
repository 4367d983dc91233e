/*
 * Drives Alipay and WeChat Pay checkout for one Activity and owns the blocking loading dialog. The
 * Alipay path runs submitOrder, then PayRequestCallback, startAliPay and AliPayThread, and ends in
 * PayResultHandler. The WeChat path runs requestWxPrepay, then WxPrepayCallback, then startWxPay,
 * which sends the request to the WeChat app. The package-private fields are shared with those
 * helper classes, which read the activity and order number and write back the raw server
 * responses.
 */
package com.belranix.shengsheng.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.cod.model.WXSubmitDataInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.widget.CustomDialog;
import com.belranix.shengsheng.widget.ProgressBarLayout;

import java.util.HashMap;

import cn.evterix.lib.utils.CacheHelper;
import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.ToastUtils;

public class PaymentHelper {
    Activity activity;
    /**
     * Handler's no-argument constructor binds to the constructing thread's Looper, so the helper
     * must be built on a thread that has one, normally the main thread, where AliPayThread's
     * results are then handled.
     */
    Handler resultHandler = new PayResultHandler(this);
    /**
     * Raw Alipay order response, written by PayRequestCallback and sent along when a payment
     * fails.
     */
    String payResponse;
    /**
     * Set by submitOrder or setOrderSn; PayResultHandler uses it as the cookieMap key and in
     * failure reports, and requestWxPrepay does not set it.
     */
    String orderSn;
    String prepayResponse;
    private String payInfo;
    private ProgressBarLayout progressLayout;
    private Dialog loadingDialog;
    private CacheHelper timer;


    public PaymentHelper(Activity context) {
        activity = context;
        timer = new CacheHelper();
        // An empty title leaves the layout's default progress text.
        initLoadingDialog("");
    }

    public void setOrderSn(String sn) {
        orderSn = sn;
    }

    public void setPayResponse(String resp) {
        payResponse = resp;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getPrepayResponse() {
        return prepayResponse;
    }

    public void setPrepayResponse(String prepayResponse) {
        this.prepayResponse = prepayResponse;
    }

    public void submitOrder(String sn) {
        HashMap<String, String> map = new HashMap<String, String>();
        orderSn = sn;
        map.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        map.put("order_sn", sn);
        String url = ApiUrls.ShopUrls.doAlipayUrl;
        RequestBuild request = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setMethod(HttpMethodEnum.POST)
                .setParams(map).build();
        RequestSender2.sendWithTicket(request, new PayRequestCallback(this));
    }

    public void requestWxPrepay(String sn) {

        // Without the WeChat app, a dialog that does not finish the activity is shown and no
        // request is sent.
        if (!SocialShareConfig.createWechatApi().isWXAppInstalled()) {
            showAlertDialog(activity, "T_T 未能在您的手机上找到微信", R.string.dlg_btn_text_know, false);
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        map.put("order_sn", sn);
        String url = ApiUrls.ShopUrls.doWxPayUrl;
        RequestBuild request = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setMethod(HttpMethodEnum.POST)
                .setParams(map).build();
        RequestSender2.sendWithTicket(request, new WxPrepayCallback(this));
    }

    public void startWxPay(WXSubmitDataInfo wxData) {
        // The dialog is shown first, and each early return below hides it again.
        showLoadingTimed();
        if (!SocialShareConfig.createWechatApi().isWXAppInstalled()) {
            ToastUtils.show(activity, "T_T 未能在您的手机上找到微信");
            hideLoading();
            return;
        }
        if (wxData == null) {
            ToastUtils.show(activity, "无支付数据");
            hideLoading();
            return;
        }

        PayReq req = new PayReq();
        req.appId = wxData.getAppid();
        req.partnerId = wxData.getPartnerid();
        req.prepayId = wxData.getPrepayid();
        req.nonceStr = wxData.getNoncestr();
        req.timeStamp = wxData.getTimestamp();
        req.packageValue = wxData.getWxPackage();
        req.sign = wxData.getSign();
        Logger.debug("d", "调起支付的package串：" + req.packageValue);
        // Nothing here waits for the outcome; on this path only the scheduled HideLoadingTask
        // closes the loading dialog.
        SocialShareConfig.createWechatApi().sendReq(req);
    }

    public void startAliPay(String alipayInfo) {
        showLoadingTimed();
        // PayRequestCallback already skips empty strings; this check covers other callers.
        if (StringUtils.isEmpty(alipayInfo)) {
            ToastUtils.show(activity, "无支付数据");
            hideLoading();
            return;
        }
        // The SDK call runs off the main thread, and its result arrives as a message on
        // resultHandler.
        new AliPayThread(this, alipayInfo).start();
    }

    /**
     * Shows a one-button dialog; passing finished as true makes the button also finish the
     * activity.
     */
    public CustomDialog showAlertDialog(Activity activity, String message, int buttonTextId, boolean finished) {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(activity);
        customBuilder.setTitle(message).setNegativeButton(buttonTextId,
                new DialogClickListener(this, finished, activity));

        CustomDialog dialog = customBuilder.create();
        dialog.show();
        return dialog;
    }

    protected void initLoadingDialog(String title) {
        loadingDialog = new Dialog(activity, R.style.CustomTheme_Dialog);
        progressLayout = (ProgressBarLayout) View.inflate(activity,
                R.layout.progressbar_dialog, null);
        if (!StringUtils.isEmpty(title)) {
            TextView tvProgress = (TextView) progressLayout.findViewById(R.id.tvProgress);
            tvProgress.setText(title);
        }
        loadingDialog.setContentView(progressLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadingDialog.setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes the dialog, so only hideLoading dismisses it.
        loadingDialog.setCancelable(false);
    }


    final void showLoading() {
        // Starting from a hidden state resets the progress view before both are shown again.
        hideLoading();
        progressLayout.show();
        loadingDialog.show();
    }

    final void hideLoading() {
        // Does nothing unless the dialog is showing, so the repeated calls from the callbacks and
        // the timer dismiss it only once.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            progressLayout.hide();
            loadingDialog.dismiss();
        }
    }

    private void showLoadingTimed() {
        showLoading();
        // Hides the dialog again 1500 ms later, even if no result has come back.
        timer.postDelayed(new HideLoadingTask(this), 1500L);
    }
}
