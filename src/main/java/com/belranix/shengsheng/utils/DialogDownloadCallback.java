/*
 * Drives a modal ProgressDialog through one update download. The first progress notice shows the
 * dialog. Completion launches the package installer on the file and finishes the host activity.
 * Failure swaps the progress dialog for a cancel/retry dialog. The context must be an Activity,
 * because completion and the cancel listener both cast it. The context and url fields are
 * package-visible so the retry and finish listeners can read them.
 */
package com.belranix.shengsheng.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

/**
 *
 * 针对弹框更新提示
 *
 */
final class DialogDownloadCallback implements AppUpdater.DownloadListener{

    final private ProgressDialog progressDialog;

    final Context context;

    final String url;

    DialogDownloadCallback(final ProgressDialog progressDialog,
                           final Context context,
                           final String url) {
        this.progressDialog = progressDialog;
        this.context = context;
        this.url = url;
    }

    @Override
    public void onProgress(int progress) {
        progressDialog.show();
    }

    @Override
    public void onProgressDetail(int bytesWritten, int totalSize, int progress) {
        // Max and position are raw byte counts rather than percent, so the bar tracks bytes; the
        // percent argument is unused here.
        progressDialog.setMax(totalSize);
        progressDialog.setProgress(bytesWritten);
    }

    @Override
    public void onComplete(File file) {
        Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        progressDialog.dismiss();
        ((Activity) context).finish();
    }

    @Override
    public void onError(String msg) {
        progressDialog.dismiss();
        DialogHelper.showTwoButtonDialog(context, "下载失败！", "取消",
                new DismissAndFinishListener(this), "重试",
                new RetryDownloadListener(this));
    }
}
