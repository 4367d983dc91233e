/*
 * Runnable that ForumFloorActivity runs to open its smiley panel. FloorKeyboardVisibilityListener
 * closes that panel again when the keyboard opens.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.belranix.shengsheng.R;

/**
 * Opens the extra panel with the smiley picker and swaps the button to the keyboard icon.
 */
class ShowSmileyPanelRunnable implements Runnable {

    final ForumFloorActivity activity;

    ShowSmileyPanelRunnable(ForumFloorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.extraMsgLayout.setVisibility(View.VISIBLE);
        // This icon stays until the keyboard listener sees the keyboard close with the panel gone.
        activity.addSmileyButton.setImageResource(R.drawable.btn_keyboard);
        activity.smileyPicker.show(activity, false);
    }
}
