/*
 * Handles taps on an audio item in PostAdapter: logs the media-type analytics event, refuses with
 * a toast when no network is available, and otherwise starts, toggles or switches playback. The
 * adapter's playingPosition records which position owns the player, with -1 meaning none, and this
 * listener rewrites it after each handled tap.
 */
package com.belranix.shengsheng.forum.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.forum.model.PostAudioInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

import cn.evterix.lib.utils.NetworkUtils;
import cn.evterix.lib.utils.ToastUtils;

class PostAudioClickListener implements View.OnClickListener {

    final PostAdapter owner;
    final int position;
    final PostAudioInfo info;
    final PostAdapter.PostAudioHolder holder;

    PostAudioClickListener(PostAdapter owner, int position, PostAudioInfo info, PostAdapter.PostAudioHolder holder) {
        this.owner = owner;
        this.position = position;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "音频");
        AnalyticsUtils.trackEventWithParams(this.owner.activity, "opt_forum_detail_media_type", params);
        if (!NetworkUtils.isNetworkAvailable(this.owner.activity)) {
            ToastUtils.show(this.owner.mContext, "无网络，请重新连接后再试", true);
            // The exit trace call is made here too, so the early return keeps the enter and exit
            // calls paired.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (this.owner.playingPosition == -1) {
            this.owner.playAudio(this.position, this.info, this.holder);
        } else if (this.owner.playingPosition == this.position) {
            // same item clicked again: toggle pause / resume
            if (owner.audioPlayer != null) {
                if (this.owner.audioPlayer.isPlaying()) {
                    this.owner.audioPlayer.pause();
                } else {
                    this.owner.audioPlayer.play();
                }
            }
        } else {
            // Example: with playingPosition 2 and a tap on position 5, the old audio is stopped
            // before playAudio starts position 5, and position 5 is then recorded.
            this.owner.stopAudio();
            this.owner.playAudio(this.position, this.info, this.holder);
        }
        this.owner.playingPosition = this.position;
        NBSEventTraceEngine.onClickEventExit();
    }
}
