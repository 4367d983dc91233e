/*
 * Does the same as PhotoLoadListener: once Fresco sets the final image, it hands that image's
 * width and height to the PhotoDraweeView through update.
 */
package com.belranix.shengsheng.widget.fresco;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class PhotoSizeListener extends BaseControllerListener<ImageInfo> {

    final PhotoDraweeView photoView;

    PhotoSizeListener(PhotoDraweeView photoView) {
        this.photoView = photoView;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
        super.onFinalImageSet(id, imageInfo, anim);
        // Null image info skips update.
        if (imageInfo != null) photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
    }
}
