/*
 * When run, makes the create-post menu of ForumNearPostActivity visible, and skips this while the
 * menu is still null.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

class ShowNearPostListRunnable implements Runnable {

    ForumNearPostActivity activity;

    ShowNearPostListRunnable(ForumNearPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.createPostMenu != null) {
            activity.createPostMenu.setVisibility(View.VISIBLE);
        }
    }
}
