/*
 * Implements the hot tab's first top-up callback. It records the result in the static
 * rechargeRemindEnabled flag, then either shows the recharge dialog or only updates the reminder.
 */
package com.belranix.shengsheng.live.fragment;

import com.belranix.shengsheng.utils.AppPreferences;

/**
 * 圈子-直播-热门页签-首充回调接口实现类
 */
class LiveHotFirstInpourListener implements LiveHotFragment.Callback {

    final LiveHotFragment hotFragment;

    LiveHotFirstInpourListener(LiveHotFragment hotFragment) {
        this.hotFragment = hotFragment;
    }

    @Override
    public void onResult(boolean isFirstInpour) {
        if (isFirstInpour) {    // 若为首充，则弹出首充提醒弹窗
            LiveHotFragment.rechargeRemindEnabled = true;
            // The stored reminder is cleared before the dialog is shown. A later true result with
            // no stored reminder therefore only updates the reminder.
            if (AppPreferences.isLiveRechargeFirstMind()) {
                AppPreferences.clearLiveRechargeFirstMind();    //清除首充提醒数据
                hotFragment.showRechargeDialog();
            } else {
                hotFragment.updateRemindVisibility();
            }
        } else {    // 若非首充，则只更新提醒显示
            LiveHotFragment.rechargeRemindEnabled = false;
            hotFragment.updateRemindVisibility();
        }
    }
}
