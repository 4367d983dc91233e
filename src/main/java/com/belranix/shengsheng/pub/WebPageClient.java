/*
 * Page-loading callbacks for WebViewActivity's WebView. Each page start triggers a host check.
 * Each finished page unblocks network images, copies the page title into the module title and
 * calls isCurrentUrlTrusted. Link clicks are split into in-app routes, a re-login case and normal
 * loads.
 */
package com.belranix.shengsheng.pub;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.mine.XjbLoginActivity;
import cn.evterix.lib.utils.StringUtils;

class WebPageClient extends WebViewClient {

    final WebViewActivity activity;

    WebPageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            // The activity's webView field may still be null here, so it is looked up from the
            // layout before use.
            if (activity.webView == null) {
                activity.webView = (WebView) activity.findViewById(R.id.webView);
            }
            activity.webView.getSettings().setBlockNetworkImage(false);
            if (!StringUtils.isEmpty(view.getTitle())) {
                activity.setModuleTitle(view.getTitle());
            }
            super.onPageFinished(view, url);
            activity.isCurrentUrlTrusted();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The new page's script may call the bridge before it finishes: check its host now.
        activity.checkHost(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        boolean overrideUrlLoading;
        // Links with scheme evmeza.xjb and host splash or belranix are routed inside the
        // app. The WebView does not load them.
        if (uri.getScheme().equalsIgnoreCase("evmeza.xjb") // 应用内跳转
                && (uri.getHost().equalsIgnoreCase("splash")
                || uri.getHost().equalsIgnoreCase("belranix"))) {
            activity.handleSchemeUri(uri);
            overrideUrlLoading = true;
        } else if (url.contains("ticket_error=true")) { // 需要重新登录
            Intent loginIntent = new Intent(activity, XjbLoginActivity.class);
            activity.startActivityForResult(loginIntent, 1001);
            overrideUrlLoading = super.shouldOverrideUrlLoading(view, url);
        } else {
            overrideUrlLoading = super.shouldOverrideUrlLoading(view, url);
        }
        return overrideUrlLoading;
    }
}
