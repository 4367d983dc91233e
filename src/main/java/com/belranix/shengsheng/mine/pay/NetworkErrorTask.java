/*
 * Runnable posted to the UI thread that shows PayManager's network error dialog on its activity,
 * with a single acknowledge button.
 */
package com.belranix.shengsheng.mine.pay;

import com.belranix.shengsheng.R;

class NetworkErrorTask implements Runnable {
    final PayManager payManager;

    NetworkErrorTask(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public void run() {
        payManager.showErrorDialog(payManager.activity, "不能连接到网络，请重试", R.string.dlg_btn_text_know);
    }
}
