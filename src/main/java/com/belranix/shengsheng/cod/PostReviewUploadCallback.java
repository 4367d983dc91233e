/*
 * Receives the result of the review picture upload. Each uploaded image becomes a GoodsReviewPic
 * with its width and height and its image name as the URL, and is appended to the activity's
 * reviewPics before the review is submitted. A cancelled upload only toasts a failure.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.model.GoodsReviewPic;
import com.belranix.shengsheng.forum.model.UploadImageInfo;
import com.belranix.shengsheng.pub.inteface.UploadCallback;

import java.util.List;

class PostReviewUploadCallback implements UploadCallback {
    final CodPostReviewActivity activity;

    PostReviewUploadCallback(CodPostReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.hideProgressDialog();
        activity.makeToast("上传图片失败");
    }

    @Override
    public void onUploaded(String key, List<UploadImageInfo> infoList) {
        activity.hideProgressDialog();
        // A null or empty result hides the dialog but neither submits nor shows a message.
        if (infoList != null && !infoList.isEmpty()) {
            for (UploadImageInfo info : infoList) {
                GoodsReviewPic reviewPic = new GoodsReviewPic();
                reviewPic.setHeight(info.getHeight());
                reviewPic.setWidth(info.getWidth());
                reviewPic.setUrl(info.getImgName());

                activity.reviewPics.add(reviewPic);
            }
            activity.submitReview();
        }
    }
}
