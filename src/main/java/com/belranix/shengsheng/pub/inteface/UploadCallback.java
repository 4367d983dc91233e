/*
 * Callback for an upload: it gets a local path with its uploaded image info list, or a cancel.
 */
package com.belranix.shengsheng.pub.inteface;

import com.belranix.shengsheng.forum.model.UploadImageInfo;

import java.util.List;

public interface UploadCallback {

    void onUploaded(String localPath, List<UploadImageInfo> uploadImageInfos);

    void onCancel();
}
