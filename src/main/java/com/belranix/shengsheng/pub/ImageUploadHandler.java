/*
 * Handles the result of one image upload for a PhotoUploader, bound to the key it was created
 * with. An upload counts as done only when the response info and JSON are present, the status is
 * 200 and the reported size is above zero. In that case the bucket is recorded on the uploader, an
 * UploadImageInfo with the returned name, width and height is stored under the key, and
 * onImageUploaded is called. Every other outcome calls onUploadFailed.
 */
package com.belranix.shengsheng.pub;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.belranix.shengsheng.forum.model.UploadImageInfo;

import org.json.JSONObject;

class ImageUploadHandler implements UpCompletionHandler {

    final PhotoUploader uploader;
    final String key;

    ImageUploadHandler(PhotoUploader uploader, String key) {
        this.uploader = uploader;
        this.key = key;
    }

    @Override
    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
        if (responseInfo != null && jsonObject != null) {
            if (responseInfo.statusCode == 200 && jsonObject != null) {
                String w = jsonObject.optString("w");
                String h = jsonObject.optString("h");
                String bucket = jsonObject.optString("bucket");
                int fileSize = jsonObject.optInt("size");
                // optInt gives 0 when size is missing or not a number, so a 200 reply without a
                // size counts as a failure.
                if (fileSize <= 0) {
                    uploader.onUploadFailed();
                } else {
                    uploader.bucket = bucket;
                    UploadImageInfo uploadImageInfo = new UploadImageInfo();
                    uploadImageInfo.setImgName(s);
                    uploadImageInfo.setWidth(w);
                    uploadImageInfo.setHeight(h);
                    uploader.uploadedImages.put(key, uploadImageInfo);
                    uploader.onImageUploaded();
                }
            } else {
                uploader.onUploadFailed();
            }
        } else {
            uploader.onUploadFailed();
        }
    }
}
