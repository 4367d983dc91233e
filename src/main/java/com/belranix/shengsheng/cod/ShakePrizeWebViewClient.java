/*
 * Routes navigation in ShakePrizeActivity2's web view. Links on the evmeza.xjb scheme with host
 * splash or belranix go to the activity's handleUri, and all others get the default handling. A
 * URL carrying ticket_error=true also opens the login screen. When a page finishes, network images
 * are re-enabled and the page title is copied to the activity.
 */
package com.belranix.shengsheng.cod;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.evterix.lib.utils.StringUtils;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.mine.XjbLoginActivity;

class ShakePrizeWebViewClient extends WebViewClient {
    private final ShakePrizeActivity2 activity;

    ShakePrizeWebViewClient(ShakePrizeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            // The web view is looked up on first use and cached in the activity, the same way the
            // chrome client caches the progress bar.
            if (activity.webView == null) {
                activity.webView = (WebView) activity.findViewById(R.id.webView);
            }
            // Images are unblocked once the page is done. If any step in this block throws, the
            // exception is printed and swallowed, and super.onPageFinished is skipped.
            activity.webView.getSettings().setBlockNetworkImage(false);
            if (!StringUtils.isEmpty(view.getTitle())) {
                activity.setModuleTitle(view.getTitle());
            }

            super.onPageFinished(view, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean ret;
        Uri uri = Uri.parse(url);
        // 内置 scheme 的链接交由页面自己处理
        if (uri.getScheme().equalsIgnoreCase("evmeza.xjb") &&
                (uri.getHost().equalsIgnoreCase("splash") || uri.getHost().equalsIgnoreCase("belranix"))) {
            activity.handleUri(uri);
            ret = true;
        } else {
            // The login screen starts with request code 1001. The URL still goes through the
            // default handling afterwards.
            if (url.contains("ticket_error=true")) {
                Intent intent = new Intent(activity, XjbLoginActivity.class);
                activity.startActivityForResult(intent, 1001);
            }
            ret = super.shouldOverrideUrlLoading(view, url);
        }
        return ret;
    }
}
