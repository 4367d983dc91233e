/*
 * Runs on every layout pass of ForumFloorActivity's forumLayout and judges from the visible frame
 * whether the soft keyboard is open. It acts only when that judgement changes: opening the
 * keyboard closes the smiley panel, and closing it restores the smiley icon.
 */
package com.belranix.shengsheng.forum;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.belranix.shengsheng.R;

/**
 * 辅助判断键盘是否打开
 */
class FloorKeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ForumFloorActivity activity;
    /**
     * Holds the last state seen. Because it starts false, a first pass with the keyboard closed
     * does nothing.
     */
    private boolean keyboardShown;

    FloorKeyboardVisibilityListener(ForumFloorActivity activity) {
        this.activity = activity;
        keyboardShown = false;
    }

    @Override
    public void onGlobalLayout() {

        Rect r = new Rect();
        activity.forumLayout.getWindowVisibleDisplayFrame(r);
        int screenHeight = activity.forumLayout.getRootView().getHeight();
        // This is the height the visible frame lacks against the root view. For example, a root of
        // 1920 with a visible frame of 1080 gives 840, which counts as shown.
        int heightDiff = screenHeight - (r.bottom - r.top);

        // Anything over 100 px is taken as an open keyboard.
        boolean isShown = heightDiff > 100;
        if (isShown == keyboardShown) {
            /**
             * 键盘状态没有改变
             */
            return;
        }
        // Global layout fires on many passes, so only a change of state gets past this point.
        keyboardShown = isShown;

        if (keyboardShown) {
            /**
             * 打开键盘
             */
            if (activity.extraMsgLayout.getVisibility() == View.VISIBLE) {
                // Closing the picker here keeps the smiley panel and the keyboard from taking
                // screen space at the same time.
                activity.hideSmileyPicker();
            }
        } else {
            /**
             * 关闭键盘
             */
            if (activity.extraMsgLayout.getVisibility() == View.GONE) {
                // ShowSmileyPanelRunnable set the keyboard icon, so once the panel is gone the
                // button goes back to the smiley icon.
                activity.addSmileyButton.setImageResource(R.drawable.btn_add_send_smiley);
            }
        }
    }
}
