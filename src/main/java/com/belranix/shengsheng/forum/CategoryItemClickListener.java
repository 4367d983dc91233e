/*
 * Picks a forum category from the category list on the creation screen and then closes the
 * category menu; clicks from any other adapter view are ignored.
 */
package com.belranix.shengsheng.forum;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final ForumBaseCreateActivity activity;

    CategoryItemClickListener(ForumBaseCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The trace enter and exit calls bracket the whole handler, so the exit call runs on every
        // path, including ignored clicks.
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        if (adapterView.equals(this.activity.categoryListView)) {
            // A position outside the adapter's items skips the selection, but the menu is still
            // hidden below.
            if (i < this.activity.cateAdapter.getCount()) {
                ForumCategoryInfo forumCategoryInfo = (ForumCategoryInfo) this.activity.cateAdapter.getItem(i);
                if (forumCategoryInfo != null) {
                    this.activity.selectCategory(forumCategoryInfo);
                }
            }
            this.activity.hideCateMenu();
        }
        NBSEventTraceEngine.onItemClickExit();
    }

}
