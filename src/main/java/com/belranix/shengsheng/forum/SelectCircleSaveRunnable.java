/*
 * Runnable that saves the given category order through ForumApi, then finishes the guide and posts
 * EventAvatarChanged. It keeps a reference to the list passed in at construction.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.event.EventAvatarChanged;
import com.belranix.shengsheng.forum.api.ForumApi;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

class SelectCircleSaveRunnable implements Runnable {
    final ForumSelectCircleActivity activity;
    final ArrayList list;

    SelectCircleSaveRunnable(ForumSelectCircleActivity activity, ArrayList arrayList) {
        this.activity = activity;
        this.list = arrayList;
    }

    @Override
    public void run() {
        ForumApi.saveCategoryOrder(this.list);
        this.activity.finishGuide();
        EventBus.getDefault().post(new EventAvatarChanged());
    }
}
