/*
 * Avatar tap handler for PersonalCenterPopup: asks the owning activity to show the avatar, then
 * dismisses the popup, which in turn notifies the activity.
 */
package com.belranix.shengsheng.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class HeaderClickListener implements View.OnClickListener {
   final PersonalCenterPopup popup;

   HeaderClickListener(PersonalCenterPopup popup) {
      this.popup = popup;
   }

   @Override
   public void onClick(View clicked) {
      NBSEventTraceEngine.onClickEventEnter(clicked, this);
      this.popup.activity.showAvatar();
      this.popup.dismiss();
      NBSEventTraceEngine.onClickEventExit();
   }
}
