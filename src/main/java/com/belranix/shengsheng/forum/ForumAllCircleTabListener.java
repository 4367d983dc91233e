/*
 * Tab click handler for the vertical strip. It shows the category at the clicked position from the
 * tab adapter's items and records an analytics event. The event's "pos" parameter is the position
 * as a string, e.g. 3 becomes "3".
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.evmeza.widget.VerticalSlidingTabStrip;
import com.belranix.shengsheng.forum.model.ForumCircleCategoryInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

class ForumAllCircleTabListener implements VerticalSlidingTabStrip.OnTabClickListener {

    final ForumAllCircleActicity activity;

    ForumAllCircleTabListener(ForumAllCircleActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClick(View v, int position) {
        activity.showCircle((ForumCircleCategoryInfo) activity.tabAdapter.getItems().get(position));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pos", position + "");
        AnalyticsUtils.trackEventWithParams(activity, "opt_all_circle_change", params);
    }
}
