/*
 * Builds a file Uri for a new photo in the public DCIM/Camera folder and creates the folder when
 * needed; the other three methods return the same result.
 */
package cn.evterix.lib.utils;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 拍照输出文件
 */
public class CameraUtils {

    /** 相机目录下新的 jpg 文件的 Uri，文件名带当前时间；没有外部存储时为 null */
    public static Uri createOutputUri() {
        // With no mounted external storage there is nowhere to write, so callers must handle null.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only the folder is created here; the image file itself is left for the camera or caller
        // to write.
        return Uri.fromFile(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
    }

    public static Uri createCaptureUri() {
        return createOutputUri();
    }

    public static Uri createCameraImageUri() {
        return createOutputUri();
    }

    public static Uri createTempImageUri() {
        return createOutputUri();
    }
}
