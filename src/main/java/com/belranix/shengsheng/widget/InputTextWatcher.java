/*
 * Watches the forum input box. It enables the send button when there is text, and switches the box
 * between an expanded multi-line mode and a collapsed one-line mode with a hint. The edit text's
 * ellipsize setting doubles as the mode marker: END means collapsed, null means expanded.
 */
package com.belranix.shengsheng.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import cn.evterix.lib.utils.StringUtils;

/**
 * 输入框内容监听
 */
class InputTextWatcher implements TextWatcher {
    final ForumInputMethodLayout layout;

    InputTextWatcher(ForumInputMethodLayout layout) {
        this.layout = layout;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any text at all, even a single space, enables sending.
        if (s.length() > 0) {
            layout.sendBtn.setEnabled(true);
            // Expands only on the collapsed-to-expanded transition, so typing further characters
            // does not reapply these settings.
            if(layout.editText.getEllipsize() == TextUtils.TruncateAt.END) {
                layout.editText.setMaxLines(5);
                layout.editText.setHint("");
                layout.editText.setEllipsize(null);
            }
        } else {
            // Emptying the text leaves send enabled while a photo is attached, so a photo alone
            // can still be sent.
            if(StringUtils.isEmpty(layout.photoPath)) {
                layout.sendBtn.setEnabled(false);
            }

            // Collapses back only once, restoring the saved hint and a single ellipsized line.
            if(layout.editText.getEllipsize() == null) {
                layout.editText.setHint(layout.hint);
                layout.editText.setMaxLines(1);
                layout.editText.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
