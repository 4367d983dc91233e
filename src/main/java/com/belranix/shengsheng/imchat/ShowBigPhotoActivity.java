package com.belranix.shengsheng.imchat;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.base.CustomAsyncTask;
import com.belranix.shengsheng.widget.DownloadImagePopup;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;
import cn.evterix.lib.utils.BitmapUtils;
import cn.evterix.lib.utils.FileUtils;
import cn.evterix.lib.utils.StorageUtils;
import cn.evterix.lib.utils.ViewUtils;
import cn.evterix.library.widget.image.ImageHelper;

import uk.co.senab.photoview.PhotoViewAttacher;

import java.io.File;

public class ShowBigPhotoActivity extends BaseActivity implements View.OnLongClickListener, PopupWindow.OnDismissListener,
        PhotoViewAttacher.OnViewTapListener {

    private ProgressBar progressBar;
    private PhotoViewAttacher photoAttacher;
    private DownloadImagePopup downloadPopup;
    private String imageSrc;
    private SaveImgTask saveTask;
    private View backgroundView;
    private View mainView;
    private BaseDraweeView photoView;
    /**
     * Cycles 0, 1, 2 so repeated storage failures show different hint texts.
     */
    private int downloadRetryCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.hideHeadView();
        setContentView(R.layout.activity_show_big_photo);
        initViews();
        initImage();
    }

    private void initImage() {
        // The extra must be present; a null value makes startsWith throw.
        imageSrc = getIntent().getStringExtra("INTENT_IMG_SRC");
        downloadPopup = new DownloadImagePopup(this, this);
        if (imageSrc.startsWith("http://") || imageSrc.startsWith("https://")) {
            photoView.setImageFromUrl(imageSrc);
        } else {
            photoView.setImageFromFile(imageSrc.replace("file://", ""));
        }
    }

    private void initViews() {
        photoView = (BaseDraweeView) findViewById(R.id.imgBigPhoto);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        photoAttacher = new PhotoViewAttacher(photoView);
        photoAttacher.setOnViewTapListener(this);
        photoAttacher.setOnLongClickListener(this);
        backgroundView = findViewById(R.id.backgroud_view);
        mainView = findViewById(R.id.mainView);
    }

    @Override
    protected void onClickReal(View v) {
        switch (v.getId()) {
            case R.id.btn_pup_download://下载图片
                downloadPopup.dismiss();
                startSaveTask();
                break;
            case R.id.btn_pup_download_cancel://取消
                downloadPopup.dismiss();
                break;
            // Any other clicked view closes the viewer.
            default:
                finish();
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        ViewUtils.hideSoftInput(this, backgroundView);
        TextView address = (TextView) downloadPopup.getContentView().findViewById(R.id.tvPopDownloadAddress);
        // The file name comes from the source hash, so the same source always maps to the same
        // destination, which SaveImgTask also uses.
        File imageFile = StorageUtils.getImageCacheFile("IMG_" + Math.abs(imageSrc.hashCode()) + ".png");
        // A null file means there is no destination, so the storage hint is shown instead of the
        // popup.
        if (imageFile != null) {
            address.setText("保持图片到：" + imageFile.getPath());
            downloadPopup.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);
        } else {
            showSdCardHint();
        }
        // Returning true consumes the long press.
        return true;
    }

    /**
     * Traced: count 0 shows the first text and becomes 1; 1 shows the second and becomes 2; 2
     * shows the third and resets to 0 without incrementing.
     */
    private void showSdCardHint() {
        if (downloadRetryCount == 1) {
            makeToast("哎呦。您的SD卡可能还是没有连接上哦！");
        } else if (downloadRetryCount == 2) {
            makeToast("已经连接上了？还是不能下载!截图向我们反馈吧！万分感谢！");
            downloadRetryCount = 0;
            return;
        } else {
            makeToast("亲，想下载图片？您的SD卡可能没有连接上哦！");
        }
        downloadRetryCount++;
    }

    public void startSaveTask() {
        saveTask = new SaveImgTask();
        saveTask.execute();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onViewTap(View view, float v, float v1) {
        finish();
    }

    private class SaveImgTask extends CustomAsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String ret = null;
            File dstFile = StorageUtils.getImageCacheFile("IMG_" + Math.abs(imageSrc.hashCode()) + ".png");
            if (dstFile != null) {
                // An existing destination counts as saved without copying again.
                if (dstFile.exists()) {
                    ret = dstFile.getPath();
                } else {
                    boolean saveOk = false;
                    File srcFile = null;
                    if (imageSrc.startsWith("http:/") || imageSrc.startsWith("https:/")) {
                        // Remote images must already be in the image loader's cache; an uncached
                        // URL gives no source and the save fails.
                        srcFile = ImageHelper.getCachedFile(imageSrc);
                    } else {
                        srcFile = new File(imageSrc.replaceAll("file:/*", ""));
                    }
                    if (srcFile != null && srcFile.exists()) {
                        saveOk = FileUtils.copyFile(srcFile, dstFile);
                    }
                    if (saveOk) {
                        ret = dstFile.getPath();
                    }
                }
            }
            return ret;
        }

        @Override
        protected void onPostExecute(String path) {
            // A null path covers no destination, a missing source, or a failed copy.
            if (path == null) {
                makeToast("图片下载失败", true, Gravity.BOTTOM);
            } else {
                makeToast("图片保存成功！");
                // The scan makes the new file visible to media apps.
                BitmapUtils.scanMediaFile(ShowBigPhotoActivity.this, path);
            }
            super.onPostExecute(path);
        }
    }
}
