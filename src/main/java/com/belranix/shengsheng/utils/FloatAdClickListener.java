/*
 * Handles a tap on a floating ad shown by FloatAdManager. When the ad has a non-empty action, it
 * opens that action through ActivityRouter and records a click event. In every case it then stores
 * the ad id and closes the dialog.
 */
package com.belranix.shengsheng.utils;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.cod.model.FloatAdInfo;

import cn.evterix.lib.utils.StringUtils;

class FloatAdClickListener implements View.OnClickListener {
  final FloatAdManager owner;
  final FloatAdInfo adInfo;
  final Dialog dialog;

  FloatAdClickListener(FloatAdManager owner, FloatAdInfo info, Dialog dialog) {
    this.owner = owner;
    this.adInfo = info;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    if (!StringUtils.isEmpty(adInfo.getRelaction())) {
      ActivityRouter.openUrlWithTransition(owner.activity, adInfo.getRelaction(), true);
      adInfo.umengRecord(owner.activity, "opt_float_ad_click");
    }
    // The id is saved even when the ad has no action, just as FloatAdCloseListener saves it on
    // close.
    AppPreferences.setMallFloatAdId(adInfo.getId());
    dialog.dismiss();
    NBSEventTraceEngine.onClickEventExit();
  }
}
