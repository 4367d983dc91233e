/*
 * Receives the avatar upload result for CompleteInfoWithThirdAccountActivity and continues
 * registration with the first image serialized as JSON.
 */
package com.belranix.shengsheng.mine;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.belranix.shengsheng.forum.model.UploadImageInfo;
import com.belranix.shengsheng.pub.inteface.UploadCallback;

import java.util.List;

class ThirdAccountUploadCallback implements UploadCallback {

    final CompleteInfoWithThirdAccountActivity activity;

    ThirdAccountUploadCallback(CompleteInfoWithThirdAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // A cancelled upload closes the progress dialog and reports the avatar upload as failed.
        this.activity.hideProgressDialog();
        this.activity.makeToast("上传头像失败");
    }

    @Override
    public void onUploaded(String clientId, List<UploadImageInfo> imageInfoList) {
        this.activity.hideProgressDialog();
        // A null or empty list only closes the dialog, so registerThirdAccount is not called.
        if (imageInfoList != null && !imageInfoList.isEmpty()) {
            // Only @Expose-annotated fields of the image info are written into the JSON.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            Object firstImage = imageInfoList.get(0);
            String imageInfo = !(gson instanceof Gson) ? gson.toJson(firstImage) : NBSGsonInstrumentation.toJson(gson, firstImage);
            this.activity.registerThirdAccount(imageInfo);
        }

    }
}
