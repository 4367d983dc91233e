/*
 * Lets the user write a review for one bought item with a star rating, text, an anonymous flag and
 * photos. The photo grid is backed by selectedPhotos, which holds file paths plus the marker
 * "XJB_PHOTO_GRID_ITEM_ADD" as an add tile. addPhoto, removePhoto and the activity results add or
 * drop that marker as photos come and go. Pressing the top right button either submits the review
 * directly or first hands the photos to PhotoUploader. submitReview builds the POST form from
 * reviewGoods, the inputs and reviewPics and sends it with the account ticket.
 */
package com.belranix.shengsheng.cod;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;

import com.bigkoo.alertview.AlertView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cod.model.CodReviewGoodsInfo;
import com.belranix.shengsheng.cod.model.GoodsReviewPic;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.PhotoUploader;
import com.belranix.shengsheng.pub.adapter.PhotoPickAdapter;
import com.belranix.shengsheng.pub.imageselector.ImageSelectorActivity;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import cn.evterix.lib.utils.CameraUtils;
import cn.evterix.lib.utils.KeyboardUtils;
import cn.evterix.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CodPostReviewActivity extends BaseActivity implements GridView.OnItemClickListener, PhotoPickAdapter.OnDeleteListener {
    /**
     * Action sheet built in showPhotoSourceDialog; replaced with a new one on each open.
     */
    AlertView photoSourceDialog;
    /**
     * Item being reviewed, read from the intent; its order, goods and attribute ids go into the
     * request.
     */
    private CodReviewGoodsInfo reviewGoods;

    private RatingBar ratingBar;
    private EditText contentEdit;
    private CheckBox anonymousCheck;
    private Button submitButton;
    private GridView photoGrid;
    private PhotoPickAdapter photoAdapter;

    /**
     * Paths shown in the grid plus the add-tile marker; the adapter holds this same list, so each
     * change needs notifyDataSetChanged to appear.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Sent as pic_list only when non-empty; cleared before each upload starts so a repeated submit
     * does not carry earlier entries.
     */
    ArrayList<GoodsReviewPic> reviewPics = new ArrayList<>();

    /**
     * Path of the file the camera is told to write; read back when request 100 returns.
     */
    private String photoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cod_post_review);
        setModuleTitle("我要评价");
        reviewGoods = (CodReviewGoodsInfo) getIntent().getSerializableExtra("intent_review_goodsinfo");
        showTopLeftButton();
        showTopRightButtonText("发表");
        initViews();
        AnalyticsUtils.trackEvent(this, "pv_goods_review_edit");
    }

    private void initViews() {
        ratingBar = (RatingBar) findViewById(R.id.ratingbar);
        contentEdit = (EditText) findViewById(R.id.editTextReviewContent);
        anonymousCheck = (CheckBox) findViewById(R.id.checkBoxAnonymity);
        submitButton = (Button) findViewById(R.id.top_right_button);
        submitButton.setOnClickListener(this);

        photoGrid = (GridView) findViewById(R.id.photo_create_grid);
        photoAdapter = new PhotoPickAdapter(this, selectedPhotos);
        photoAdapter.setOnDeleteListener(this);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(this);
        // The grid starts with only the add tile, so the first tap opens the photo source sheet.
        selectedPhotos.add("XJB_PHOTO_GRID_ITEM_ADD");
        photoAdapter.setDeletable(true);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onClickedTopRightButtton(View view) {
        if (StringUtils.isEmpty(contentEdit.getText().toString())) {
            makeToast("您还没有填写评论内容哟~");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "click");
            AnalyticsUtils.trackEventWithParams(this, "opt_goods_review_edit_submit", params);

            // At most one entry means only the add tile and no photos, so the review goes out at
            // once without an upload; for example ["XJB_PHOTO_GRID_ITEM_ADD"] has size 1.
            if (selectedPhotos == null || selectedPhotos.size() <= 1) {
                submitReview();
                return;
            }

            reviewPics.clear();
            showProgressDialog();
            PhotoUploader photoUploader = new PhotoUploader(this);
            // The list handed over still contains the marker, and the marker string is passed
            // alongside it.
            photoUploader.setPhotos(selectedPhotos, "XJB_PHOTO_GRID_ITEM_ADD");
            photoUploader.setCallback(new PostReviewUploadCallback(this));
            photoUploader.upload(ApiUrls.ForumUrls.goodsReviewTokenUrl);

        }
    }

    @Override
    protected void onClickReal(View view) {
    }

    final void submitReview() {
        // Only fields marked @Expose are written, so pic_list carries just the annotated fields of
        // each GoodsReviewPic.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String ticketId = AccountPrefs.getInstance().getTicketId();
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", ticketId);
        params.put("order_id", reviewGoods.getOrder_id());
        params.put("goods_id", reviewGoods.getGoods_id());
        params.put("goods_attr_id", reviewGoods.getGoods_attr_id());
        params.put("is_anonymous", anonymousCheck.isChecked() ? "1" : "0");
        // The rating is cast to int, so 4.5 stars is sent as "4".
        params.put("star", "" + (int) ratingBar.getRating());
        params.put("content", contentEdit.getText().toString());
        if (reviewPics.size() > 0) {
            params.put("pic_list", gson.toJson(reviewPics));
        }
        ApiUrls.ShopUrls shopUrls = null;
        String url = shopUrls.addReviewUrl;
        RequestBuild.Builder builder = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP);
        builder.setMethod(HttpMethodEnum.POST);
        builder.setParams(params);
        RequestBuild build = builder.build();
        RequestSender2.sendWithTicket(build, new PostReviewCallback(this));
    }

    public void showPhotoSourceDialog() {
        KeyboardUtils.hideKeyboard(this);
        // Cancel plus two choices, album first and camera second; ReviewPickerListener receives
        // the pick.
        photoSourceDialog = new AlertView(null, null, "取消", null, new String[]{"从手机相册选择", "拍照"}, this, AlertView.Style.ActionSheet, new ReviewPickerListener(this));
        photoSourceDialog.setCancelable(true);
        photoSourceDialog.show();
    }

    final void openCamera() {
        // The count includes the add tile when present, so ten entries can mean nine photos plus
        // the tile.
        if (selectedPhotos.size() >= 10) {
            makeToast(getString(R.string.forum_outof_selectphoto));
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri fileUri = CameraUtils.createOutputUri();
            // A null URI means no output file could be made, and the camera is not started.
            if (fileUri == null) {
                makeToast("调用相机失败,请检查存储卡");
            } else {
                // The camera writes to the URI given in EXTRA_OUTPUT, so the path is kept here for
                // the request 100 result.
                photoPath = fileUri.getPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(intent, 100);
            }
        }

    }

    final void openImageSelector() {
        if (selectedPhotos.size() >= 10) {
            makeToast(getString(R.string.forum_outof_selectphoto));
        } else {
            // Cloning keeps the marker removal off the grid's own list; the selector gets only
            // real paths as its preselection, with a limit of 9.
            ArrayList<String> originPics = (ArrayList<String>) selectedPhotos.clone();
            originPics.remove("XJB_PHOTO_GRID_ITEM_ADD");
            ImageSelectorActivity.start(this, 9, originPics, false);
        }
    }

    /**
     * Inserts before the last slot, where the marker sits: [a, MARKER] becomes [a, b, MARKER].
     * Once the list exceeds nine entries the marker is dropped, so [a..h, MARKER] plus one photo
     * becomes nine photos with no add tile. An empty path is ignored.
     */
    private void addPhoto(String photoPath) {
        if (!StringUtils.isEmpty(photoPath)) {
            if (selectedPhotos.contains("XJB_PHOTO_GRID_ITEM_ADD")) {
                selectedPhotos.add(selectedPhotos.size() - 1, photoPath);
            } else {
                selectedPhotos.add(photoPath);
                selectedPhotos.add("XJB_PHOTO_GRID_ITEM_ADD");
            }
            if (selectedPhotos.size() > 9)
                selectedPhotos.remove("XJB_PHOTO_GRID_ITEM_ADD");
        }
    }

    /**
     * Removes the first entry equal to the path, then puts the add tile back at the end if it had
     * been dropped.
     */
    private void removePhoto(String photoPath) {
        selectedPhotos.remove(photoPath);
        if (!selectedPhotos.contains("XJB_PHOTO_GRID_ITEM_ADD")) {
            selectedPhotos.add("XJB_PHOTO_GRID_ITEM_ADD");
        }
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        KeyboardUtils.hideKeyboard(this);
        // Only the add tile reacts to taps; taps on photo tiles do nothing here.
        if ("XJB_PHOTO_GRID_ITEM_ADD".equals(selectedPhotos.get(i))) {
            AnalyticsUtils.trackEvent(CodPostReviewActivity.this, "opt_goods_review_edit_add_img");
            showPhotoSourceDialog();
        }
    }

    @Override
    public void onDelete(String url) {
        KeyboardUtils.hideKeyboard(this);
        AnalyticsUtils.trackEvent(CodPostReviewActivity.this, "opt_goods_review_edit_del_img");
        removePhoto(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the camera request started in openCamera.
        if (requestCode == 100) {
            // A cancelled capture adds nothing.
            if (resultCode == RESULT_OK) {
                addPhoto(photoPath);
                photoAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 66) {
            // The returned list replaces the whole selection rather than adding to it, and the
            // marker is appended only when fewer than 9 paths came back; an empty or missing list
            // leaves the selection as it was.
            if (resultCode == RESULT_OK) {
                ArrayList<String> paths = data.getStringArrayListExtra("result_output");
                if (paths != null && paths.size() > 0) {
                    selectedPhotos.clear();
                    selectedPhotos.addAll(paths);
                    if (paths.size() < 9) {
                        selectedPhotos.add("XJB_PHOTO_GRID_ITEM_ADD");
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            }
        }
        // super runs after handling, for these codes and any other.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
