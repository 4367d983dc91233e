/*
 * Closes the hot tab's first top-up dialog, held by LiveHotFragment, when its cancel button fires
 * through the debounced click hook.
 */
package com.belranix.shengsheng.live.fragment;

import android.view.View;

import com.belranix.shengsheng.pub.DebouncedClickListener;

/**
 * 圈子-直播-热门页签-首充Dialog取消监听类
 */
class LiveHotDialogCancelListener extends DebouncedClickListener {

    final LiveHotFragment hotFragment;

    LiveHotDialogCancelListener(LiveHotFragment hotFragment) {
        this.hotFragment = hotFragment;
    }

    @Override
    public void onDebouncedClick(View v) {
        hotFragment.rechargeDialog.dismiss();
    }
}
