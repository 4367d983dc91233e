/*
 * Click listener for the reward result dialog's close text. It dismisses the dialog, and the
 * instrumentation engine's enter and exit calls bracket the click.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class RewardCloseClickListener
    implements android.view.View.OnClickListener
{
    final RewardResultDialog dialog;

    RewardCloseClickListener(RewardResultDialog rewardresultdialog)
    {
        dialog = rewardresultdialog;
    }

    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
