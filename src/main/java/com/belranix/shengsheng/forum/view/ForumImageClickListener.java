/*
 * Opens the image pager for the post shown in a GuessDetailView when a media image is tapped,
 * after logging a media-type analytics event with the type set to the image label.
 */
package com.belranix.shengsheng.forum.view;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.forum.ForumImagePagerActivity;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

class ForumImageClickListener implements View.OnClickListener {

    final GuessDetailView view;

    ForumImageClickListener(GuessDetailView detailView) {
        view = detailView;
    }

    /**
     * 图片点击事件，跳转到图片界面。
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("type", "图片");
        AnalyticsUtils.trackEventWithParams(view.context, "opt_forum_detail_media_type", hashMap);
        Intent intent = new Intent(view.context, ForumImagePagerActivity.class);
        // The pager gets the post's whole image list, read at tap time, so it matches the content
        // bound to the view at that moment.
        intent.putExtra("intent_forum_image_list", view.postContentInfo.getImgList());
        view.context.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }

}
