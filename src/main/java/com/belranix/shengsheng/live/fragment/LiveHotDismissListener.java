/*
 * Refreshes the hot tab's recharge reminder after the first top-up dialog closes, by calling
 * LiveHotFragment.updateRemindVisibility on every dismissal.
 */
package com.belranix.shengsheng.live.fragment;

import android.content.DialogInterface;

/**
 * 圈子-直播-热门页签-首充Dialog关闭监听类
 */
class LiveHotDismissListener implements DialogInterface.OnDismissListener {

    final LiveHotFragment hotFragment;

    LiveHotDismissListener(LiveHotFragment hotFragment) {
        this.hotFragment = hotFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        hotFragment.updateRemindVisibility();
    }
}
