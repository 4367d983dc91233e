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
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // i3 is the number of characters inserted by this edit. The color follows this edit alone,
        // not the total text length.
        if (i3 > 0) {
            this.activity.sendButton.setTextColor(this.activity.getResources().getColor(R.color.btn_bottom_send_msg));
        } else {
            this.activity.sendButton.setTextColor(this.activity.getResources().getColor(R.color.text_z3));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
