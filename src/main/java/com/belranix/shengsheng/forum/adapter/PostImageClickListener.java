/*
 * Handles a tap on a linked image in a post: it records the detail media-type event with the
 * linked-image type, then opens the stored url from the adapter's activity through ActivityRouter
 * with the transition flag set.
 */
package com.belranix.shengsheng.forum.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

class PostImageClickListener implements View.OnClickListener {

    final PostAdapter owner;
    final String url;

    PostImageClickListener(PostAdapter owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "图片带跳转");
        AnalyticsUtils.trackEventWithParams(this.owner.activity, "opt_forum_detail_media_type", params);
        ActivityRouter.openUrlWithTransition(this.owner.activity, this.url, true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
