/*
 * Retries a failed bet: it dismisses the result dialog and opens a new BetDialog built from the
 * same post, quiz, option, cap and source type, with the selected page index carried over. Ticket
 * info is not copied.
 */
package com.belranix.shengsheng.forum.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class RetryClickListener implements View.OnClickListener {

    final BetResultDialog owner;

    RetryClickListener(BetResultDialog betResultDialog) {
        owner = betResultDialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        owner.dismiss();
        BetDialog dialog = new BetDialog(owner.activity, owner.postUuid, owner.quizId, owner.optionName, owner.maxCoin, owner.sourceType);
        dialog.setSelectedIndex(owner.selectedIndex);
        dialog.show();
        NBSEventTraceEngine.onClickEventExit();
    }

}
