/*
 * Reacts to the soft keyboard opening or closing for ForumInputMethodLayout. It keeps the smiley
 * panel and keyboard from showing together, changes the root view's background, resets the smiley
 * button icon and forwards the state to an optional listener.
 */
package com.belranix.shengsheng.widget;

import android.graphics.Color;
import android.view.View;

import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.KeyboardUtils.KeyboardListener;

import com.belranix.shengsheng.R;

/**
 * 键盘显示/隐藏监听
 */
class KeyboardVisibilityListener implements KeyboardListener {
    final ForumInputMethodLayout layout;
    final View view;

    KeyboardVisibilityListener(ForumInputMethodLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onKeyboardStateChanged(boolean softKeyboardState) {
        Logger.log("show=" + softKeyboardState);
        // On open, the smiley panel is hidden first so the keyboard and the panel never share the
        // screen, then the root background is set to a fixed color.
        if (softKeyboardState) {
            layout.hideSmileyPanel();
            view.getRootView().setBackgroundColor(Color.parseColor("#eeeef6"));
            if(layout.inputMethodShowListener != null) {
                layout.inputMethodShowListener.onInputMethodShow(true);
            }
        } else {
            // On close the root background goes back to transparent.
            view.getRootView().setBackgroundColor(layout.getResources().getColor(R.color.transparent));
            // The icon is reset only when the extra-message area is hidden. While the emoji panel
            // is open, the keyboard icon set by ShowEmojiPanelTask stays.
            if (layout.addSendExtraMsgLayout.getVisibility() == View.GONE) {
                layout.addSendSmileyBtn.setImageResource(R.drawable.btn_add_send_smiley);
            }
            if(layout.inputMethodShowListener != null) {
                layout.inputMethodShowListener.onInputMethodShow(false);
            }
        }
    }
}
