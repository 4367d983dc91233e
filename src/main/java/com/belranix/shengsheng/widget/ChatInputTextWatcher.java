/*
 * Keeps the chat bar's send button in step with the typed text. On each change it enables the
 * button only when the input holds non-whitespace text. In siliao mode the send button is always
 * visible and only its enabled state changes. In kefu mode the send and problem buttons swap
 * visibility, and the show-keyboard button is hidden either way. Any other bar type is left
 * untouched.
 */
package com.belranix.shengsheng.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import static com.belranix.shengsheng.widget.ChatMultMenuBar.barType.kefu;
import static com.belranix.shengsheng.widget.ChatMultMenuBar.barType.siliao;

class ChatInputTextWatcher implements TextWatcher {
    final ChatMultMenuBar menuBar;

    ChatInputTextWatcher(ChatMultMenuBar menuBar) {
        this.menuBar = menuBar;
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        if (menuBar.getmBarType() == siliao) {
            menuBar.sendButton.setVisibility(View.VISIBLE);
            // Trimming makes input of only spaces, such as "   ", count as empty, so the button
            // stays disabled.
            if (s.length() > 0 && !TextUtils.isEmpty(s.toString().trim())) {
                menuBar.sendButton.setEnabled(true);
            } else {
                menuBar.sendButton.setEnabled(false);
            }
        } else if (menuBar.getmBarType() == kefu) {
            if (s.length() > 0 && !TextUtils.isEmpty(s.toString().trim())) {
                menuBar.sendButton.setEnabled(true);
                menuBar.sendButton.setVisibility(View.VISIBLE);
                menuBar.problemButton.setVisibility(View.GONE);
                menuBar.showKeyboardButton.setVisibility(View.GONE);
            } else {
                menuBar.sendButton.setEnabled(false);
                menuBar.problemButton.setVisibility(View.VISIBLE);
                menuBar.sendButton.setVisibility(View.GONE);
                menuBar.showKeyboardButton.setVisibility(View.GONE);
            }
        }
    }
}
