/*
 * Checks each layout pass of the letter screen to tell whether the soft keyboard is open, and acts
 * only when that state changes. When the keyboard opens, it tints the root view and closes an open
 * smiley panel. When it closes, it clears the tint and, if the panel is hidden, restores the
 * smiley button icon.
 */
package com.belranix.shengsheng.forum;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.belranix.shengsheng.R;

class LetterBoxKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LetterBoxHisActivity activity;
    /**
     * Last detected keyboard state, kept so that layout passes which don't change it do nothing.
     */
    private boolean keyboardVisible = false;

    LetterBoxKeyboardListener(LetterBoxHisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        this.activity.rootLayout.getWindowVisibleDisplayFrame(r);
        // The keyboard counts as open when the root view is more than 100 pixels taller than the
        // visible frame. For example, root 1920 and visible 1100 differ by 820, so it is open.
        boolean visible = this.activity.rootLayout.getRootView().getHeight() - (r.bottom - r.top) > 100;
        if (this.keyboardVisible != visible) {
            this.keyboardVisible = visible;
            if (this.keyboardVisible) {
                this.activity.rootLayout.getRootView().setBackgroundColor(Color.parseColor("#eeeef6"));
                // An open smiley panel is closed when the keyboard appears.
                if (this.activity.extraLayout.getVisibility() == View.VISIBLE) {
                    this.activity.closeSmileyPanel();
                    return;
                }
                return;
            }
            this.activity.rootLayout.getRootView().setBackgroundColor(this.activity.getResources().getColor(R.color.transparent));
            // The smiley icon is reset only while the panel is hidden.
            if (this.activity.extraLayout.getVisibility() == View.GONE) {
                this.activity.smileyButton.setImageResource(R.drawable.btn_add_send_smiley);
            }
        }
    }
}
