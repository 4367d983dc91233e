/*
 * Shows a blurred version of an image given by a URL string. Only setImageFromUrl is overridden,
 * attaching a BlurPostprocessor so Fresco processes each decoded bitmap before display. The other
 * setters inherited from BaseDraweeView load without blur, and construction and placeholder setup
 * are inherited unchanged.
 */
package com.belranix.shengsheng.widget.fresco;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import cn.evterix.lib.utils.StringUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belranix.shengsheng.widget.fresco.postprocessor.BlurPostprocessor;

public class BlurDraweeView extends BaseDraweeView {

    public BlurDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }


    public BlurDraweeView(Context context) {
        super(context);
    }

    public BlurDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BlurDraweeView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }


    @Override
    public void setImageFromUrl(String url) {
        // Input that StringUtils reports as empty is skipped and the current image stays.
        if (!StringUtils.isEmpty(url)) {
            // A new postprocessor is built per call with the view's context; the request otherwise
            // uses Fresco defaults, with no resize or auto-rotate.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setPostprocessor(new BlurPostprocessor(getContext()))
                    .build();
            // The old controller is handed over for reuse; unlike the resized-file setter,
            // animation auto-play is not enabled here.
            DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
                            .setOldController(getController())
                            .build();
            setController(controller);
        }
    }
}
