/*
 * Handles the close control of a floating ad dialog: it stores the ad id in AppPreferences,
 * records a close event against the owner's activity and dismisses the dialog, without opening
 * anything.
 */
package com.belranix.shengsheng.utils;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.cod.model.FloatAdInfo;

class FloatAdCloseListener implements View.OnClickListener {
  final FloatAdManager owner;
  final FloatAdInfo adInfo;
  final Dialog dialog;

  FloatAdCloseListener(FloatAdManager owner, FloatAdInfo info, Dialog dialog) {
    this.owner = owner;
    this.adInfo = info;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    // This is the same preference write that FloatAdClickListener makes on a tap, so closing and
    // tapping leave the same saved id.
    AppPreferences.setMallFloatAdId(adInfo.getId());
    adInfo.umengRecord(owner.activity, "opt_float_ad_close");
    dialog.dismiss();
    NBSEventTraceEngine.onClickEventExit();
  }
}
