/*
 * Maps a gif url to a file name inside a directory from StorageUtils.getDir, so the same url
 * always gives the same cache file.
 */
package cn.evterix.lib.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * gif 缓存文件
 */
public class GifCacheUtils {

    /** dir 目录下 url 对应的 gif 文件（以 url 的哈希命名）；没有外部存储时为 null */
    public static File getGifFile(Context context, String dir, String url) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        // getDir creates the directory, but the file itself is not created here.
        return new File(StorageUtils.getDir(context, dir), "GIF_" + Math.abs(String.valueOf(url).hashCode()) + ".gif");
    }
}
