/*
 * Builds time-stamped file paths for camera shots and crop output; only the folders are created,
 * never the files.
 */
package com.belranix.shengsheng.pub.imageselector.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * New files for a camera shot (in the pictures folder, so the gallery sees it) and for a crop
 * result (in the app's cache).
 */
public class ImageFileHelper {

    public static File createCameraFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is not available, and the app's
        // internal files folder is used then.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return newFile(dir, "IMG_");
    }

    public static File createCropFile(Context context) {
        return newFile(new File(context.getCacheDir(), "crop"), "CROP_");
    }

    private static File newFile(File dir, String prefix) {
        dir.mkdirs();
        // Names differ by the millisecond; Locale.US keeps the digits ASCII whatever the device
        // language.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(dir, prefix + time + ".jpg");
    }
}
