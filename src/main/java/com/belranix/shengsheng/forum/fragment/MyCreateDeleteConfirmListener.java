/*
 * Confirm-button handler for deleting posts. It joins every key of the fragment's selectedPosts
 * into a comma-separated string, stores it in fids and starts the delete request.
 */
package com.belranix.shengsheng.forum.fragment;

import android.content.DialogInterface;

import java.util.Map;

class MyCreateDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ForumMyCreateFragment fragment;

    MyCreateDeleteConfirmListener(ForumMyCreateFragment forumMyCreateFragment) {
        this.fragment = forumMyCreateFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // With nothing selected, the dialog just closes and no request is sent.
        if (!this.fragment.selectedPosts.isEmpty()) {
            StringBuffer ids = new StringBuffer();
            for (Object item : this.fragment.selectedPosts.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                ids.append((String) entry.getKey()).append(",");
            }
            // Drops the trailing comma: keys "3" and "7" build "3,7," and become "3,7". The order
            // follows the map's iteration order.
            this.fragment.fids = ids.substring(0, ids.length() - 1);
            this.fragment.requestDeletePosts();
        }
    }
}
