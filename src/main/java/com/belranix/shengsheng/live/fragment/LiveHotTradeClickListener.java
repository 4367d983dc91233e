/*
 * On the first top-up dialog's detail button, closes the dialog. It then sends the user to login
 * when no account is signed in, or to the trade detail page otherwise.
 */
package com.belranix.shengsheng.live.fragment;

import android.view.View;

import com.belranix.shengsheng.mine.TradeActivity;
import com.belranix.shengsheng.pub.DebouncedClickListener;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.Navigator;

/**
 * 圈子-直播-热门页签-明细点击监听类
 */
class LiveHotTradeClickListener extends DebouncedClickListener {

    final LiveHotFragment hotFragment;

    LiveHotTradeClickListener(LiveHotFragment hotFragment) {
        this.hotFragment = hotFragment;
    }

    @Override
    public void onDebouncedClick(View v) {
        // Dismissal comes first in both branches, whatever the login state.
        hotFragment.rechargeDialog.dismiss();
        if (!AccountManager.isUserAccount()) {    // 若尚未登录，则跳转至登陆页面
            Navigator.startLogin(hotFragment.getActivity());
        } else {    // 若已登陆，则进入明细页面
            TradeActivity.start(hotFragment.getActivity(), true);
        }
    }
}
