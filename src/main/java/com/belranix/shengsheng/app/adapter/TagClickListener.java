/*
 * Opens the URL stored as the clicked view's tag through ActivityRouter with a transition, using
 * the adapter's context. A tag that is not a String throws a ClassCastException, which is caught
 * and printed, so the click does nothing.
 */
package com.belranix.shengsheng.app.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.utils.ActivityRouter;

class TagClickListener implements View.OnClickListener {

    final HomeModuleAdapter adapter;

    TagClickListener(HomeModuleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            String url = (String) v.getTag();
            ActivityRouter.openUrlWithTransition(adapter.context, url, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
