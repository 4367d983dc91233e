/*
 * Second stage of posting feedback with pictures, run once the images are uploaded: it hides the
 * progress dialog of the host FeedbackTabActivity, appends each returned image name to the
 * fragment's uploadPaths and then posts the feedback.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.forum.model.UploadImageInfo;
import com.belranix.shengsheng.pub.inteface.UploadCallback;

import java.util.List;

/**
 * 上传图片的回调
 */
class FeedbackImageUploadCallback implements UploadCallback {

    final FeedbackPostFragment fragment;

    FeedbackImageUploadCallback(FeedbackPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        ((FeedbackTabActivity) this.fragment.getActivity()).hideProgressDialog();
        // A cancelled upload is reported to the user as a failure, and the feedback is not posted.
        fragment.makeToast("上传图片失败");
    }

    @Override
    public void onUploaded(String productId, List<UploadImageInfo> infos) {
        ((FeedbackTabActivity) this.fragment.getActivity()).hideProgressDialog();
        // A null or empty result ends here without posting, so the feedback stays unsent.
        if (infos == null || infos.isEmpty()) {
            return;
        }
        for (UploadImageInfo info : infos) {
            fragment.uploadPaths.add(info.getImgName());
        }
        fragment.postFeedback();
    }
}
