/*
 * Dismisses the dialog on a button click, then passes the factory's informInfo to its
 * informListener when one is set; the clicked button index is ignored.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final PostItemViewFactory.ItemClickListener holder;

    DialogConfirmListener(PostItemViewFactory.ItemClickListener itemClickListener) {
        this.holder = itemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // A null listener skips the notification, but the dialog still closes.
        if (this.holder.factory.informListener != null) {
            this.holder.factory.informListener.onInform(this.holder.factory.informInfo);
        }
    }
}
