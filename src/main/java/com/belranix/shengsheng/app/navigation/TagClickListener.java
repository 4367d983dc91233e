/*
 * Click handler that opens the URL stored as the clicked view's tag through ActivityRouter, with
 * the transition flag set to true.
 */
package com.belranix.shengsheng.app.navigation;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.utils.ActivityRouter;

class TagClickListener implements View.OnClickListener {

    final MineFragment fragment;

    TagClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The tag is cast to String, so a tag of any other type throws a ClassCastException.
        ActivityRouter.openUrlWithTransition(fragment.getActivity(), (String) v.getTag(), true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
