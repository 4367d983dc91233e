/*
 * Dismiss listener that RankDialog attaches in onCreate; its onDismiss body is empty, so
 * dismissing adds no extra effect.
 */
package com.belranix.shengsheng.live.view;

import android.content.DialogInterface;

class RankDialogDismissListener implements DialogInterface.OnDismissListener {
    final RankDialog outer;

    RankDialogDismissListener(RankDialog rankDialog) {
        outer = rankDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
