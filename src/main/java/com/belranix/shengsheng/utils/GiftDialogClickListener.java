/*
 * Handles a tap on the gift image from FloatAdManager.showGiftDialog. It saves the gift entry as
 * the float ball, opens WelcomeGiftActivity from the manager's activity with that entry, then
 * dismisses the dialog.
 */
package com.belranix.shengsheng.utils;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.cod.WelcomeGiftActivity;
import com.belranix.shengsheng.cod.model.FloatAdInfo;

class GiftDialogClickListener implements View.OnClickListener {

    final private FloatAdInfo floatAdInfo;

    final private Dialog dialog;

    final private FloatAdManager manager;

    GiftDialogClickListener(final FloatAdManager manager,
                            final FloatAdInfo floatAdInfo,
                            final Dialog dialog) {
        this.manager = manager;
        this.floatAdInfo = floatAdInfo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // This path sets the float ball itself, because the load callback's gift branch neither
        // saves it nor posts the coupon event.
        AppPreferences.setFloatAdBall(floatAdInfo);
        WelcomeGiftActivity.start(this.manager.activity, floatAdInfo);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
