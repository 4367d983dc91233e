/*
 * Tracks page title and load progress for WebViewActivity: non-empty titles become the module
 * title, and the horizontal progress bar follows the progress once it has been found.
 */
package com.belranix.shengsheng.pub;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.belranix.shengsheng.R;
import cn.evterix.lib.utils.StringUtils;

class WebProgressClient extends WebChromeClient {

    final WebViewActivity activity;

    WebProgressClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        if (StringUtils.isNotEmpty(s)) {
            activity.setModuleTitle(s);
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        if (activity.progressBar == null) {
            activity.progressBar = (ProgressBar) activity.findViewById(R.id.horizontalProgressBar);
        }

        // At 100 the bar is hidden; a lower value such as 40 shows it again if hidden and sets it
        // to 40.
        if (i == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            if (activity.progressBar.getVisibility() == View.GONE) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(i);
        }
    }
}
