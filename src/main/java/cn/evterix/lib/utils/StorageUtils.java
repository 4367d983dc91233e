/*
 * Resolves app directories and files. getDir uses external storage when it is mounted and the
 * app's files directory otherwise, while the image cache and image save files need external
 * storage and return null without it. appName is shared static state used in both image paths, so
 * setAppName must run before those paths are built to take effect. Directories are created on
 * demand; files never are.
 */
package cn.evterix.lib.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储目录工具类。有外部存储时用外部存储，否则用应用自己的文件目录。
 */
public class StorageUtils {

    /** 应用在存储根目录下的目录名 */
    private static String appName = "evterix";

    public static void setAppName(String name) {
        appName = name;
    }

    private static File externalRoot() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        return null;
    }

    /** 根目录下的 path 目录（不存在时创建） */
    public static File getDir(Context context, String path) {
        // Falling back to getFilesDir means this never returns null, unlike the image methods
        // below.
        File root = externalRoot();
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getStorageDir(Context context, String path) {
        return getDir(context, path);
    }

    public static File getDirectory(Context context, String path) {
        return getDir(context, path);
    }

    private static File fileIn(File dir, String name) {
        // Only the directory is created; the returned file may not exist yet.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    /** 图片缓存目录下的文件；没有外部存储时为 null */
    public static File getImageCacheFile(String name) {
        File root = externalRoot();
        // Example: with the default appName, a.jpg resolves to <external
        // root>/evterix/imageCache/a.jpg.
        return root == null ? null : fileIn(new File(root, appName + "/imageCache"), name);
    }

    /** 相册目录下保存图片用的文件；没有外部存储时为 null */
    public static File getImageSaveFile(String name) {
        if (externalRoot() == null) {
            return null;
        }
        // Unlike the cache file, this one sits in the shared Pictures folder, under
        // Pictures/appName.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return fileIn(new File(pictures, appName), name);
    }

    public static File getSaveImageFile(String name) {
        return getImageSaveFile(name);
    }
}
