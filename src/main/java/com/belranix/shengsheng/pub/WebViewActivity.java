/*
 * Shows a web page in a WebView, taking the URL, title, module and ticket flag from the launching
 * intent. URLs with the evmeza.xjb scheme are not loaded: they are routed to app screens and the
 * activity finishes. For hosts on the allow list only, common request headers are attached and, if
 * asked for, a ticket_id query parameter is appended. checkHost records its last answer in
 * hostAllowed. A login-success event or the top-right button reloads the page, and downloads are
 * passed to an external viewer.
 */
package com.belranix.shengsheng.pub;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.growingio.android.sdk.collection.GrowingIO;
import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.AppConfig;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventLoginSuccess;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.utils.ActivityRouter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {


    WebView webView;
    ProgressBar progressBar;
    private String url;
    /**
     * Overwritten by every checkHost call with whether the last URL checked had a listed host;
     * volatile so other threads see the latest write.
     */
    public volatile boolean hostAllowed;
    private boolean needTicketId;
    private WebViewClient webViewClient = new WebPageClient(this);
    private WebChromeClient chromeClient = new WebProgressClient(this);
    /**
     * Matched by whole-string equality against Uri.getHost(), so a subdomain of a listed host does
     * not match; shared by all instances.
     */
    static ArrayList<String> allowedHosts = new ArrayList<String>();
    private AccountPrefs userSession = AccountPrefs.getInstance();
    private String secureModule;

    static {
        allowedHosts.add("market.app.example");
        allowedHosts.add("h5.app.example");
        allowedHosts.add("files.storage.example");
    }


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xjb_webview_layout);
        EventBus.getDefault().register(this);
        url = getIntent().getStringExtra("webview_url");
        // Runs before loading so hostAllowed reflects the intent URL; a null URL yields false.
        checkHost(url);
        initWebView();
        String title = getIntent().getStringExtra("webview_top_title");
        setModuleTitle(title == null ? "详情" : title);
        // Both extras must be read before loadUrl, because buildHeaders and appendTicketId use
        // them.
        secureModule = getIntent().getStringExtra("webview_intent_secure_module");
        needTicketId = getIntent().getBooleanExtra("webview_need_tickid", false);
        loadUrl();
        fetchAppInfo();
    }

    private void initWebView() {
        showTopLeftButton();
        showTopRightButtonImg(R.drawable.btn_web_refresh);

        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.horizontalProgressBar);
        webView.setDownloadListener(new DownloadStartListener());
        // Scripts, DOM storage and the bridge object (exposed to page scripts as TaquJSBridge) are
        // enabled; caching is off so every load goes to the network.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new WebJsInterface(this), "TaquJSBridge");
    }

    private void loadUrl() {
        try {
            if (!StringUtils.isEmpty(url)) {
                Uri rawUri = Uri.parse(url);
                // The scheme is compared lower-cased; such URLs are handed to handleSchemeUri and
                // the activity closes instead of showing a page.
                if (rawUri.getScheme() != null && "evmeza.xjb".equals(rawUri.getScheme().toLowerCase())) {
                    handleSchemeUri(rawUri);
                    finish();
                } else {
                    // The tracking hook is attached only when this config flag is set, before the
                    // page clients are installed.
                    if (AppConfig.isPushEnabled) {
                        GrowingIO.trackWebView(webView, chromeClient);
                    }
                    webView.setWebViewClient(webViewClient);
                    webView.setWebChromeClient(chromeClient);
                    //添加公共头
                    webView.loadUrl(appendTicketId(url), buildHeaders(url));
                }
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, leaving an empty page.
            e.printStackTrace();
        }
    }

    /**
     * 给H5添加公共头部
     */
    private HashMap<String, String> buildHeaders(String url) {
        // Unlisted hosts get no headers at all, so common params only reach allowed hosts.
        if (!isAllowedHost(url)) {
            return new HashMap<String, String>();
        }
        HashMap<String, String> headers = RequestBuild.addCommonParams(null, secureModule, url);
        // Only the lower-case key is removed, leaving the Host header to the WebView, which takes
        // it from the URL.
        if (headers.containsKey("host")) {
            headers.remove("host");
        }
        return headers;
    }

    final boolean isCurrentUrlTrusted() {
        // Checks the page now shown, not the intent URL, and overwrites hostAllowed as a side
        // effect.
        return checkHost(webView.getUrl());
    }

    private boolean isAllowedHost(String url) {
        // A relative or malformed URL has a null host, which the list never contains.
        return url != null && allowedHosts.contains(Uri.parse(url).getHost());
    }

    boolean checkHost(String url) {
        if (isAllowedHost(url)) {
            Logger.log("安全域名请求调用setAppinfo接口，已同意！！！");
            hostAllowed = true;
        } else {
            Logger.log("重要＝＝》非法的域名请求调用setAppinfo接口，已拒绝！！！");
            hostAllowed = false;
        }
        return hostAllowed;
    }

    /**
     * 跳转URL
     * evmeza.xjb://xxxxx?a=1&a=2
     * {@link ActivityRouter}
     */
    void handleSchemeUri(Uri rawUri) {
        try {
            String pathUri = StringUtils.uriToString(rawUri);
            params = StringUtils.parseParams(pathUri);
            if ("web".equalsIgnoreCase(params.get("m")) && "appInfo".equalsIgnoreCase(params.get("a"))) {
                if (isCurrentUrlTrusted()) {
                    Logger.log("安全域名请求调用setAppinfo接口，已同意！！！");
                }
            } else {
                ActivityRouter.openParams(this, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the parameters of the last scheme URI parsed.
     */
    private HashMap<String, String> params;

    private String appendTicketId(String url) {
        if (needTicketId && isAllowedHost(url)) {
            url = url + (url.contains("?") ? "&ticket_id=" + userSession.getTicketId() : "?ticket_id=" + userSession.getTicketId());
        }
        return url;
    }


    @Override
    protected void onClickReal(View v) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history first and shows the secondary left button, whose click
        // closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            showTopLeftTextSec("关闭");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed and the field nulled after the base teardown.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onClickedTopLeftButtton(View v) {
        // A URL stored as the button's tag overrides the default back-or-close behaviour.
        String leftBtnUrl = (String) v.getTag();
        if (!StringUtils.isEmpty(leftBtnUrl)) {
            ActivityRouter.openUrl(this, leftBtnUrl);
        } else if (webView.canGoBack()) {
            webView.goBack();
            showTopLeftTextSec("关闭");
        } else {
            finish();
        }
    }

    @Override
    protected void onClickedTopLeftButttonSec(View v) {
        finish();
    }

    @Override
    protected void onClickedTopRightButtton(View v) {
        // With no tag URL, refreshes both the page and the app info request.
        String rightBtnUrl = (String) v.getTag();
        if (!StringUtils.isEmpty(rightBtnUrl)) {
            ActivityRouter.openUrl(this, rightBtnUrl);
        } else {
            reloadPage();
            fetchAppInfo();
        }
    }

    private void reloadPage() {
        // Captured before clearHistory, which empties the back list: if the user had navigated,
        // the current page is reloaded, else the original intent URL.
        boolean navigated = webView.canGoBack();
        webView.clearHistory();
        if (navigated) {
            webView.loadUrl(appendTicketId(webView.getUrl()), buildHeaders(webView.getUrl()));
        } else {
            webView.loadUrl(appendTicketId(url), buildHeaders(url));
        }
    }

    private void fetchAppInfo() {
        // Always goes to the network (NEVER_READ_CACHE) under the SHOP module; the reply is
        // handled by SafeDomainCallback.
        RequestSender2.send(new RequestBuild.Builder(
                ApiUrls.ShopUrls.safeDomainUrl, EnumContainer.EnumSecureModule.SHOP)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build(), new SafeDomainCallback(this));
    }

    private class DownloadStartListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            // Downloads are not handled in the WebView; the URL goes to whichever app handles
            // ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * EventBus calls this on the main thread; reloading rebuilds the ticket id and headers from
     * the session as it is now.
     */
    public void onEventMainThread(EventLoginSuccess event) {
        reloadPage();
    }

}
