/*
 * Focus handler for the chat bar's input. Gaining focus hides the smiley picker and the operations
 * panel. Losing focus hides the soft keyboard for the bar's activity.
 */
package com.belranix.shengsheng.widget;

import android.view.View;

import cn.evterix.lib.utils.KeyboardUtils;

class ChatMenuBarFocusListener implements View.OnFocusChangeListener {
    final ChatMultMenuBar menuBar;

    ChatMenuBarFocusListener(ChatMultMenuBar menuBar) {
        this.menuBar = menuBar;
    }

    @Override
    public void onFocusChange(View v, final boolean hasFocus) {
        if (hasFocus) {
            menuBar.smileyPicker.setVisibility(View.GONE);
            menuBar.operContentLayout.setVisibility(View.GONE);
        } else {
            KeyboardUtils.hideSoftKeyboard(menuBar.activity);
        }
    }
}
