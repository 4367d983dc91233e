/*
 * Text watcher for the feedback detail screen that recolors a button on every edit, reading both
 * colors from the activity's resources.
 */
package com.belranix.shengsheng.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.belranix.shengsheng.R;

/**
 * 根据本次输入的字符数来设置按钮文字颜色
 */
class ButtonColorTextWatcher implements TextWatcher {

    final FeedbackDetailActivity activity;
    final Button button;

    ButtonColorTextWatcher(FeedbackDetailActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters inserted by this one edit, not the field's length:
        // typing a letter gives count 1 and the send color, while a deletion gives count 0 and the
        // text_z3 color even if text remains.
        if (count > 0) {
            this.button.setTextColor(this.activity.getResources().getColor(R.color.btn_bottom_send_msg));
        } else {
            this.button.setTextColor(this.activity.getResources().getColor(R.color.text_z3));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
