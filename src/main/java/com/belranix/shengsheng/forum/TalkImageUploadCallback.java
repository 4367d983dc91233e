/*
 * Receives the end of a talk image upload for ForumCreateTalkActivity. A finished upload with
 * images is wrapped with its bucket and passed to postTalk.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.base.ForumCreateImageInfo;
import com.belranix.shengsheng.forum.model.UploadImageInfo;
import com.belranix.shengsheng.pub.inteface.UploadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Upload result for talk images. A cancelled upload is treated as a failed submit.
 */
class TalkImageUploadCallback implements UploadCallback {

    final ForumCreateTalkActivity activity;

    TalkImageUploadCallback(ForumCreateTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.hideLoadingBar();
        activity.onSubmitFailed();
    }

    @Override
    public void onUploaded(String bucketName, List<UploadImageInfo> imageInfoList) {
        // Hidden before the list check, so every upload result clears the loading bar.
        activity.hideLoadingBar();
        // A null or empty list sends nothing; only the loading bar is hidden.
        if (imageInfoList != null && !imageInfoList.isEmpty()) {
            // The bucket and the uploaded list travel together in one ForumCreateImageInfo to
            // postTalk.
            ForumCreateImageInfo ici = new ForumCreateImageInfo();
            ici.setBucket(bucketName);
            // The list must be an ArrayList at runtime, or this cast throws ClassCastException.
            ici.setUploadImageList((ArrayList<UploadImageInfo>) imageInfoList);

            activity.postTalk(ici);
        }
    }
}
