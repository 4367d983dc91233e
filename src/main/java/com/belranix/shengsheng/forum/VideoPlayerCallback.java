/*
 * Player SDK callback that finishes PlayVideoTengXunActivity whenever a() is called.
 */
package com.belranix.shengsheng.forum;

import com.tencent.qcload.playersdk.ui.d;

class VideoPlayerCallback implements d {

    final PlayVideoTengXunActivity activity;

    VideoPlayerCallback(PlayVideoTengXunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        this.activity.finish();
    }
}
