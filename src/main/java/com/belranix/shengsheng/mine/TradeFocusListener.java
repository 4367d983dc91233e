/*
 * When the watched view gains focus, it fires a click on activity.amountInput, so gaining focus
 * runs the same click handling as a tap; losing focus does nothing.
 */
package com.belranix.shengsheng.mine;

import android.view.View;

class TradeFocusListener implements View.OnFocusChangeListener {
    final TradeActivity activity;

    TradeFocusListener(TradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.amountInput.performClick();
        }
    }
}
