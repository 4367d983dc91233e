/*
 * Shows a grid of images from the device's external media store, lets the user pick some, and
 * hands the picked file paths back through the result intent. onCreate reads the caller's extras
 * and builds the grid. Only if external storage is mounted does it start GetPicGridTask, which
 * runs queryPhotos in the background and copies the results into the photos list given to the
 * adapter. selectedPaths is the shared selection: it is seeded from the incoming extra, changed by
 * togglePhotoSelection, used to pre-check items and returned by finishWithResult. A select limit
 * of 1 turns on single-pick mode.
 */
package com.belranix.shengsheng.pub;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.base.CustomAsyncTask;
import com.belranix.shengsheng.pub.adapter.PhotoPickerGridAdapter;
import com.belranix.shengsheng.pub.model.PhotoInfo;
import cn.evterix.lib.utils.BitmapUtils;
import cn.evterix.lib.utils.StringUtils;

import java.util.ArrayList;

public class PhotoGridActivity extends BaseActivity {

    private ArrayList<PhotoInfo> photos = new ArrayList();
    private ArrayList<String> selectedPaths = new ArrayList();
    private PhotoPickerGridAdapter adapter;
    private GridView gridView;
    private GetPicGridTask loadTask;
    private String photoDirId;
    private String photoDirName;
    /**
     * The most paths the user may pick, 9 unless the caller passes another value; 1 means
     * single-pick mode.
     */
    private int selectLimit;

    /**
     * Must run before initViews, which reads the selectLimit and photoDirName set here. The title
     * shows the folder name, or "已选择N張"-style text built from the number of paths already
     * selected; for example, 3 incoming paths give "已选择3张".
     */
    private void initIntentData() {
        Intent intent = getIntent();
        this.photoDirId = intent.getStringExtra("intent_photo_dir_id");
        this.selectLimit = intent.getIntExtra("intent_select_photo_limit", 9);
        this.selectedPaths.addAll(intent.getStringArrayListExtra("intent_photo_path_list"));
        this.photoDirName = intent.getStringExtra("intent_photo_dir_name");

        setModuleTitle((this.selectedPaths == null || this.selectedPaths.size() <= 0) ? this.photoDirName : "已选择" + this.selectedPaths.size() + "张");
    }

    private void initViews() {
        this.gridView = ((GridView) findViewById(R.id.photo_grid));
        this.adapter = new PhotoPickerGridAdapter(this, this.photos);
        this.gridView.setAdapter(this.adapter);

        // Single-pick mode hides the check boxes, turns the right button into a cancel button, and
        // uses a recent-photos title when no folder name was given.
        if (selectLimit == 1) {
            adapter.setHideCheckBox(true);
            showTopRightButtonText("取消");
            if (StringUtils.isEmpty(photoDirName)) {
                setModuleTitle("最近照片");
            }
        }
    }

    protected void onClickReal(android.view.View view)
    {
    }

    protected void onClickedTopLeftButtton(View view)
    {
        super.onClickedTopLeftButtton(view);
        finishWithResult(false);
    }

    protected void onClickedTopRightButtton(View view)
    {
        super.onClickedTopRightButtton(view);
        // Returns RESULT_OK in multi-select mode. In single-select mode this button reads "取消"
        // and returns RESULT_CANCELED.
        finishWithResult(selectLimit != 1);
    }

    private class GetPicGridTask
            extends CustomAsyncTask
    {
        private GetPicGridTask() {}

        protected Object doInBackground(Object[] params)
        {
            return queryPhotosInBackground((Void[])params);
        }

        protected void onPostExecute(Object result)
        {
            onPhotosLoaded((ArrayList)result);
        }

        protected void onPreExecute()
        {
            showLoadingBar();
            super.onPreExecute();
        }

        protected ArrayList<PhotoInfo> queryPhotosInBackground(Void... params)
        {
            return queryPhotos();
        }

        /**
         * A null or empty result leaves the current photos list and the grid as they are.
         * Otherwise the list is replaced in place, so the list object handed to the adapter in
         * initViews stays the same.
         */
        protected void onPhotosLoaded(ArrayList<PhotoInfo> photos1)
        {
            hideLoadingBar();
            if ((photos1 != null) && (photos1.size() > 0))
            {
                photos.clear();
                photos.addAll(photos1);
                adapter.notifyDataSetChanged();
            }
            super.onPostExecute(photos1);
        }
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_gridlayout);

        showTopLeftButton();
        showTopRightButtonText("完成");
        showTopLeftButton("相册");

        initIntentData();
        initViews();

        if (!Environment.getExternalStorageState().equals("mounted")) {
            makeToast("无法检测本地相册,请重新插入SD卡");
        } else {
            loadTask = new GetPicGridTask();
            loadTask.execute(new Void[0]);
        }
    }



    /**
     * Queries id, display name and file path, which are read back by column index 0 to 2 in that
     * order. Without a folder id it takes the newest 100 images by descending id, using a limit
     * clause added to the sort order. With a folder id it takes every image whose bucket_id
     * matches. Rows that BitmapUtils does not accept as images are skipped, and paths already in
     * selectedPaths start checked. Any exception gives null, and the cursor is closed either way.
     */
    private ArrayList<PhotoInfo> queryPhotos()
    {
        Cursor cursor = null;
        try
        {
            String[] projection = { "_id", "_display_name", "_data" };

            if (photoDirId == null) {
                cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "_id DESC limit " + 100);
            } else {
                cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "bucket_id=?", new String[] { photoDirId }, "_id DESC");
            }
            ArrayList photos = new ArrayList();

            while (cursor != null) { if (!cursor.moveToNext()) {
                    break;
                }
                PhotoInfo photo = new PhotoInfo();
                photo.setPicId(cursor.getString(0));
                photo.setPicName(cursor.getString(1));
                photo.setPicPath(cursor.getString(2));

                if (BitmapUtils.isImageFile(photo.getPicPath())) {

                    if ((selectedPaths != null) && (selectedPaths.size() > 0)) {
                        photo.setChecked(selectedPaths.contains(cursor.getString(2)));
                    }
                    photos.add(photo); }
            }
            return photos;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Unchecking always removes the path. Checking in single-pick mode adds the path and finishes
     * at once with an OK result. In other modes, checking is refused with a toast when the limit
     * is reached (with a limit of 9, a tenth pick is refused) or when the path is not an image
     * file. The title is updated after every change that reaches the end.
     */
    public void togglePhotoSelection(ImageView imageview, PhotoInfo photo) {
        if ((photos == null) || (photos.size() == 0)) {
            return;
        }

        if (photo.isChecked()) {
            photo.setChecked(false);
            imageview.setSelected(false);
            selectedPaths.remove(photo.getPicPath());
        } else {
            if (selectLimit == 1) {
                selectedPaths.add(photo.getPicPath());
                finishWithResult(true);
                return;
            }
            if (selectedPaths.size() >= selectLimit) {
                makeToast(getString(R.string.forum_outof_selectphoto, new Object[] { Integer.valueOf(selectLimit) }));
                return;
            }
            if (!BitmapUtils.isImageFile(photo.getPicPath())) {
                makeToast("你选择的不是图片文件");
                return;
            }
            photo.setChecked(true);
            imageview.setSelected(true);
            selectedPaths.add(photo.getPicPath());
        }

        setModuleTitle((selectedPaths.size() > 0) ? "已选择" + selectedPaths.size() + "张" : photoDirName);
    }

    protected void onDestroy()
    {
        photos.clear();
        photos = null;
        stopAsyncTask(loadTask);
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finishWithResult(false);
        super.onBackPressed();
    }

    /**
     * Always returns the current selectedPaths under the extra name that initIntentData read them
     * from. The result code is -1 when selected is true and 0 otherwise.
     */
    private void finishWithResult(boolean selected) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("intent_photo_path_list", this.selectedPaths);
        setResult(selected ? -1 : 0, intent);
        finish();
    }
}
