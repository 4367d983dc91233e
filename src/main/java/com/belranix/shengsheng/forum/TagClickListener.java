/*
 * Click listener bound to one tag at construction: a click opens that tag's post list in
 * ForumLabelListActivity, using the tag's id and name. NBS calls wrap the work for tracing.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.forum.model.ForumTagInfo;

class TagClickListener implements View.OnClickListener {
    final ForumLabelListActivity activity;
    final ForumTagInfo tagInfo;


    TagClickListener(ForumLabelListActivity activity, ForumTagInfo tagInfo) {
        this.activity = activity;
        this.tagInfo = tagInfo;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.openTagList(tagInfo.getId(), tagInfo.getTag_name());
        NBSEventTraceEngine.onClickEventExit();
    }
}
