/*
 * Empties the app's cache folders with a depth-first walk. clearCache names the folders, and
 * deleteContents recurses into each subfolder so it is emptied before it is deleted. Failed
 * deletions are ignored and the walk goes on.
 */
package com.belranix.shengsheng.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除缓存: the app's internal and external cache folders, and any extra folders given by path.
 * The folders themselves stay; only what is inside them is deleted.
 */
public class CacheUtils {

    public static void clearCache(Context context, String[] extraDirs) {
        deleteContents(context.getCacheDir());
        // This is null when external storage is unavailable, which deleteContents skips.
        deleteContents(context.getExternalCacheDir());
        if (extraDirs != null) {
            for (String dir : extraDirs) {
                if (dir != null) {
                    deleteContents(new File(dir));
                }
            }
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles gives null on an I/O error or a refused read, so that folder is skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
