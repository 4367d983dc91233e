/*
 * Takes the thumbnail, title, text and link the page sent, and when run opens the share dialog
 * with them on the bridge's activity.
 */
package com.belranix.shengsheng.pub;

import com.belranix.shengsheng.pub.model.ShareInfo;
import com.belranix.shengsheng.widget.ShareDialog;

/**
 * UI-thread step of WebJsInterface.showShareDialog: opens the share dialog with what the page
 * gave.
 */
class ShareRunnable implements Runnable {

    final WebJsInterface bridge;
    final String thumb;
    final String title;
    final String content;
    final String url;

    ShareRunnable(WebJsInterface bridge, String thumb, String title, String content, String url) {
        this.bridge = bridge;
        this.thumb = thumb;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    @Override
    public void run() {
        // A new ShareInfo is built on each run from the four saved strings, which are passed on
        // unchecked.
        ShareInfo info = new ShareInfo();
        info.setImageUrl(thumb);
        info.setTitle(title);
        info.setContent(content);
        info.setUrl(url);
        // The activity is read from the bridge when this runs.
        new ShareDialog(bridge.activity, info).show();
    }
}
