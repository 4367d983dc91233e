/*
 * Adjusts the chat screen when the soft keyboard opens or closes. Opening scrolls the message list
 * to its last item and paints the root view a solid light color. Closing restores the transparent
 * color resource.
 */
package com.belranix.shengsheng.imchat;

import android.graphics.Color;
import android.view.View;

import cn.evterix.lib.utils.KeyboardUtils;

import com.belranix.shengsheng.R;

class KeyboardVisibilityListener implements KeyboardUtils.KeyboardListener {
    final ChatMessageActivity activity;
    final View view;

    KeyboardVisibilityListener(ChatMessageActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onKeyboardStateChanged(boolean open) {
        if (open) {
            activity.listView.setSelection(activity.messageList.size() - 1);
            view.getRootView().setBackgroundColor(Color.parseColor("#eeeef6"));
        } else {
            view.getRootView().setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        }
    }
}
