/*
 * Adapts FileDownloader task events to an AppUpdater.DownloadListener bound to one target file.
 * Pending becomes onProgress, progress becomes onProgressDetail with a computed percent, completed
 * hands over the stored file, and error passes the throwable as text. Connected, block-complete,
 * retry, paused and warn events are ignored.
 */
package com.belranix.shengsheng.utils;

import java.io.File;

final class FileDownloadCallbackAdapter extends com.liulishuo.filedownloader.FileDownloadListener{

    final private AppUpdater.DownloadListener callback;

    final private File file;

    FileDownloadCallbackAdapter(final AppUpdater.DownloadListener callback, final File file) {
        this.callback = callback;
        this.file = file;
    }

    @Override
    protected void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int currentCount, int totalCount) {
        // The listener receives the task count from pending, not a percentage.
        this.callback.onProgress(totalCount);
    }

    @Override
    protected void connected(com.liulishuo.filedownloader.BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // The percent is computed in double arithmetic so it is not truncated early: 512 of 2048
        // bytes gives 25. A totalBytes of 0 yields NaN or infinity, which the int cast turns into
        // 0 or Integer.MAX_VALUE.
        this.callback.onProgressDetail(soFarBytes, totalBytes, (int) (1.0 * soFarBytes / totalBytes * 100));
    }

    @Override
    protected void blockComplete(com.liulishuo.filedownloader.BaseDownloadTask task) {

    }

    @Override
    protected void retry(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable throwable, int i, int i2) {

    }

    @Override
    protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
        this.callback.onComplete(file);
    }

    @Override
    protected void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int i, int i2) {

    }

    @Override
    protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable throwable) {
        // String concatenation turns a null throwable into the text "null" instead of failing.
        this.callback.onError("" + throwable);
    }

    @Override
    protected void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {

    }
}
