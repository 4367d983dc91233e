/*
 * Puts text on the WebViewActivity's top-right button on the UI thread; the tag string is set with
 * setTag only if non-empty, otherwise the previous tag stays.
 */
package com.belranix.shengsheng.pub;

import cn.evterix.lib.utils.StringUtils;

class SetTopRightButtonRunnable implements Runnable {

    final WebJsInterface bridge;

    final String text;

    final String tag;

    SetTopRightButtonRunnable(WebJsInterface bridge, String text, String tag) {
        this.bridge = bridge;
        this.text = text;
        this.tag = tag;
    }

    @Override
    public void run() {
        bridge.activity.showTopRightButtonText(text);
        if (!StringUtils.isEmpty(tag)) {
            bridge.activity.getTopRightButton().setTag(tag);
        }
    }
}
