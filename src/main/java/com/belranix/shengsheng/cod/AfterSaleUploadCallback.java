/*
 * Receives the image upload result for an after-sale application. Each uploaded image name is
 * appended to the activity's picList, and submitApply is then called once to send the application.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.forum.model.UploadImageInfo;
import com.belranix.shengsheng.pub.inteface.UploadCallback;

import java.util.List;

class AfterSaleUploadCallback implements UploadCallback {
    final AfterSaleApplyActivity activity;

    AfterSaleUploadCallback(AfterSaleApplyActivity afterSaleApplyActivity) {
        this.activity = afterSaleApplyActivity;
    }

    public void onCancel() {
        this.activity.hideProgressDialog();
        this.activity.makeToast("上传图片失败");
    }

    public void onUploaded(String str, List<UploadImageInfo> list) {
        this.activity.hideProgressDialog();
        // A null or empty list only hides the dialog: there is no toast and no submit.
        if (list != null && !list.isEmpty()) {
            for (UploadImageInfo uploadImageInfo : list) {
                this.activity.picList.add(uploadImageInfo.getImgName());
            }
            this.activity.submitApply();
        }
    }
}
