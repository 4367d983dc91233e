/*
 * Scans MediaStore for images on a new thread and delivers the folders to the listener on the main
 * thread. queryFolders walks the rows newest first and skips paths whose file is gone. It adds
 * each picture to the all-pictures folder and to its parent directory's folder, creating that
 * folder the first time it is seen. The LinkedHashMap keeps folders in the order of their newest
 * picture, and the all-pictures folder always comes first, even when the query fails or finds
 * nothing.
 */
package com.belranix.shengsheng.pub.imageselector.util;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.belranix.shengsheng.pub.imageselector.model.LocalMedia;
import com.belranix.shengsheng.pub.imageselector.model.LocalMediaFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's pictures (newest first) off the main thread and hands them back, on the main
 * thread, grouped by folder: first "所有图片" with every picture, then one folder each.
 */
public class ImageFolderLoader {

    private final Activity activity;

    public ImageFolderLoader(Activity activity, int type) {
        this.activity = activity;
    }

    public void loadImages(final LocalMediaLoadListener listener) {
        // Built on the main looper, so the listener runs on the UI thread whichever thread calls
        // loadImages.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final List<LocalMediaFolder> folders = queryFolders();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.loadComplete(folders);
                    }
                });
            }
        }.start();
    }

    private List<LocalMediaFolder> queryFolders() {
        LocalMediaFolder allFolder = new LocalMediaFolder("所有图片", "");
        LinkedHashMap<String, LocalMediaFolder> folders = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            // Asks only for the file path column, leaves out zero-size rows, and sorts newest
            // added first.
            cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.SIZE + ">0", null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            // A null cursor ends the loop at once, leaving only the empty all-pictures folder.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                File file = new File(path);
                // Rows whose file no longer exists on disk are skipped.
                if (!file.exists()) {
                    continue;
                }
                LocalMedia media = new LocalMedia(path);
                // The same LocalMedia object goes into both folders, so the two lists share
                // instances.
                allFolder.addImage(media);
                File dir = file.getParentFile();
                // Keyed by absolute directory path, so two directories with the same name stay
                // separate.
                LocalMediaFolder folder = folders.get(dir.getAbsolutePath());
                if (folder == null) {
                    folder = new LocalMediaFolder(dir.getName(), dir.getAbsolutePath());
                    folders.put(dir.getAbsolutePath(), folder);
                }
                folder.addImage(media);
            }
        } catch (Exception e) {
            // A failure partway through keeps the folders read so far.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // For example, three pictures in Camera and one in Download, with the newest in Camera,
        // give all-pictures with 4, then Camera with 3, then Download with 1.
        List<LocalMediaFolder> result = new ArrayList<>();
        result.add(allFolder);
        result.addAll(folders.values());
        return result;
    }

    public interface LocalMediaLoadListener {
        void loadComplete(List<LocalMediaFolder> folders);
    }
}
