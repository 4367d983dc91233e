/*
 * The caller sets the pictures and a callback, then calls upload. upload asks for a token through
 * RequestSender2, and UploadTokenHandler passes the result to putFiles or onUploadFailed. putFiles
 * starts one put per picture, each with an ImageUploadHandler given this uploader and the path.
 * onImageUploaded and onUploadFailed send the result to the callback on the main thread. bucket
 * and uploadedImages are package-visible, so the handlers in this package can reach them. The
 * failed and cancelled flags decide whether a late result may still reach the callback.
 */
package com.belranix.shengsheng.pub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.model.UploadImageInfo;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.inteface.UploadCallback;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.evterix.lib.utils.StringUtils;

/**
 * Uploads local pictures: gets an upload token from the token url (default: the forum's), then
 * puts each file on the upload server (ApiUrls.currentUploadUrl) with the Qiniu SDK. The callback
 * gets, on the main thread, the bucket and the uploaded pictures in the order given, or onCancel
 * when any step fails. After cancel the callback hears nothing more.
 */
public class PhotoUploader {

    /**
     * Every callback is posted through this handler, so it runs on the main thread whatever thread
     * the network or SDK result came in on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Sets both which files are sent and the order of the images handed to onUploaded.
     */
    private final List<String> photoPaths = new ArrayList<>();
    private String url = ApiUrls.ForumUrls.forumTokenUrl;
    private UploadCallback callback;
    /**
     * Set by the first failure, so later failures and later successes are all ignored.
     */
    private boolean failed;
    /**
     * Volatile because it is read by the cancellation signal given to the SDK, not only on the
     * thread that calls cancel().
     */
    private volatile boolean cancelled;

    String bucket;
    /**
     * Keyed by local path, so results can come back in any order and still be put back into
     * photoPaths order.
     */
    final HashMap<String, UploadImageInfo> uploadedImages = new HashMap<>();

    public PhotoUploader(Context context) {
    }

    /**
     * The pictures to upload; skipItem (the grid's "add" tile) is left out.
     */
    public void setPhotos(List<String> paths, String skipItem) {
        // Replaces any earlier selection rather than adding to it.
        photoPaths.clear();
        for (String path : paths) {
            // Called on each path, so a null entry in paths throws; a null skipItem just matches
            // nothing.
            if (!path.equals(skipItem)) {
                photoPaths.add(path);
            }
        }
    }

    /**
     * A single picture to upload.
     */
    public void setFilePath(String path) {
        photoPaths.clear();
        photoPaths.add(path);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * The url stays set, so later plain upload() calls also use it.
     */
    public void upload(String url) {
        setUrl(url);
        upload();
    }

    /**
     * Stops the upload: files not yet sent stay unsent, and the callback is not called.
     */
    public void cancel() {
        // Only sets the flag. The SDK's cancellation signal then stops puts still running, and the
        // result methods return early.
        cancelled = true;
    }

    public void upload() {
        // Resets all per-run state, so the same uploader can be used again after a failure or a
        // cancel.
        failed = false;
        cancelled = false;
        uploadedImages.clear();
        // With no pictures no token is asked for: onImageUploaded sees 0 of 0 done and posts
        // onUploaded with an empty list.
        if (photoPaths.isEmpty()) {
            onImageUploaded();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The account's ticket id is the only parameter of the token request.
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestBuild build = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM)
                .setParams(params)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        RequestSender2.send(build, new UploadTokenHandler(this));
    }

    /**
     * Puts every picture with the token the token url gave.
     */
    void putFiles(String token) {
        // A cancel that came while the token request was running ends the run here, before any put
        // starts.
        if (cancelled) {
            return;
        }
        // A missing or empty token fails the whole upload, since no put could be signed.
        if (StringUtils.isEmpty(token)) {
            onUploadFailed();
            return;
        }
        // A put that can't even start (no upload client) fails the upload like a failed put.
        try {
            // The same address is used as both the main and the backup host of the zone.
            ServiceAddress address = new ServiceAddress(ApiUrls.currentUploadUrl);
            UploadManager uploadManager = new UploadManager(new Configuration.Builder()
                    .zone(new Zone(address, address))
                    .build());
            // No custom params, no mime type, no CRC check and no progress handler; only the
            // cancellation signal, which reads cancelled, is set.
            UploadOptions options = new UploadOptions(null, null, false, null, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return cancelled;
                }
            });
            for (String path : photoPaths) {
                File file = new File(path);
                // The name mixes the path, the file time and the current time. The same file sent
                // twice gets two different names, and a missing file still gets a name, since
                // File.lastModified returns 0 for it.
                String key = StringUtils.md5(path + file.lastModified() + System.currentTimeMillis()) + ".jpg";
                // All puts start without waiting for each other, so they finish in any order.
                uploadManager.put(file, key, token, new ImageUploadHandler(this, path), options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onUploadFailed();
        }
    }

    /**
     * One picture is up; once all are, the callback gets them in the order given.
     */
    void onImageUploaded() {
        // Runs once per finished picture and acts only on the last. With 3 paths, after the second
        // result the map holds 2, which is less than 3, so it returns; the third makes 3 and goes
        // on.
        if (cancelled || failed || uploadedImages.size() < photoPaths.size()) {
            return;
        }
        final ArrayList<UploadImageInfo> images = new ArrayList<>();
        // Rebuilds the list in photoPaths order, not the order in which the puts finished.
        for (String path : photoPaths) {
            images.add(uploadedImages.get(path));
        }
        // The callback field is read when the posted task runs, so setting it to null before then
        // drops the result.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onUploaded(bucket, images);
                }
            }
        });
    }

    /**
     * The first failure cancels the whole upload.
     */
    void onUploadFailed() {
        if (cancelled || failed) {
            return;
        }
        // Set before posting, so onCancel is posted at most once per run, and a success arriving
        // later is ignored.
        failed = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }
}
