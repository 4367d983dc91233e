/*
 * Handles a tap on a plain image in a post: after it records the image media-type event, it passes
 * the clicked view on to the adapter's itemFactory.onItemClick, which does the rest of the
 * handling.
 */
package com.belranix.shengsheng.forum.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

class PostImageItemClickListener implements View.OnClickListener {

    final PostAdapter owner;

    PostImageItemClickListener(PostAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "图片");
        AnalyticsUtils.trackEventWithParams(this.owner.activity, "opt_forum_detail_media_type", params);
        this.owner.itemFactory.onItemClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
