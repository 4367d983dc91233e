/*
 * Shows a grid picker for local images and returns the chosen file paths to the caller under
 * request code 66. onCreate restores any pending camera path, reads the extras, builds the grid
 * and folder popup, wires the listeners and starts loading folders. The adapter reports selection
 * changes, camera taps and item taps back here. Item taps open ImagePreviewActivity under request
 * 68, and camera shots come back under request 67. The top-right button either returns the paths
 * as result_output or, in crop mode, opens PictureCropActivity on the launcher and posts
 * EventAddressChanged so the picker closes.
 */
package com.belranix.shengsheng.pub.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.event.EventAddressChanged;
import com.belranix.shengsheng.pub.imageselector.adapter.ImageListAdapter;
import com.belranix.shengsheng.pub.imageselector.model.LocalMedia;
import com.belranix.shengsheng.pub.imageselector.util.ImageFileHelper;
import com.belranix.shengsheng.pub.imageselector.util.ImageFolderLoader;
import com.belranix.shengsheng.pub.imageselector.widget.GridSpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectorActivity extends BaseActivity implements PopupWindow.OnDismissListener, ImageListAdapter.SelectionListener {
    private boolean cropMode;
    /**
     * Defaults for missing extras; readIntent overrides them, and crop mode forces maxSelect to 1.
     */
    private int maxSelect = 9;
    private int spanCount = 3;
    private boolean showCamera = true;
    /**
     * Absolute path of the file the camera writes to. It is saved in onSaveInstanceState so it
     * survives if the activity is recreated while the camera app is in front.
     */
    private String cameraPath;

    TextView folderNameText;
    private LinearLayout folderLayout;
    private ImageView arrowImage;
    ImageListAdapter imageAdapter;
    private RecyclerView recyclerView;
    FolderPopupWindow folderPopup;
    /**
     * Rebuilt by onSelectionChanged from the adapter's selection, and used to add a camera shot
     * within the limit.
     */
    List<String> selectedPaths;
    /**
     * Static so crop screens can report to the original caller. Cleared in onDestroy (when
     * finishing, so a recreated screen keeps it) and in onEventMainThread.
     */
    private static Activity launcher;

    /**
     * launcher both starts the picker and later hosts the crop screen, so crop results reach it
     * directly.
     */
    public static void start(final Activity launcher, int maxSelectNum, ArrayList<String> selectedPaths, boolean isCrop) {
        ImageSelectorActivity.launcher = launcher;
        Intent intent = new Intent(launcher, ImageSelectorActivity.class);
        intent.putExtra("extra_max_select_num", maxSelectNum);
        intent.putExtra("extra_selected_list", selectedPaths);
        intent.putExtra("extra_is_crop", isCrop);
        launcher.startActivityForResult(intent, 66);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadView(R.layout.header_view_image_selector);
        setContentView(R.layout.act_image_selector);
        EventBus.getDefault().register(this);

        // Restores only the camera path; the rest of the state comes again from the intent extras.
        restoreState(savedInstanceState);

        showTopLeftButton();

        readIntent();
        initViews();
        bindListeners();
        loadFolders();
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("bundle_camera_path");
        }
    }

    private void readIntent() {
        if (getIntent() != null) {
            cropMode = getIntent().getBooleanExtra("extra_is_crop", false);
            maxSelect = getIntent().getIntExtra("extra_max_select_num", 9);
            // start never puts extra_show_camera, so a picker opened through start keeps
            // showCamera true.
            showCamera = getIntent().getBooleanExtra("extra_show_camera", true);
            selectedPaths = (ArrayList<String>) getIntent().getSerializableExtra("extra_selected_list");
            // A missing extra becomes an empty list, so the size check and add in the camera
            // branch still work.
            if (selectedPaths == null) {
                selectedPaths = new ArrayList<String>();
            }
            if(cropMode){
                maxSelect = 1;
            }
        }
    }

    private void initViews(){
        folderPopup = new FolderPopupWindow(this);
        arrowImage = (ImageView) findViewById(R.id.imgArrow);
        folderLayout = (LinearLayout) findViewById(R.id.llFolderLayout);
        folderNameText = (TextView) findViewById(R.id.tvFolderName);
        folderNameText.setText("所有图片");

        recyclerView = (RecyclerView) findViewById(R.id.recyFolderList);
        recyclerView.setHasFixedSize(true);
        // Three columns separated by a 5 dp gap, converted to pixels for the screen density.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, DensityUtils.dip2px(this, 5), false));
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Turning off change animations stops a cell from flashing when only its selected state
        // changes.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        imageAdapter = new ImageListAdapter(this, maxSelect, showCamera);
        recyclerView.setAdapter(imageAdapter);
    }

    private void bindListeners(){
        folderLayout.setOnClickListener(this);
        imageAdapter.setSelectionListener(this);
        folderPopup.setOnDismissListener(this);
        folderPopup.setFolderSelectListener(new FolderSelectionHandler(this));
    }

    private void loadFolders(){
        ImageFolderLoader loader = new ImageFolderLoader(this, 1);
        loader.loadImages(new FolderLoadCallback(this));
    }

    /**
     * Wraps each path in a new LocalMedia; used to push the existing selection plus a camera shot
     * into the adapter.
     */
    final List<LocalMedia> toLocalMedia(List<String> paths){
        List<LocalMedia> result = new ArrayList<>();
        for(String item : paths){
            result.add(new LocalMedia(item));
        }
        return result;
    }

    private List<String> toPaths(List<LocalMedia> localMedias){
        List<String> result = new ArrayList<>();
        for(LocalMedia item : localMedias){
            result.add(item.getPath());
        }
        return result;
    }

    @Override
    protected void onClickReal(View v) {
        switch (v.getId()){
            case R.id.llFolderLayout:
                // Toggles the popup below the header, with the arrow pointing up while it shows.
                // onDismiss resets the arrow when the popup closes in other ways, such as the back
                // key.
                if (folderPopup.isShowing()) {
                    arrowImage.setBackgroundResource(R.drawable.ic_point_down);
                    folderPopup.dismiss();
                } else {
                    arrowImage.setBackgroundResource(R.drawable.ic_point_up);
                    folderPopup.showAsDropDown(getHeadView());
                }
                break;
        }
    }

    @Override
    protected void onClickedTopRightButtton(View topRightButton) {
        if(cropMode){
            // Crop mode uses the first selected image; onSelectionChanged enables this button only
            // while something is selected.
            cropImage(Uri.parse("file://"+imageAdapter.getSelectedImages().get(0).getPath()));
        }else{
            returnSelected(imageAdapter.getSelectedImages());
        }
        super.onClickedTopRightButtton(topRightButton);
    }

    @Override
    public void onSelectionChanged(List<LocalMedia> selections) {
        // For example, three selections enable the button with the label 继续(3), while none
        // disables it and shows plain 继续.
        boolean canGo = selections.size() != 0;

        getTopRightButton().setEnabled(canGo);
        getTopRightButton().setText(canGo?"继续"+"("+selections.size()+")" : "继续");

        // The popup gets the selection too, and selectedPaths is rebuilt from it so the camera
        // branch counts against the current choice.
        folderPopup.setMedia(selections);
        this.selectedPaths = toPaths(selections);
    }

    @Override
    public void onCameraClick() {
        openCamera();
    }

    @Override
    public void onItemClick(LocalMedia item, int position) {
        openPreview(imageAdapter.getImages(), position);
    }

    @Override
    public void onDismiss() {
        arrowImage.setBackgroundResource(R.drawable.ic_point_down);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as backing out of the camera, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 68:
                    // isDone is true after confirm in the preview, so the picker returns at once.
                    // It is false after back, so the grid adopts the edited selection.
                    boolean isDone = data.getBooleanExtra("output_isdone", false);
                    List<LocalMedia> previewed = new ArrayList<>();
                    // Copied into a new list so the adapter is handed its own list.
                    previewed.addAll((List<LocalMedia>) data.getSerializableExtra("extra_preview_select_list"));
                    if(isDone){
                        returnSelected(previewed);
                    }else{
                        imageAdapter.setSelectedImages(previewed);
                    }
                    break;

                case 67:
                    // Asks the media scanner to index the new photo file.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(cameraPath))));

                    // For example, with maxSelect 9 and 9 paths already chosen, the shot is not
                    // added and a toast names the limit; with 8 chosen, it becomes the ninth.
                    if (selectedPaths.size() <maxSelect) {
                        selectedPaths.add(cameraPath);
                        imageAdapter.setSelectedImages(toLocalMedia(selectedPaths));
                    } else {
                        ToastUtils.show(this, getString(R.string.forum_outof_selectphoto, maxSelect));
                    }
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("bundle_camera_path", cameraPath);
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            launcher = null;
        }
        // Dismissing here stops the popup window from outliving its activity.
        folderPopup.dismiss();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Does nothing when no app can handle ACTION_IMAGE_CAPTURE.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            File imageFile = ImageFileHelper.createCameraFile(this);

            // Stored before launching because the request 67 branch takes the file from
            // cameraPath, not from the returned intent.
            cameraPath = imageFile.getAbsolutePath();
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
            startActivityForResult(cameraIntent, 67);
        }
    }

    private void openPreview(List<LocalMedia> previewed, int postion) {
        // The preview opens the whole current image list at the tapped position, along with the
        // current selection.
        ImagePreviewActivity.start(this, launcher, previewed, imageAdapter.getSelectedImages(), maxSelect, postion, cropMode);
    }

    private void returnSelected(List<LocalMedia> selected) {
        ArrayList<String> resultList = new ArrayList<>();
        for(LocalMedia item : selected){
            resultList.add(item.getPath());
        }
        // Paths go back as a String ArrayList under result_output.
        setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("result_output", resultList));
        finish();
    }

    private void cropImage(Uri oldPath) {
        //保存到后的图片地址
        Uri outputUri = Uri.fromFile(ImageFileHelper.createCropFile(ImageSelectorActivity.this));
        // Hosted by launcher with request code 69, so the crop result does not come back to this
        // activity.
        PictureCropActivity.start(launcher, outputUri, oldPath, 69);
        // This activity and any open preview are both registered and both finish on this event.
        EventBus.getDefault().post(new EventAddressChanged());
    }

    public void onEventMainThread(EventAddressChanged event){
        finish();
        launcher = null;
    }
}
