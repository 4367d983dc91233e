/*
 * Click listener for the remove mark on a selected filter in CategoryListActivity. It takes the
 * filter info from the view's tag, removes its param mark from selectedFilters, redraws the
 * selected filters and reloads the products.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.cod.model.PostGoodsFilterInfo;

class CategoryListRemoveFilterClickListener implements View.OnClickListener {

    final CategoryListActivity activity;

    CategoryListRemoveFilterClickListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        PostGoodsFilterInfo info = (PostGoodsFilterInfo) view.getTag();
        activity.selectedFilters.remove(info.getParam_mark());
        activity.refreshSelectedFilters();
        activity.reloadProducts();
        NBSEventTraceEngine.onClickEventExit();
    }
}
