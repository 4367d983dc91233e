/*
 * Task that makes ForumNearPostActivity's create-post menu visible, and does nothing when the menu
 * has not been created yet.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

class ShowNearPostBarRunnable implements Runnable {

    ForumNearPostActivity activity;

    ShowNearPostBarRunnable(ForumNearPostActivity activity) {
        this.activity  = activity;
    }

    @Override
    public void run() {
        if (activity.createPostMenu != null) {
            activity.createPostMenu.setVisibility(View.VISIBLE);
        }
    }
}
