/*
 * Shows the delete button on ChangeNicknameActivity whenever the input holds text and hides it
 * when the input is empty; only onTextChanged does any work.
 */
package com.belranix.shengsheng.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 根据输入框内容显示或隐藏删除按钮
 */
class NicknameTextWatcher implements TextWatcher {

    final ChangeNicknameActivity activity;

    NicknameTextWatcher(ChangeNicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        if (s.length() == 0) {
            this.activity.deleteButton.setVisibility(View.GONE);
        } else {
            this.activity.deleteButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
