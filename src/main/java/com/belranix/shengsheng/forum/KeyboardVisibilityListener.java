/*
 * Reacts to the soft keyboard on the creation screen by switching the root view's background:
 * transparent while the keyboard is shown, and the main background colour once it hides.
 */
package com.belranix.shengsheng.forum;

import android.widget.RelativeLayout;

import cn.evterix.lib.utils.KeyboardUtils;
import cn.evterix.lib.utils.Logger;

import com.belranix.shengsheng.R;

class KeyboardVisibilityListener implements KeyboardUtils.KeyboardListener {

    final ForumCreateActivity activity;
    final RelativeLayout layout;

    KeyboardVisibilityListener(ForumCreateActivity forumCreateActivity, RelativeLayout relativeLayout) {
        this.activity = forumCreateActivity;
        this.layout = relativeLayout;
    }

    @Override
    public void onKeyboardStateChanged(boolean show) {
        Logger.log("show=" + show);
        if (show) {
            this.layout.getRootView().setBackgroundColor(this.activity.getResources().getColor(R.color.transparent));
            // If the panel's input status is 2 when the keyboard opens, it is reset to 0; any
            // other status is left as it is.
            if (this.activity.createPanel.getInputStatus() == 2) {
                this.activity.createPanel.setInputStatus(0);
                return;
            }
            return;
        }
        this.layout.getRootView().setBackgroundColor(this.activity.getResources().getColor(R.color.main_bg));
    }

}
