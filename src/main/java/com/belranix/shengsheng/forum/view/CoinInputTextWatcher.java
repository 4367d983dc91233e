/*
 * Turns the typed reward amount into an int on every edit and lets ForumGiftDialog.canSend decide
 * whether the send button is enabled.
 */
package com.belranix.shengsheng.forum.view;

import android.text.Editable;
import android.text.TextWatcher;

import cn.evterix.lib.utils.StringUtils;

/**
 * Re-checks the send button as the reward coin number is typed; an empty input counts as 0.
 */
class CoinInputTextWatcher implements TextWatcher {

    final ForumGiftDialog dialog;

    CoinInputTextWatcher(ForumGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int coinNum = 0;
        // Empty text and anything Integer.parseInt rejects, such as "12a" or a number above
        // 2147483647, count as 0, so canSend(0) then decides the button.
        if (StringUtils.isNotEmpty(s.toString())) {
            try {
                coinNum = Integer.parseInt(s.toString());
            } catch (NumberFormatException e) {
                coinNum = 0;
            }
        }
        // Runs after every edit, including the one that clears the field.
        dialog.sendButton.setEnabled(dialog.canSend(coinNum));
    }
}
