/*
 * Dialog button handler that dismisses the dialog, then calls onResume on
 * PlayWebViewVideoActivity's web view, which resumes a paused WebView.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class WebVideoResumeListener implements DialogInterface.OnClickListener {


    final PlayWebViewVideoActivity activity;

    WebVideoResumeListener(PlayWebViewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.webView.onResume();
    }
}
