/*
 * Keeps ShakePrizeActivity2's title and horizontal progress bar in step with the page loading in
 * its web view.
 */
package com.belranix.shengsheng.cod;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.evterix.lib.utils.StringUtils;
import com.belranix.shengsheng.R;

class ShakePrizeWebChromeClient extends WebChromeClient {
    private final ShakePrizeActivity2 activity;

    ShakePrizeWebChromeClient(ShakePrizeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // An empty title is ignored, so the last title set stays in place.
        if (StringUtils.isNotEmpty(title)) activity.setModuleTitle(title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The progress bar is looked up on the first progress call and cached in the activity
        // field, so later calls skip findViewById.
        if (activity.progressBar == null) {
            activity.progressBar = (ProgressBar) activity.findViewById(R.id.horizontalProgressBar);
        }
        // Progress runs from 0 to 100. At 100 the bar is hidden, and any lower value shows it
        // again, so a new load after a finished page brings the bar back.
        if (newProgress == 100) {
            // 网页加载完成
            activity.progressBar.setVisibility(View.GONE);
        } else {
            // 加载中
            if (activity.progressBar.getVisibility() == View.GONE) activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
    }
}
