/*
 * Links the photo uploader to post creation. A finished upload wraps the bucket and image list
 * into a ForumCreateImageInfo and posts it. A cancel reports the post as failed.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.base.ForumCreateImageInfo;
import com.belranix.shengsheng.forum.model.UploadImageInfo;
import com.belranix.shengsheng.pub.inteface.UploadCallback;

import java.util.ArrayList;
import java.util.List;

class ImageUploadCallback implements UploadCallback {

    final ForumCreateActivity activity;

    ImageUploadCallback(ForumCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        this.activity.hideLoadingBar();
        this.activity.onPostFailed();
    }

    @Override
    public void onUploaded(String str, List<UploadImageInfo> list) {
        this.activity.hideLoadingBar();
        // With a null or empty list only the loading bar is hidden; nothing is posted and
        // onPostFailed is not called.
        if (list != null && !list.isEmpty()) {
            ForumCreateImageInfo forumCreateImageInfo = new ForumCreateImageInfo();
            forumCreateImageInfo.setBucket(str);
            // The cast requires the uploader to pass an ArrayList; any other List type throws
            // ClassCastException.
            forumCreateImageInfo.setUploadImageList((ArrayList) list);
            this.activity.postForum(forumCreateImageInfo);
        }
    }

}
