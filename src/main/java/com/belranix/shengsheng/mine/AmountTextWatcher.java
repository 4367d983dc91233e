/*
 * Fires once for every change, including text set from code, and runs whatever click listener
 * amountInput has. The two empty callbacks are only there to satisfy TextWatcher.
 */
package com.belranix.shengsheng.mine;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the chosen amount in step with the typed one: each edit of the custom amount selects it
 * again, the same as a tap on the field.
 */
class AmountTextWatcher implements TextWatcher {
    final TradeActivity activity;

    AmountTextWatcher(TradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.amountInput.performClick();
    }
}
