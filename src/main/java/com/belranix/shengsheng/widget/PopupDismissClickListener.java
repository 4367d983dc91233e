/*
 * Click listener on the popup's outer container that dismisses the PersonalCenterPopup, wrapped in
 * the tracing agent's enter and exit hooks.
 */
package com.belranix.shengsheng.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PopupDismissClickListener implements View.OnClickListener {
   final PersonalCenterPopup popup;

   PopupDismissClickListener(PersonalCenterPopup popup) {
      this.popup = popup;
   }

   @Override
   public void onClick(View clicked) {
      NBSEventTraceEngine.onClickEventEnter(clicked, this);
      this.popup.dismiss();
      NBSEventTraceEngine.onClickEventExit();
   }
}
