/*
 * Full-screen viewer for one image, given as a URL, a numeric resource id or a local path, with a
 * long-press popup that copies the image into the device's image save folder. The view tree is
 * inflated and the image loaded in onCreate, and onCreateView only returns that prebuilt root.
 * Saving runs in SaveImgTask off the main thread: it names the target from the image string's
 * hash, reuses an existing file or copies from the image cache or local file, then reports by
 * toast and media scan. Tapping the photo or any unhandled click finishes the host activity.
 */
package com.belranix.shengsheng.forum.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.evterix.lib.utils.BitmapUtils;
import cn.evterix.lib.utils.FileUtils;
import cn.evterix.lib.utils.ViewUtils;
import cn.evterix.lib.utils.StorageUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.library.widget.image.ImageHelper;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.CustomAsyncTask;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.widget.DownloadImagePopup;
import com.belranix.shengsheng.widget.fresco.PhotoDraweeView;
import com.belranix.shengsheng.widget.fresco.photo.OnPhotoTapListener;

import java.io.File;

public class ImageFragment extends XjbBaseFragment implements View.OnLongClickListener, PopupWindow.OnDismissListener, OnPhotoTapListener {
    /**
     * Set through newInstance or setImageUrl rather than fragment arguments.
     */
    private String imageUrl;
    private View rootView;
    private PhotoDraweeView photoView;
    private DownloadImagePopup downloadPopup;
    private View backgroundView;
    private SaveImgTask saveTask;
    private AppSettings screenInfo = AppSettings.getInstance();
    /**
     * Counter for the missing-storage hint; it cycles 0, 1, 2 to choose which message
     * showSdCardHint shows.
     */
    private int saveAttempts = 0;

    public interface ImageEventListener {
        void onImageClosed();
    }

    @Override
    public void onDismiss() {
        // Popup closed: removes the dimmed background that showSavePopup added.
        ViewUtils.hideBackground(getActivity(), backgroundView);

    }

    public static ImageFragment newInstance(String imageUrl) {
        ImageFragment fragment = new ImageFragment();
        fragment.imageUrl = imageUrl;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the view here rather than in onCreateView, so loadImage can run as soon as the
        // fragment is created.
        rootView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.forum_download_image_view, null);
        photoView = (PhotoDraweeView) rootView.findViewById(R.id.image_large);
        photoView.setOnPhotoTapListener(this);
        photoView.setOnLongClickListener(this);

        // Caps the photo width at the screen width from AppSettings.
        photoView.setMaxWidth(screenInfo.getScreenWidth());

        loadImage();
        backgroundView = rootView.findViewById(R.id.backgroud_view);
        downloadPopup = new DownloadImagePopup(getActivity(),  this);
        downloadPopup.setOnDismissListener(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Picks the loader from the string's form: a URL goes through setImageURI, an all-digit string
     * is parsed as a resource id, and anything else is treated as a local path loaded at screen
     * size. Any exception, such as a number too large for int, is printed and swallowed.
     */
    private void loadImage() {

        try {
            if (photoView != null && !TextUtils.isEmpty(imageUrl)) {
                if (StringUtils.isUrl(imageUrl)) {
                    Uri imageUri = Uri.parse(imageUrl);
                    photoView.setImageURI(imageUri);
                } else if (StringUtils.isNumeric(imageUrl)) {
                    photoView.setImageResource(Integer.parseInt(imageUrl));
                } else {
                    if (imageUrl.startsWith("file:/")) {
                        // Strips the "file:" prefix together with the slashes after it and writes
                        // the result back into imageUrl.
                        imageUrl = imageUrl.replaceFirst("file:/*", "");
                    }
                    photoView.loadLocalImage(imageUrl, AppSettings.getInstance().getScreenWidth(),AppSettings.getInstance().getScreenHeight());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Returns the root built in onCreate; every call returns that same view.
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAsyncTask(saveTask);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if(getActivity() != null){
            getActivity().finish();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        showSavePopup();
        // Returns false, leaving the long press unconsumed.
        return false;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Reloads at once; before onCreate photoView is null, so loadImage does nothing until then.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        loadImage();
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        // The popup's download button dismisses and starts a save, its cancel button only
        // dismisses, and any other view id finishes the activity.
        switch (v.getId()) {
            case R.id.btn_pup_download:
                downloadPopup.dismiss();
                startSave();
                break;
            case R.id.btn_pup_download_cancel:
                downloadPopup.dismiss();
                break;
            default:
                getActivity().finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void startSave() {
        // Creates a new task for each save; saveTask keeps only the latest one.
        saveTask = new SaveImgTask();
        saveTask.execute();
    }

    public void showSavePopup() {
        ViewUtils.showBackground(getActivity(), backgroundView);
        TextView addr = (TextView) downloadPopup.getContentView().findViewById(R.id.tvPopDownloadAddress);
        // Uses the same name rule as SaveImgTask, "IMG_" plus the absolute hash of the image
        // string plus ".png", so the popup shows the path a save will use. A null file means there
        // is no save location, and the storage hint shows instead of the popup.
        File file = StorageUtils.getImageSaveFile("IMG_" + Math.abs(imageUrl.hashCode()) + ".png");
        if (file != null) {
            addr.setText("保持图片到：" + file.getPath());
            downloadPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else {
            showSdCardHint();
        }
    }

    private void showSdCardHint() {
        // Cycles three messages: at 0 or any other value it shows the first prompt and moves to 1,
        // at 1 the second and moves to 2, at 2 the third and resets to 0.
        if (saveAttempts == 1) {
            makeToast("哎呦。您的SD卡可能还是没有连接上哦！");
            saveAttempts += 1;
        } else if (saveAttempts == 2) {
            makeToast("已经连接上了？还是不能下载!截图向我们反馈吧！万分感谢！");
            saveAttempts = 0;
        } else {
            makeToast("亲，想下载图片？您的SD卡可能没有连接上哦！");
            saveAttempts += 1;
        }
    }

    private class SaveImgTask extends CustomAsyncTask<Void, Void, String> {


        /**
         * Returns the saved path, or null when there is no save location, the source file is
         * missing or the copy fails. An existing target file counts as success without copying, so
         * saving the same image twice reuses the first file.
         */
        protected String doInBackground(Void... params) {
            String result = null;
            String url = imageUrl;
            File saveFile = StorageUtils.getImageSaveFile("IMG_" + Math.abs(url.hashCode()) + ".png");
            if (saveFile != null) {
                if (saveFile.exists()) {
                    result = saveFile.getPath();
                } else {
                    File cachedFile;
                    if (StringUtils.isUrl(url)) {
                        // Remote images are copied from ImageHelper's cache, so saving succeeds
                        // only once the image has been cached.
                        cachedFile = ImageHelper.getCachedFile(url);
                        if (cachedFile == null || !cachedFile.exists()) {
                            return result;
                        }
                    } else {
                        // Local paths drop the "file:" prefix and following slashes, here with
                        // replaceAll instead of replaceFirst.
                        cachedFile = new File(url.replaceAll("file:/*", ""));
                        if (cachedFile == null || !cachedFile.exists()) {
                            return result;
                        }
                    }
                    boolean isSuccess = FileUtils.copyFile(cachedFile, saveFile);
                    if (isSuccess) {
                        result = saveFile.getPath();
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            onSaveResult(result);
        }

        /**
         * A null path shows the failure toast; otherwise shows the success toast and hands the
         * saved path to BitmapUtils.scanMediaFile.
         */
        protected void onSaveResult(String path) {
            if (path == null) {
                makeToast("图片下载失败", true, Gravity.BOTTOM);
            } else {
                makeToast("图片保存成功！");
                BitmapUtils.scanMediaFile(getActivity(), path);
            }
            super.onPostExecute(path);
        }
    }
}
