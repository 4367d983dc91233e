/*
 * Long-press handler that passes its fixed text to the activity's copyApplyNumber. Returning true
 * marks the long press as consumed, so no ordinary click follows it.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

class AfterSaleLongClickListener implements View.OnLongClickListener {

    final AfterSaleDetailActivity activity;
    final String text;

    AfterSaleLongClickListener(AfterSaleDetailActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.copyApplyNumber(text);
        return true;
    }
}
