// Stand-in for the GrowingIO analytics SDK: tracing calls go nowhere and nothing is recorded.
package com.growingio.android.sdk.collection;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.List;

public class GrowingIO {
    private static final GrowingIO instance = new GrowingIO();

    public static GrowingIO getInstance() {
        return instance;
    }

    /**
     * The context and project id are ignored, and the same shared instance comes back each time.
     */
    public static GrowingIO startTracing(Context context, String projectId) {
        return instance;
    }

    public static void setScheme(String scheme) {
    }

    public static void trackWebView(WebView webView, WebChromeClient webChromeClient) {
    }

    public void trackBanner(View banner, List<String> bannerDescriptions) {
    }
}
