/*
 * Starts payments through two SDKs for one activity. For Alipay, startAlipay stores a PayCallback,
 * checks the network and runs PayRunnable on a new thread; the raw result is parsed by PayResult,
 * and PayResultTask, posted back to the UI thread, maps the status to onSuccess, onCancel or
 * onError. For WeChat, payWithWeChat registers the app id, checks that WeChat is installed and the
 * network is up, then sends a PayReq built from the order data and returns whether it was sent.
 * The shared callback field is read only when a result is delivered, so clearCallback stops any
 * later notifications.
 */
package com.belranix.shengsheng.mine.pay;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.model.WXSubmitDataInfo;
import com.belranix.shengsheng.utils.SocialShareConfig;
import com.belranix.shengsheng.widget.CustomDialog;

import java.lang.ref.WeakReference;

public class PayManager {
    Activity activity;
    /**
     * Shared with PayResultTask and PayErrorNotifier and replaced on each startAlipay call, so
     * only the latest caller is notified.
     */
    PayCallback callback;
    private IWXAPI wxApi;

    public PayManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Results that arrive after this call find null and are dropped.
     */
    public void clearCallback() {
        callback = null;
    }

    public void pay2(String orderInfo, PayCallback payCallback) {
        startAlipay(orderInfo, payCallback);
    }

    /**
     * Returns true only when the request was handed to WeChat; this path never touches
     * PayCallback.
     */
    public boolean payWithWeChat(WXSubmitDataInfo info) {
        boolean suc = false;

        if (info == null) {
            return suc;
        }
        String appId = SocialShareConfig.getWechatAppId();
        wxApi = WXAPIFactory.createWXAPI(activity, null);
        // The API is rebuilt and registered again with the configured app id on every call.
        wxApi.unregisterApp();
        wxApi.registerApp(appId);

        if (wxApi != null) {
            if (!SocialShareConfig.createWechatApi().isWXAppInstalled()) {
                showErrorDialog(activity, "T_T 未能在您的手机上找到微信", R.string.dlg_btn_text_know);
                return suc;
            }

            if (isNetworkAvailable(activity)) {
                PayReq req = new PayReq();
                req.appId = info.getAppid();
                req.partnerId = info.getPartnerid();
                req.prepayId = info.getPrepayid();
                req.packageValue = info.getWxPackage();
                req.nonceStr = info.getNoncestr();
                req.timeStamp = String.valueOf(info.getTimestamp());
                req.sign = info.getSign();

                wxApi.sendReq(req);

                return true;
            }
        }

        return suc;
    }

    /**
     * Shows the dialog at once and returns it; its single button only dismisses it, through
     * PayDismissListener.
     */
    public CustomDialog showErrorDialog(Context context, String msg, int btnTxt) {
        CustomDialog customDialog = new CustomDialog.Builder(context).setTitle(msg)
                .setNegativeButton(btnTxt, new PayDismissListener(PayManager.this)).create();
        customDialog.show();
        return customDialog;
    }

    public void startAlipay(String orderInfo, PayCallback payCallback) {
        // Stored before the network check; with no network, no thread starts and no callback
        // method is called.
        callback = payCallback;
        if (isNetworkAvailable(activity)) {
            try {
                Runnable payRunnable = new PayRunnable(orderInfo, activity);
                // A separate thread keeps the Alipay call, which returns only with the result, off
                // the UI thread; results come back through runOnUiThread.
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only for a connected active network. Missing network info gives false, and an exception
     * also posts the network error dialog before returning false.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            ((Activity) context).runOnUiThread(new NetworkErrorTask(this));
        }
        return false;
    }

    public interface PayCallback {
        void onSuccess();

        void onCancel();

        void onError();
    }

    public class PayResult {
        private String memo;
        private String result;
        private String resultStatus;

        /**
         * Splits on ';' and keeps the text between field={ and the last '}' of each part, so
         * "resultStatus={9000}" gives "9000"; an empty input leaves every field null.
         */
        public PayResult(String rawResult) {

            if (TextUtils.isEmpty(rawResult)) return;

            String[] resultParams = rawResult.split(";");
            for (String resultParam : resultParams) {
                if (resultParam.startsWith("resultStatus")) {
                    resultStatus = parseField(resultParam, "resultStatus");
                }
                if (resultParam.startsWith("result")) {
                    result = parseField(resultParam, "result");
                }
                if (resultParam.startsWith("memo")) {
                    memo = parseField(resultParam, "memo");
                }

            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }

        private String parseField(String str, String field) {
            // With str "memo={ok}", a prefix length of 6 and indexOf 0 give substring(6, 8), which
            // is "ok".
            String prefix = field + "={";
            return str.substring(str.indexOf(prefix) + prefix.length(), str.lastIndexOf("}"));
        }

        /**
         * @return the resultStatus
         */
        public String getResultStatus() {
            return resultStatus;
        }
    }

    /**
     * Runs on the UI thread: "9000" calls onSuccess, "6001" calls onCancel, and any other status
     * calls onError and shows a long toast with the status.
     */
    private class PayResultTask implements Runnable {
        String resultStatus;
        /**
         * Weak, so a pending task does not keep the activity reachable.
         */
        private WeakReference<Activity> activityRef;

        public PayResultTask(String resultStatus, Activity activity) {
            this.resultStatus = resultStatus;
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            if (resultStatus.equals("9000")) {
                if (callback != null) callback.onSuccess();
            } else if (resultStatus.equals("6001")) {
                if (callback != null) callback.onCancel();
            } else {
                if (callback != null) callback.onError();
                Toast.makeText(activityRef.get(), "支付请求出现异常，请稍后再试:" + resultStatus, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Worker-thread body: it calls PayTask.pay with the order string, extracts resultStatus and
     * posts PayResultTask. Any exception is logged and, if a callback is set, reported through
     * PayErrorNotifier.
     */
    class PayRunnable implements Runnable {

        /**
         * Explicit outer reference so that PayErrorNotifier, a separate class, can reach the
         * callback.
         */
        final PayManager payManager = PayManager.this;

        private String orderInfo;

        private WeakReference<Activity> activityRef;

        public PayRunnable(String orderInfo, Activity activity) {
            this.orderInfo = orderInfo;
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {

            // 构造PayTask 对象
            try {
                PayTask alipay = new PayTask(activityRef.get());
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo);
                PayResult payResult = new PayResult(result);
                String resultInfo = payResult.getResultStatus();
                activity.runOnUiThread(new PayResultTask(resultInfo, activity));
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) activity.runOnUiThread(new PayErrorNotifier(this));
            }
        }
    }
}
