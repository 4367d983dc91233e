/*
 * Watches the reply box of ForumFloorActivity and switches it between two looks: collapsed to one
 * line with an ellipsized hint while empty, and up to five lines with no hint once typing starts.
 * The send button's text color follows the same state, and every insertion also triggers the
 * activity's login check.
 */
package com.belranix.shengsheng.forum;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

import com.belranix.shengsheng.R;

class ReplyInputWatcher implements TextWatcher {

    final ForumFloorActivity activity;
    final Button button;
    final String hint;

    ReplyInputWatcher(ForumFloorActivity activity, Button button, String hint) {
        this.activity = activity;
        this.button = button;
        this.hint = hint;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // count is the number of characters just added.
        if (count > 0) {
            // The ellipsize setting records which look is active, so each switch happens once per
            // transition rather than on every keystroke.
            if (activity.editText.getEllipsize() == TextUtils.TruncateAt.END) {
                activity.editText.setMaxLines(5);
                activity.editText.setHint("");
                activity.editText.setEllipsize(null);
            }
            /**
             * 登陆状态检查
             */
            activity.checkLoginState();
            button.setTextColor(activity.getResources().getColor(R.color.btn_bottom_send_msg));

        } else if (s.length() == 0) {
            if (activity.editText.getEllipsize() == null) {
                activity.editText.setHint(hint);
                activity.editText.setMaxLines(1);
                activity.editText.setEllipsize(TextUtils.TruncateAt.END);
            }
            button.setTextColor(activity.getResources().getColor(R.color.text_z3));
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
