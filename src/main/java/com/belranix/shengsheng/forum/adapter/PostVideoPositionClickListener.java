/*
 * Handles a tap on a video but also carries the item's list position, which it passes with the
 * info to startVideo(position, info). The media-type event is logged first. Wi-Fi then starts
 * playback directly, and a mobile connection asks for confirmation of data charges through a
 * dialog whose two button handlers receive this listener. With no connection, a toast is shown.
 */
package com.belranix.shengsheng.forum.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.forum.model.PostVideoInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

import cn.evterix.lib.utils.NetworkUtils;
import cn.evterix.lib.utils.ToastUtils;

class PostVideoPositionClickListener implements View.OnClickListener {

    final PostAdapter owner;
    /**
     * Holds the row position captured when this listener was created; as a final field it is not
     * refreshed if the list changes later.
     */
    final int position;
    final PostVideoInfo info;

    PostVideoPositionClickListener(PostAdapter owner, int position, PostVideoInfo info) {
        this.owner = owner;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "视频");
        AnalyticsUtils.trackEventWithParams(this.owner.activity, "opt_forum_detail_media_type", params);
        if (NetworkUtils.isWifiConnected(this.owner.activity)) {
            this.owner.startVideo(this.position, this.info);
        } else if (NetworkUtils.isMobileConnected(this.owner.activity)) {
            this.owner.showConfirmDialog(this.owner.activity, "流量提醒", "您正在使用蜂窝移动网络，继续使用将会产生流量费用，是否继续？", "取消", new PostVideoPositionDataCancelListener(this), "继续使用", new PostVideoPositionDataContinueListener(this));
        } else {
            ToastUtils.show(this.owner.mContext, "无网络，请重新连接后再试", true);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
