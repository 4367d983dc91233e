package com.belranix.shengsheng.forum;

import android.text.Editable;
import android.text.TextWatcher;

import com.belranix.shengsheng.R;

class LetterBoxInputWatcher implements TextWatcher {
    final LetterBoxHisActivity activity;

    LetterBoxInputWatcher(LetterBoxHisActivity letterBoxHisActivity) {
        this.activity = letterBoxHisActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters inserted by this edit. The color follows this edit alone,
        // not the total text length.
        if (count > 0) {
            this.activity.sendButton.setTextColor(this.activity.getResources().getColor(R.color.btn_bottom_send_msg));
        } else {
            this.activity.sendButton.setTextColor(this.activity.getResources().getColor(R.color.text_z3));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
