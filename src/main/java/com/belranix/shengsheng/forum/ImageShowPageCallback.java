/*
 * Receives extra images for the viewer and prepends them to the activity's image list. When the
 * list is not empty, it swaps the single photo view for the pager and opens the page that matches
 * the original position.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.belranix.shengsheng.forum.model.PostImageInfo;
import com.belranix.shengsheng.imchat.history.ChatHistoryLoader;

import java.util.ArrayList;

class ImageShowPageCallback implements ChatHistoryLoader.ImageListCallback {
    final ImageShowActivity activity;

    ImageShowPageCallback(ImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagesReady(ArrayList<PostImageInfo> list) {
        int count = 0;
        // Prepending shifts every existing image right by count, so the shown index becomes
        // position + count. For example, position 2 with 5 new images opens page 7.
        if (!(list == null || list.isEmpty())) {
            this.activity.imageList.addAll(0, list);
            count = list.size();
        }
        if (this.activity.imageList != null && !this.activity.imageList.isEmpty()) {
            // The pager replaces the single photo view.
            this.activity.pageText.setVisibility(View.VISIBLE);
            this.activity.updatePageText(this.activity.position + count);
            this.activity.photoView.setVisibility(View.GONE);
            this.activity.viewPager.setVisibility(View.VISIBLE);
            // The adapter is set before setCurrentItem so that the pager has pages to move to.
            this.activity.viewPager.setAdapter(this.activity.adapter);
            this.activity.viewPager.setCurrentItem(this.activity.position + count);
        }
    }
}
