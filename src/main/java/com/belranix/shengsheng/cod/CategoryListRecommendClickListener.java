/*
 * Click listener for a recommend entry in CategoryListActivity. The entry's link comes from the
 * view's tag. If the link has a p parameter, that value is applied as the list's filters and the
 * products reload in place; otherwise the link is opened through ActivityRouter. Each handled
 * click is then tracked with the view id, category title and any non-empty track code.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import cn.evterix.lib.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.cod.model.CategoryRecommendInfo;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;
import java.util.Map;

class CategoryListRecommendClickListener implements View.OnClickListener {

    final CategoryListActivity activity;

    CategoryListRecommendClickListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        try {
            // The tag must be a RecomInfo; a wrong or missing tag or a failing parse lands in the
            // catch below, which only prints the stack trace and skips the tracking.
            CategoryRecommendInfo.RecomInfo info = (CategoryRecommendInfo.RecomInfo) view.getTag();
            String url = info.getRelaction();
            Map<?, ?> urlParams = StringUtils.parseUrlParams(url);
            String pUrl = (String) urlParams.get("p");

            if (!StringUtils.isEmpty(pUrl)) {
                // the link carries filter parameters: apply them to this list
                activity.parseParamList(pUrl);
                activity.refreshSelectedFilters();
                activity.reloadProducts();
            } else ActivityRouter.openUrlWithTransition(activity, url, true);
            HashMap<String, String> eventValues = new HashMap<String, String>();
            // The view id doubles as the entry's index in the tracked event, alone and joined to
            // the category title with an underscore.
            eventValues.put("index", "" + view.getId());
            eventValues.put("categoryName", activity.categoryTitle);
            eventValues.put("categoryNameAndIndex", activity.categoryTitle + "_" + view.getId());
            if (!StringUtils.isEmpty(info.getTrack_code())) eventValues.put("track_code", info.getTrack_code());
            AnalyticsUtils.trackEventWithParams(activity, "opt_category_list_recommend_filtrate", eventValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
