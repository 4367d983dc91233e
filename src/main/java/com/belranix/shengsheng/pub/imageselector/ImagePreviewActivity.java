/*
 * Shows a full-screen pager preview of local media so the user can review a selection and finish
 * it. start stores the preview list and the crop launcher in static fields and sends the
 * selection, position, limit and crop flag as extras under request code 68. On leaving,
 * finishWithResult sends the selection back with an output_isdone flag, which tells the caller
 * whether to return the selection or just adopt it. In crop mode the confirm button instead opens
 * PictureCropActivity on the launcher and posts EventAddressChanged, which closes this screen.
 */
package com.belranix.shengsheng.pub.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.CheckBox;

import de.greenrobot.event.EventBus;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.event.EventAddressChanged;
import com.belranix.shengsheng.pub.imageselector.model.LocalMedia;
import com.belranix.shengsheng.pub.imageselector.util.ImageFileHelper;
import com.belranix.shengsheng.pub.imageselector.widget.PreviewViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends BaseActivity {
    /**
     * Replaced in initViews by the list from the intent, matched by path in isSelected and sent
     * back by finishWithResult.
     */
    List<LocalMedia> selectedList = new ArrayList<>();
    /**
     * previewList and launcher are handed over through static fields rather than the intent.
     * onDestroy (when finishing, so a recreated screen keeps them) and onEventMainThread null
     * both again.
     */
    static List<LocalMedia> previewList;
    private boolean cropMode;
    private int position;

    int maxSelectNum;
    PreviewViewPager pager;
    CheckBox checkBox;
    private static Activity launcher;

    /**
     * activity starts the preview and receives its result; launcher is kept only as the host for a
     * later crop screen.
     */
    public static void start(Activity activity, final Activity launcher, List<LocalMedia> previewList, List<LocalMedia> selectedList,
                             int maxSelectNum, int position, boolean isCrop) {
        ImagePreviewActivity.launcher = launcher;
        ImagePreviewActivity.previewList = previewList;
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        // Cast to ArrayList so the list travels as a Serializable extra; initViews reads it back
        // with getSerializableExtra.
        intent.putExtra("extra_preview_select_list", (ArrayList) selectedList);
        intent.putExtra("extra_position", position);
        intent.putExtra("extra_max_select_num", maxSelectNum);
        intent.putExtra("extra_is_crop", isCrop);
        activity.startActivityForResult(intent, 68);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadView(R.layout.header_view_image_selector_preview);
        setContentView(R.layout.act_image_preview);
        EventBus.getDefault().register(this);

        showTopLeftButton();

        initViews();
        bindListeners();
    }

    @Override
    protected void onClickReal(View v) {
    }

    @Override
    protected void onClickedTopLeftButtton(View topLeftButton) {
        // Back still returns the current selection, with isDone false, so the caller keeps the
        // edits but stays open.
        finishWithResult(false);
        super.onClickedTopLeftButtton(topLeftButton);
    }

    @Override
    protected void onClickedTopRightButtton(View topRightButton) {
        // Crop mode uses only the first selected item, and updateTopRightButton disables this
        // button while nothing is selected.
        if(cropMode){
            cropImage(Uri.parse("file://"+selectedList.get(0).getPath()));
        }else{
            finishWithResult(true);
        }
        super.onClickedTopRightButtton(topRightButton);
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            launcher = null;
            previewList = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void initViews(){
        // Keeps the static list from being null, so getCount returns 0 instead of failing.
        if(previewList == null){
            previewList = new ArrayList<>();
        }

        if (getIntent() != null) {
            selectedList = (List<LocalMedia>) getIntent().getSerializableExtra("extra_preview_select_list");
            maxSelectNum = getIntent().getIntExtra("extra_max_select_num", 9);
            // When the extras are absent, position defaults to 1 and maxSelectNum to 9.
            position = getIntent().getIntExtra("extra_position", 1);
            cropMode = getIntent().getBooleanExtra("extra_is_crop", false);
        }

        updateTopRightButton();

        checkBox = (CheckBox) findViewById(R.id.cbSelectPic);
        // Sets the box for the starting page; PreviewPageListener keeps it in step as the user
        // changes pages.
        updateCheckBox(position);
        pager = (PreviewViewPager) findViewById(R.id.preview_pager);
        pager.setAdapter(new SimpleFragmentAdapter(getSupportFragmentManager()));
        pager.setCurrentItem(position);
    }

    public void bindListeners(){
        pager.addOnPageChangeListener(new PreviewPageListener(this));
        checkBox.setOnClickListener(new SelectCheckClickListener(this));
    }

    public void updateTopRightButton(){
        // For example, two selected items enable the button with the label 继续(2), while none
        // disables it and shows plain 继续.
        boolean canGo = selectedList.size() != 0;
        getTopRightButton().setEnabled(canGo);
        getTopRightButton().setText(canGo ? "继续" + "(" + selectedList.size() + ")" : "继续");
    }

    public void updateCheckBox(int index){
        // index must be a valid position in previewList, or get throws.
        checkBox.setChecked(isSelected(previewList.get(index)));
    }

    /**
     * Matches by path string, so two LocalMedia objects for the same file count as one; the scan
     * is linear in the selection size.
     */
    public boolean isSelected(LocalMedia media){
        for(LocalMedia item : selectedList){
            if(item.getPath().equals(media.getPath())){
                return true;
            }
        }
        return false;
    }

    public void finishWithResult(boolean isDone){
        Intent intent = new Intent();
        intent.putExtra("extra_preview_select_list", (ArrayList) selectedList);
        // Both back and confirm set RESULT_OK, so only output_isdone tells them apart.
        intent.putExtra("output_isdone", isDone);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Creates one ImagePreviewFragment per entry of the static preview list, built from that
     * entry's path.
     */
    public class SimpleFragmentAdapter extends FragmentPagerAdapter {
        public SimpleFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ImagePreviewFragment.newInstance(previewList.get(position).getPath());
        }

        @Override
        public int getCount() {
            return previewList == null ? 0 : previewList.size();
        }
    }

    private void cropImage(Uri oldPath) {
        //保存到后的图片地址
        Uri outputUri = Uri.fromFile(ImageFileHelper.createCropFile(ImagePreviewActivity.this));
        // Started from launcher with request code 69, so the crop result goes back to the original
        // caller and not to this activity.
        PictureCropActivity.start(launcher, outputUri, oldPath, 69);
        // This activity and the selector are both registered on the bus and both finish on this
        // event, which leaves the crop screen above the launcher.
        EventBus.getDefault().post(new EventAddressChanged());
    }

    /**
     * Nulls the statics here directly, because onDestroy runs later and clears them only when
     * isFinishing is true.
     */
    public void onEventMainThread(EventAddressChanged event){
        finish();
        launcher = null;
        previewList = null;
    }
}
