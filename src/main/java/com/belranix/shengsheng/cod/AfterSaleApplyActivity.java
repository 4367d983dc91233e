/*
 * Screen for applying for after-sale service on an order. The intent supplies the order number and
 * optional prefilled reason, method and instructions. Action sheets let the user pick a reason and
 * an expected method, and a grid collects photos from the gallery or the camera. photoList holds
 * photo paths plus the XJB_PHOTO_GRID_ITEM_ADD string, which acts as the add tile. Submitting
 * either hands the photos to PhotoUploader with AfterSaleUploadCallback, or calls submitApply
 * directly. submitApply posts the ticket with reasonId, resultId and any entries in picList.
 */
package com.belranix.shengsheng.cod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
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

/**
 * 申请售后的Activity
 */
public class AfterSaleApplyActivity extends BaseActivity implements AdapterView.OnItemClickListener, PhotoPickAdapter.OnDeleteListener {

    @Bind(R.id.tvSelectReason) TextView tvSelectReason;
    @Bind(R.id.tvSelectExpectMethod) TextView tvSelectExpectMethod;
    @Bind(R.id.photoCreateGrid) GridView mGridView;
    @Bind(R.id.etWriteInstructions) EditText etWriteInstructions;
    @Bind(R.id.btnSubmitApply) Button btnSubmitApply;
    /**
     * Position in this array decides reasonId in initFromIntent, e.g. 发错货 at index 3 gives id 4.
     */
    String[] reasonOptions = {"未收到货", "漏发/少发商品", "收到商品破损/质量问题", "发错货", "不喜欢", "其他"};
    private String[] expectMethodOptions = {"退货退款", "仅退款", "换货", "补发"};
    private String[] contactOptions = new String[]{"商城客服", "拨打热线"};
    private String cameraImagePath;
    private PhotoPickAdapter photoAdapter;
    private ArrayList<String> photoList = new ArrayList<>();

    String orderSn;
    /**
     * reasonId and resultId stay 0 until a choice is made, and 0 in either keeps the submit button
     * disabled.
     */
    int reasonId;
    int resultId;
    AlertView contactSheet;
    /**
     * submitApply serializes this list to a JSON array under pic_list, and only when it has
     * entries.
     */
    ArrayList<String> picList = new ArrayList();

    @OnClick(R.id.btnSubmitApply)
    void onClickBtnSubmitApply() {
        // A size above 1 means at least one real photo besides the add sentinel. For example, [a,
        // ADD] goes to the uploader while [ADD] alone goes straight to submitApply; the sentinel
        // string is handed to the uploader alongside the list.
        if(photoList!=null&&photoList.size()>1){
            // Cleared before each upload so entries from an earlier attempt are not carried into
            // this one.
            picList.clear();
            showProgressDialog();
            PhotoUploader uploader = new PhotoUploader(this);
            uploader.setPhotos(photoList, "XJB_PHOTO_GRID_ITEM_ADD");
            uploader.setCallback(new AfterSaleUploadCallback(this));
            uploader.upload(ApiUrls.ForumUrls.salesTicketTokenUrl);
        }else{
            submitApply();
        }
        // Tracked on every tap, whichever branch ran and whatever the request's later outcome.
        AnalyticsUtils.trackEvent(this,"opt_mall_after_sale_submit");
    }

    @OnClick(R.id.tvSelectReason)
    void onClickSelctReason(){
        showOptionSheet(reasonOptions);
    }

    @OnClick(R.id.tvSelectExpectMethod)
    void onClickSelectExpectMethod(){
        showOptionSheet(expectMethodOptions);
    }

    public static void start(Context context, String orderSn) {
        // Empty strings fail the isEmpty checks in initFromIntent, so nothing is prefilled and
        // submit starts disabled.
        startWithDetails(context, orderSn, "", "", "");
    }

    public static void startWithDetails(Context context, String orderSn, String reason, String chatType, String requirementStr) {
        Intent starter = new Intent(context, AfterSaleApplyActivity.class);
        starter.putExtra("intent_order_sn", orderSn);
        starter.putExtra("intent_reason", reason);
        starter.putExtra("intent_method", chatType);
        starter.putExtra("intent_instructions", requirementStr);
        context.startActivity(starter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale_apply);

        showTopLeftButton();
        showTopRightButtonImg(R.drawable.btn_apply_after_sale_top);
        setModuleTitle("申请售后");
        // setContentView must come before bind, and bind before initPhotoGrid and initFromIntent,
        // because both of those use the bound views.
        ButterKnife.bind(this);
        initPhotoGrid();
        initFromIntent();
        AnalyticsUtils.trackEvent(this,"pv_mall_after_sale_application");
    }

    private void initPhotoGrid() {
        photoAdapter = new PhotoPickAdapter(this, photoList);
        photoAdapter.setOnDeleteListener(this);
        mGridView.setAdapter(photoAdapter);
        mGridView.setOnItemClickListener(this);
        photoAdapter.setDeletable(true);
        // The grid starts with the add sentinel as its only tile, and addPhoto keeps it in last
        // place.
        photoList.add("XJB_PHOTO_GRID_ITEM_ADD");
    }

    /**
     * 通过intent获取参数
     */
    private void initFromIntent() {
        Intent intent = getIntent();
        orderSn = intent.getStringExtra("intent_order_sn");
        String orderStr = intent.getStringExtra("intent_reason");
        String methodStr = intent.getStringExtra("intent_method");
        String requirementStr = intent.getStringExtra("intent_instructions");
        // Reason text that matches no option is still shown but leaves reasonId at 0.
        if (!StringUtils.isEmpty(orderStr)) {
            tvSelectReason.setText(orderStr);
            for (int i = 0; i < reasonOptions.length; i++) {
                if (reasonOptions[i].equals(orderStr)) {
                    // the last reason maps to id 100, the others to their 1-based position
                    reasonId = (i == reasonOptions.length - 1) ? 100 : (i + 1);
                }
            }
        }
        if (!StringUtils.isEmpty(methodStr)) {
            tvSelectExpectMethod.setText(methodStr);
            // Text outside the four methods maps to 0, which leaves submit disabled.
            resultId = expectMethodToId(methodStr);
        }
        if (!StringUtils.isEmpty(requirementStr)) {
            etWriteInstructions.setText(requirementStr);
        }
        // Runs after both ids may have been set from the intent, so a fully prefilled screen opens
        // with submit enabled.
        updateSubmitButton();
    }

    @Override
    protected void onClickReal(View v) {

    }

    final void submitApply() {
        // The picture list is a list of strings, which Gson writes as a JSON array; the Expose
        // filter affects only fields of objects.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        HashMap map = new HashMap();
        map.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        map.put("order_sn", orderSn);
        // Ids are sent as decimal strings, e.g. reasonId 100 becomes "100".
        map.put("reason_id", String.valueOf(reasonId));
        map.put("result_id", String.valueOf(resultId));
        map.put("supplement_content", etWriteInstructions.getText().toString().trim());
        if (picList.size() > 0) {
            map.put("pic_list", gson.toJson(picList));
        }
        RequestBuild builder = new RequestBuild.Builder(ApiUrls.ShopUrls.addTicketUrl, EnumContainer.EnumSecureModule.SHOP)
                .setParams(map)
                .setMethod(HttpMethodEnum.POST).build();
        // The response goes to AfterSaleApplyCallback, which is given this activity.
        RequestSender2.send(builder, new AfterSaleApplyCallback(this));
    }

    //删除照片
    @Override
    public void onDelete(String path) {
        KeyboardUtils.hideSoftInput(this);
        removePhoto(path);
    }

    //根据用户选择的原因刷新意向值
    final void refreshExpectMethods() {
        // Ids come from reason positions, so 1 and 2 are the first two reasons and 5 is the fifth.
        // Any other id, including 0 and 100, gets all four methods.
        if (reasonId == 1 ||reasonId == 2) {
            expectMethodOptions = new String[]{"仅退款", "补发"};
        } else if (reasonId == 5) {
            expectMethodOptions = new String[]{"退货退款", "换货"};
        } else {
            expectMethodOptions = new String[]{"退货退款", "仅退款", "换货", "补发"};
        }
    }

    final int expectMethodToId(String method) {
        // Example: 换货 returns 3 and unknown text returns 0. A null method throws, since equals is
        // called on it.
        return method.equals("退货退款") ? 1
                : method.equals("仅退款") ? 2
                : method.equals("换货") ? 3
                : method.equals("补发") ? 4
                : 0;
    }

    private void showContactSheet() {
        KeyboardUtils.hideSoftInput(this);
        // contactSheet is assigned by all three sheet methods, so each call replaces the previous
        // reference.
        contactSheet = new AlertView(null, null, "取消", null, contactOptions, this, AlertView.Style.ActionSheet, new AfterSaleContactDialogListener(this));
        contactSheet.setCancelable(true);
        contactSheet.show();
    }

    final void updateSubmitButton() {
        if (reasonId == 0 || resultId == 0) {
            btnSubmitApply.setEnabled(false);
        } else {
            btnSubmitApply.setEnabled(true);
        }
    }

    private void showOptionSheet(String[] strings) {
        KeyboardUtils.hideSoftInput(this);
        // The listener receives the same array that is shown, so a picked index can be read back
        // against it.
        contactSheet = new AlertView(null, null, "取消", null, strings, this, AlertView.Style.ActionSheet, new AfterSaleOptionPickerListener(this, strings));
        contactSheet.setCancelable(true);
        contactSheet.show();
    }

    @Override
    protected void onClickedTopRightButtton(View buttonView) {
        super.onClickedTopRightButtton(buttonView);
        showContactSheet();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KeyboardUtils.hideSoftInput(this);
        // Only the add tile reacts; taps on photo tiles do nothing here, and deletion goes through
        // onDelete.
        if ("XJB_PHOTO_GRID_ITEM_ADD".equals(photoList.get(position))) {
            showPhotoSourceSheet();
        }
    }

    private void removePhoto(String path) {
        photoList.remove(path);
        // Re-adds the add tile when the grid was full, e.g. deleting b from [a, b, c] gives [a, c,
        // ADD].
        if (!photoList.contains("XJB_PHOTO_GRID_ITEM_ADD")) {
            photoList.add("XJB_PHOTO_GRID_ITEM_ADD");
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Does not refresh the grid; the camera branch of onActivityResult calls notifyDataSetChanged
     * afterwards.
     */
    private void addPhoto(String path) {
        if (!StringUtils.isEmpty(path)) {
            if (photoList.contains("XJB_PHOTO_GRID_ITEM_ADD")) {
                // Inserts the path before the sentinel so the sentinel stays last.
                photoList.add(photoList.size() - 1, path);
            } else {
                photoList.add(path);
                photoList.add("XJB_PHOTO_GRID_ITEM_ADD");
            }
            // Example: [a, b, ADD] plus c becomes [a, b, c, ADD], size 4, so the sentinel is
            // dropped and three photos remain with no add tile.
            if (photoList.size() > 3) {
                photoList.remove("XJB_PHOTO_GRID_ITEM_ADD");
            }
        }
    }

    public void showPhotoSourceSheet() {
        KeyboardUtils.hideSoftInput(this);
        contactSheet = new AlertView(null, null, "取消", null, new String[]{"从手机相册选择", "拍照"},
                this, AlertView.Style.ActionSheet, new AfterSaleActionSheetListener(this));
        contactSheet.setCancelable(true);
        contactSheet.show();
    }

    final void pickPhotos() {
        if (photoList.size() >= 4) {
            makeToast(getString(R.string.forum_outof_selectphoto));
        } else {
            // The selector gets a copy of the list with the sentinel removed, so it sees only real
            // paths, together with a limit of 3.
            ArrayList<String> selectedList = (ArrayList<String>) photoList.clone();
            selectedList.remove("XJB_PHOTO_GRID_ITEM_ADD");
            ImageSelectorActivity.start(this, 3, selectedList, false);
        }
    }

    final void takePhoto() {
        if (photoList.size() >= 4) {
            makeToast(getString(R.string.forum_outof_selectphoto));
        return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri mImageUri = CameraUtils.createCaptureUri();
        if (mImageUri == null) {
            makeToast("调用相机失败,请检查存储卡");
            return;
        }
        // The path is kept in a field because the result handler adds the photo from it, not from
        // the returned intent.
        cameraImagePath = mImageUri.getPath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the request code takePhoto uses, and a cancelled capture adds nothing.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                addPhoto(cameraImagePath);
                photoAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 66) {
            if (resultCode == Activity.RESULT_OK) {
                // For request code 66, the list under result_output is read from the returned
                // intent.
                ArrayList<String> selectedPhoto = data.getStringArrayListExtra("result_output");
                if (selectedPhoto != null && selectedPhoto.size() > 0) {
                    // The returned list replaces every photo, and the add tile is appended only
                    // while fewer than three are selected. An empty or missing list leaves the
                    // grid unchanged.
                    photoList.clear();
                    photoList.addAll(selectedPhoto);
                    if (selectedPhoto.size() < 3) {
                        photoList.add("XJB_PHOTO_GRID_ITEM_ADD");
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
