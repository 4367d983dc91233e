/*
 * Single click handler for every item of ForumReviewMenuPopup. It closes the menu first, then
 * either opens the home screen itself or passes the click on to the popup's caller listener. Each
 * call is wrapped in click-trace enter and exit calls.
 */
package com.belranix.shengsheng.widget;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;

class ForumReviewMenuClickListener implements View.OnClickListener {
    final ForumReviewMenuPopup menu;

    ForumReviewMenuClickListener(ForumReviewMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Dismissal comes first for every click, including taps on the popup's own background
        // view. Because of this, the activity's background view is hidden before any action runs.
        menu.dismiss();
        switch (v.getId()) {
            case R.id.tvMenuHome:
                // The home item is handled here and never reaches the caller listener. The extra
                // asks NavigationActivity to select the bbs tab.
                Intent intent = new Intent(menu.activity, NavigationActivity.class);
                intent.putExtra("intent_param_tab_select", "bbs_tab");
                menu.activity.startActivity(intent);
                break;
            default:
                // Every other id, including the background, goes to the caller listener if one was
                // given.
                if (menu.clickListener != null) {
                    menu.clickListener.onClick(v);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
