/*
 * Reacts to the soft keyboard on the create-vote screen by switching the root view background. It
 * is transparent while the keyboard shows and uses the main background colour when it hides. On
 * show it also moves the create panel's input status from 2 to 0 and leaves any other status
 * unchanged.
 */
package com.belranix.shengsheng.forum;

import android.widget.RelativeLayout;

import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.KeyboardUtils.KeyboardListener;

import com.belranix.shengsheng.R;

class VoteKeyboardListener implements KeyboardListener {

    final ForumCreateVoteActivity activity;
    final RelativeLayout rootLayout;

    VoteKeyboardListener(ForumCreateVoteActivity activity, RelativeLayout rootLayout) {
        this.activity = activity;
        this.rootLayout = rootLayout;
    }

    @Override
    public void onKeyboardStateChanged(boolean show) {
        Logger.log("show=" + show);
        if (show) {
            rootLayout.getRootView().setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            // 键盘弹出时重置输入状态
            if (activity.createPanel.getInputStatus() == 2) {
                activity.createPanel.setInputStatus(0);
            }
        } else {
            rootLayout.getRootView().setBackgroundColor(activity.getResources().getColor(R.color.main_bg));
        }
    }
}
