/*
 * Wraps a one-picture selector launch in crop mode and the result that follows it. The host calls
 * open, then forwards its onActivityResult arguments to handleResult, which passes the saved
 * crop's Uri to the callback.
 */
package com.belranix.shengsheng.pub.imageselector.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belranix.shengsheng.pub.imageselector.ImageSelectorActivity;

/**
 * Picks one picture and crops it: open shows the selector in crop mode; the crop screen answers
 * the activity with request code 69, which handleResult turns into onImageSelected with the
 * cropped file.
 */
public class ImageSelector {

    private final Activity activity;
    private final ImageSelectCallback callback;

    public ImageSelector(Activity activity, ImageSelectCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void open() {
        // The result comes back to activity, not to this object, so the host must forward it.
        ImageSelectorActivity.start(activity, 1, null, true);
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        // A different request code, a cancel or missing data is ignored without notice, and so is
        // a result without the bundle_save_uri extra.
        if (requestCode == 69 && resultCode == Activity.RESULT_OK && data != null) {
            Uri saveUri = data.getParcelableExtra("bundle_save_uri");
            if (saveUri != null) {
                callback.onImageSelected(saveUri);
            }
        }
    }

    public interface ImageSelectCallback {
        void onImageSelected(Uri imageFile);
    }
}
