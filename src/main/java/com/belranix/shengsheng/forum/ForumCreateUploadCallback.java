/*
 * Connects an image upload to reply submission. Once images are uploaded, the bucket and image
 * list are wrapped in a ForumCreateImageInfo and passed to the activity's submitReview. A
 * cancelled upload hides the loading bar and shows a failure toast.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.base.ForumCreateImageInfo;
import com.belranix.shengsheng.forum.model.UploadImageInfo;
import com.belranix.shengsheng.pub.inteface.UploadCallback;

import java.util.ArrayList;
import java.util.List;

class ForumCreateUploadCallback implements UploadCallback {

    final ForumBaseActivity activity;

    ForumCreateUploadCallback(ForumBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.hideLoadingBar();
        activity.makeToast("回帖失败,请稍后再试");
    }

    @Override
    public void onUploaded(String bucket, List<UploadImageInfo> uploadedImageList) {
        activity.hideLoadingBar();
        ForumCreateImageInfo createImageInfo = new ForumCreateImageInfo();
        createImageInfo.setBucket(bucket);
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        createImageInfo.setUploadImageList((ArrayList) uploadedImageList);
        activity.submitReview(createImageInfo);
    }
}
