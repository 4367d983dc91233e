/*
 * Click handler for the talk-content popup. Every click closes the popup first. A tap on the home
 * text view then opens NavigationActivity with the bbs_tab tab selected, while clicks elsewhere on
 * the content only close it.
 */
package com.belranix.shengsheng.widget;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;

class TalkContentClickListener implements View.OnClickListener {
    final TalkContentPopupWindow popup;

    TalkContentClickListener(TalkContentPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        popup.dismiss();
        switch (v.getId()) {
            case R.id.popup_talk_content_home_tv:
                // The popup's activity field is the context, so the activity must still be alive
                // when this runs.
                Intent intent = new Intent(popup.activity, NavigationActivity.class);
                intent.putExtra("intent_param_tab_select", "bbs_tab");
                popup.activity.startActivity(intent);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
