/*
 * Click listener for CategoryListActivity's sort tabs. The tapped tab's String tag sets the new
 * orderBy, with price tabs toggling direction, and the tab becomes the selected one. Then the
 * filter popup is hidden, the products reload and the change is tracked.
 */
package com.belranix.shengsheng.cod;

import android.view.View;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

class CategoryListSortClickListener implements View.OnClickListener {

    final CategoryListActivity activity;

    CategoryListSortClickListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        try {
            String tag = (String) view.getTag();
            // The price icon is reset first, so picking any non-price tab leaves it in its neutral
            // state.
            if (activity.priceSortIcon != null) activity.priceSortIcon.setImageResource(R.drawable.ic_sort_price_normal_n);
            if (tag.contains("price")) {
                // Cycle: price_desc goes to price_asc, price_asc goes to price_desc, and any other
                // order, as on a first tap on price, starts at price_asc.
                if (activity.orderBy.equalsIgnoreCase("price_desc")) {
                    activity.orderBy = "price_asc";
                    activity.priceSortIcon.setImageResource(R.drawable.ic_sort_price_asc_n);
                } else if (activity.orderBy.equalsIgnoreCase("price_asc")) {
                    activity.orderBy = "price_desc";
                    activity.priceSortIcon.setImageResource(R.drawable.ic_sort_price_desc_n);
                } else {
                    activity.orderBy = "price_asc";
                    activity.priceSortIcon.setImageResource(R.drawable.ic_sort_price_asc_n);
                }
            } else activity.orderBy = (String) view.getTag();
            // Only one tab stays selected: the previous one is cleared before the tapped view
            // becomes tabLayout, so each sort tab view must be a LinearLayout.
            if (activity.tabLayout != null) activity.tabLayout.setSelected(false);
            activity.tabLayout = (LinearLayout) view;
            activity.tabLayout.setSelected(true);

            activity.hideFilterPopup();
            activity.reloadProducts();

            HashMap<String, String> eventValues = new HashMap<String, String>();
            eventValues.put("sortName", "" + activity.orderBy);
            eventValues.put("categoryName", activity.categoryTitle);
            eventValues.put("categoryNameAndSortName", activity.categoryTitle + "_" + activity.orderBy);
            AnalyticsUtils.trackEventWithParams(activity, "opt_category_list_change_order", eventValues);

        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
