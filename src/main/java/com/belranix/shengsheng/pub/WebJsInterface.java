/*
 * Exposes native calls to the JavaScript of pages shown in WebViewActivity. These methods are
 * invoked on a WebView background thread, so calls that touch views are wrapped in small Runnables
 * that keep this bridge and are posted with runOnUiThread. Calls that hand out account data or add
 * to the cart first check activity.hostAllowed as it stands at call time.
 */
package com.belranix.shengsheng.pub;

import android.app.Activity;
import android.os.Vibrator;
import android.webkit.JavascriptInterface;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.cod.parse.OrderApi;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.utils.AccountManager;

import cn.evterix.lib.utils.NetworkUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.ToastUtils;

public class WebJsInterface {

    /**
     * Package-visible so the posted Runnables can reach the activity.
     */
    WebViewActivity activity;

    public WebJsInterface(WebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public int getVersion() {
        return 1;
    }

    @JavascriptInterface
    public void setModuleTitle(final String title) {
        activity.runOnUiThread(new SetModuleTitleRunnable(this, title));
    }

    @JavascriptInterface
    public void hideHeadView() {
        activity.runOnUiThread(new HideHeadViewRunnable(this));
    }

    @JavascriptInterface
    public void showHeadView() {
        activity.runOnUiThread(new ShowHeadViewRunnable(this));
    }

    @JavascriptInterface
    public void makeToast(String msg) {
        ToastUtils.show(XjbApplication.getInstance(), msg);
    }

    @JavascriptInterface
    public void showDialog(final String msg) {
        activity.runOnUiThread(new ShowDialogRunnable(this, msg));
    }

    @JavascriptInterface
    public void dismissViewAnimated() {
        activity.runOnUiThread(new DismissViewRunnable(this));
    }

    @JavascriptInterface
    public void showLoadingBar() {
        activity.runOnUiThread(new ShowLoadingBarRunnable(this));
    }

    @JavascriptInterface
    public void hideLoadingBar() {
        activity.runOnUiThread(new HideLoadingBarRunnable(this));
    }

    @JavascriptInterface
    public void showShareDialog(String title, String content, String thumb, String url) {
        activity.runOnUiThread(new ShareRunnable(this, thumb, title, content, url));
    }

    @JavascriptInterface
    public void requestAddToCart(String goodsId, String amount) {
        if (!activity.hostAllowed) {
            return;
        }
        // amount must be a decimal integer string: "3" becomes 3, while "" or "2.5" makes
        // Integer.valueOf throw NumberFormatException before the cart call.
        int count = Integer.valueOf(amount);
        OrderApi.addToCart(goodsId, count);
    }

    @JavascriptInterface
    public String getUserInfo() {
        String params = "";
        if (activity.hostAllowed) {
            // A host that is not allowed gets an empty string; an allowed one gets the common
            // query plus ticket_id and is_user, which is 1 for a user account and 0 otherwise.
            params = RequestBuild.buildCommonQuery() + "&ticket_id=" + AccountPrefs.getInstance().getTicketId() +
                    "&is_user=" + (AccountManager.isUserAccount() ? "1" : "0");
        }
        return params;
    }

    @JavascriptInterface
    public boolean isUserLogined() {
        // True only when the stored account type is exactly 1.
        return 1 == AccountPrefs.getInstance().getAccountType();
    }

    @JavascriptInterface
    public void goLogin() {
        activity.runOnUiThread(new DelayedLaunchRunnable(this));
    }

    @JavascriptInterface
    public String getNetWorkType() {
        return NetworkUtils.getNetworkTypeName(XjbApplication.getInstance());
    }

    @JavascriptInterface
    public void startVibrator() {
        final Vibrator vibrator = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
        // Pattern {300, 800}: wait 300 ms, then vibrate 800 ms; repeat index -1 plays it once.
        vibrator.vibrate(new long[]{300, 800}, -1);
    }

    @JavascriptInterface
    public void setTopLeftButton(String title, String color) {
        // An empty title is ignored; the color argument becomes the button's tag and may be empty.
        if (!StringUtils.isEmpty(title)) {
            activity.runOnUiThread(new SetTopLeftButtonRunnable(this, title, color));
        }
    }

    @JavascriptInterface
    public void setTopRightButton(String title, String color) {
        // Both title and color must be non-empty here, unlike the left button, which needs only a
        // title.
        if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(color)) {
            activity.runOnUiThread(new SetTopRightButtonRunnable(this, title, color));
        }
    }
}
