/*
 * A SimpleDraweeView that gives each instance a fallback placeholder and offers setters that turn
 * URL strings, files, resource ids and asset paths into URIs for Fresco. Each constructor calls
 * initFromAttributes after the superclass has built the hierarchy, so subclasses can override that
 * hook to adjust the hierarchy. Most setters return without change on empty or missing input,
 * leaving the current image in place. The resized-file setter builds its own image request and
 * controller instead of going through setImageURI.
 */
package com.belranix.shengsheng.widget.fresco;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belranix.shengsheng.R;

import java.io.File;

public class BaseDraweeView extends SimpleDraweeView {

    public BaseDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        initFromAttributes(context, null);
    }

    public BaseDraweeView(Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    public BaseDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public BaseDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);

    }

    public BaseDraweeView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initFromAttributes(context, attrs);

    }

    /**
     * With no attributes the default color placeholder is always set; with attributes it is set
     * only when the XML gives no drawable at the read index, so an XML placeholder is left
     * untouched.
     */
    protected void initFromAttributes(Context context, AttributeSet attrs) {
        if (null == attrs) {
            getHierarchy().setPlaceholderImage(R.color.color_talk_default);
        } else {
            final TypedArray typedArray = context
                    .obtainStyledAttributes(attrs, R.styleable.GenericDraweeView);
            final Drawable placeDrawable;
            // index of the placeholder image attribute
            placeDrawable = typedArray.getDrawable(2);
            // The TypedArray is recycled right after the single read and must not be used past
            // this point.
            typedArray.recycle();
            if (null == placeDrawable) {
                getHierarchy().setPlaceholderImage(R.color.color_talk_default);
            }
        }
    }


    /**
     * 设置图片
     *
     * @param url
     */
    public void setImageFromUrl(String url) {
        // Only null is filtered here; an empty string is still parsed and passed to setImageURI.
        if (null != url) {
            setImageURI(Uri.parse(url));
        }
    }

    /**
     * 设置图片
     *
     * @param file
     */
    public void setImageFromFile(File file) {
        // A file that does not exist leaves the current image unchanged.
        if (file.exists()) {
            setImageURI(Uri.fromFile(file));
        }
    }

    /**
     * 设置图片
     *
     * @param url
     */
    public void setImageFromFile(String url) {
        // Null or empty paths are skipped before any File is created; otherwise this delegates to
        // the File overload and its existence check.
        if (!TextUtils.isEmpty(url)) {
            setImageFromFile(new File(url));
        }
    }

    /**
     * 设置图片并重置尺寸
     *
     * @param file
     * @param width
     */
    public void setImageFromFileResized(String file, int width, int height) {
        if (!TextUtils.isEmpty(file)) {
            setImageFromFileResized(new File(file), width, height);
        }
    }

    /**
     * 设置图片并重置尺寸
     *
     * @param file
     * @param width
     */
    public void setImageFromFileResized(File file, int width, int height) {
        if (file.exists()) {
            // Resize options let Fresco decode the file at about width by height instead of full
            // size, and auto-rotate applies the image's stored orientation.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(file))
                    .setResizeOptions(new ResizeOptions(width, height))
                    .setAutoRotateEnabled(true)
                    .build();
            // Passing the current controller lets Fresco reuse it instead of allocating a new one;
            // animated images start playing once loaded.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(getController())
                    .setAutoPlayAnimations(true).build();
            setController(controller);
        }
    }

    /**
     * 设置图片
     *
     * @param resId
     */
    public void setImageFromResource(int resId) {
        // An id of 0 is skipped because it names no resource.
        if (resId != 0) {
            // The URI carries the res scheme with the numeric id as its path, the form Fresco
            // reads as a local resource.
            Uri res = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(resId))
                    .build();
            setImageURI(res);
        }
    }

    /**
     * 设置图片
     *
     * @param path
     */
    public void setImageFromAssets(String path) {
        if (!TextUtils.isEmpty(path)) {
            // The asset scheme with the given path makes Fresco load from the app's assets; a null
            // or empty path is skipped.
            Uri res = new Uri.Builder()
                    .scheme("asset")
                    .path(path)
                    .build();
            setImageURI(res);
        }
    }
}
