/*
 * Receives the result of an image upload and passes the first uploaded image, serialized to JSON,
 * to the personal-info screen to be submitted as the new avatar. A cancelled upload only shows a
 * toast.
 */
package com.belranix.shengsheng.mine;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.belranix.shengsheng.forum.model.UploadImageInfo;
import com.belranix.shengsheng.pub.inteface.UploadCallback;

import java.util.List;

class AvatarUploadListener implements UploadCallback {
    final PersonalInfoActivity activity;

    AvatarUploadListener(PersonalInfoActivity personalInfoActivity) {
        this.activity = personalInfoActivity;
    }

    @Override // com.belranix.shengsheng.pub.inteface.UploadCallback
    public void onCancel() {
        this.activity.makeToast("上传头像失败");
    }

    @Override // com.belranix.shengsheng.pub.inteface.UploadCallback
    public void onUploaded(String mark, List<UploadImageInfo> infoList) {
        // A null or empty list is ignored: nothing is submitted and no message is shown.
        if (infoList != null && !infoList.isEmpty()) {
            // Only fields marked with the Gson Expose annotation are written to the JSON; a second
            // uploaded image, if any, is not sent.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            UploadImageInfo uploadImageInfo = infoList.get(0);
            this.activity.submitAvatar(!(gson instanceof Gson) ? gson.toJson((Object) uploadImageInfo) : NBSGsonInstrumentation.toJson(gson, (Object) uploadImageInfo));
        }
    }
}
