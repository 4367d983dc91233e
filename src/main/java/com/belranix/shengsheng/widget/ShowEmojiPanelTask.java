/*
 * Runnable that switches the input layout to emoji mode. It shows the extra-message area, hides
 * the picture area, swaps the smiley button to the keyboard icon and opens the smiley picker.
 */
package com.belranix.shengsheng.widget;

import android.view.View;

import com.belranix.shengsheng.R;

/**
 * 显示表情面板任务
 */
class ShowEmojiPanelTask implements Runnable {
    final ForumInputMethodLayout layout;

    ShowEmojiPanelTask(ForumInputMethodLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.addSendExtraMsgLayout.setVisibility(View.VISIBLE);
        layout.addSendPicLayout.setVisibility(View.GONE);
        // KeyboardVisibilityListener only resets this icon while the extra-message area is GONE,
        // so the icon persists while the panel is up.
        layout.addSendSmileyBtn.setImageResource(R.drawable.btn_keyboard);
        layout.smileyPicker.show(layout.activity, false);
    }
}
