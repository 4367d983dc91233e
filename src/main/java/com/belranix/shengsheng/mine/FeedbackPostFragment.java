/*
 * Runs a feedback form where the user types text, attaches up to nine photos, and posts everything
 * to the shop feedback endpoint. The grid is backed by photoPaths, whose last entry is the string
 * "XJB_PHOTO_GRID_ITEM_ADD" while there is room for more photos; camera and gallery results,
 * deletions and the adapter all work on that one list. Photo menus and the delete menu are bottom
 * popups that dim the background and restore it on dismiss. submit() validates the text, then
 * either uploads photos first through PhotoUploader or calls postFeedback() directly.
 * postFeedback() sends a POST whose params hold the JSON body, device and network strings and an
 * optional error payload.
 */
package com.belranix.shengsheng.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.evterix.lib.utils.CameraUtils;
import cn.evterix.lib.utils.NetworkUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.ViewUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.NetErrorInfo;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.mine.model.FeedBackInfo;
import com.belranix.shengsheng.pub.PhotoUploader;
import com.belranix.shengsheng.pub.adapter.PhotoPickAdapter;
import com.belranix.shengsheng.pub.imageselector.ImageSelectorActivity;
import com.belranix.shengsheng.widget.CustomDialog;
import com.belranix.shengsheng.widget.PhotoAddPopupWindow;
import com.belranix.shengsheng.widget.PhotoDeletePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedbackPostFragment extends XjbBaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        PopupWindow.OnDismissListener {

    /**
     * Not read anywhere in the shown code.
     */
    private static final String TAG = FeedbackPostFragment.class.getSimpleName();

    /**
     * Order number from the "intent_feedback_orderno" argument; an empty value hides the order
     * row, and the value is sent inside the feedback JSON.
     */
    private String orderNo;

    private PhotoAddPopupWindow addPhotoPopup;
    private PhotoDeletePopupWindow deletePopup;

    /**
     * Path of the temporary camera image, set in takePhoto() before the camera starts and read
     * back when request 100 returns OK.
     */
    private String photoPath;
    /**
     * Path of the grid cell the user tapped; onClick removes it when the delete button is pressed.
     */
    private String selectedPhoto;
    /**
     * Token signature taken once in onCreate and sent as "submit_mark".
     */
    private String userId;
    private View rootView;

    private ImageView addPhotoImage;
    private View backgroundView;

    /**
     * Shared with photoAdapter, so every change to it must be followed by notifyDataSetChanged().
     * Holds real paths plus, while fewer than nine photos are present, the add marker as its last
     * entry.
     */
    ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Cleared before each upload; whatever it holds when postFeedback() runs becomes the picture
     * list of the feedback.
     */
    ArrayList<String> uploadPaths = new ArrayList<>();

    EditText contentEdit;
    PhotoPickAdapter photoAdapter;
    View addPhotoLayout;
    private GridView photoGrid;
    private View orderNoLayout;
    private TextView orderNoText;

    /**
     * Optional network error from the "intent_error_info" argument; it fills the text box and adds
     * "error_data" to the request.
     */
    private NetErrorInfo errorInfo;

    public static FeedbackPostFragment newInstance(Bundle bundle) {
        FeedbackPostFragment fragment = new FeedbackPostFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 显示错误码
     */
    private void showErrorCode() {
        // Replaces any text with the error prefix and status code, then puts the cursor after the
        // last character so typing continues at the end.
        try {
            if (this.errorInfo != null) {
                this.contentEdit.setText("错误码:" + this.errorInfo.getStatusCode());
                this.contentEdit.setSelection(this.contentEdit.getText().toString().length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderNo = bundle.getString("intent_feedback_orderno");
            errorInfo = (NetErrorInfo) bundle.getParcelable("intent_error_info");

        }
        // Read once here, so a token change after creation is not picked up by this fragment.
        userId = AppSettings.getInstance().buildTokenSign();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.feedback_post_fragment, null);
        initViews(view);
        // Must run after initViews(), which assigns contentEdit.
        showErrorCode();
        rootView = view;
        return view;
    }

    @Override
    public void onResume() {
        // Hides the add-photo layout once the grid has any entry, including the marker alone.
        if (photoPaths.size() > 0) {
            addPhotoLayout.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Closes the soft keyboard so the form does not open with it raised; any failure is
        // printed and ignored.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Repeats the keyboard hide against the root view's window; exceptions are swallowed
            // for the same reason.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Request 100 is the camera capture started in takePhoto(); the photo was written to
        // photoPath, so that path is added.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                addPhoto(photoPath);
                photoAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 66) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> resultList = data.getStringArrayListExtra("result_output");
                if (resultList != null && resultList.size() > 0) {
                    photoPaths.clear();
                    photoPaths.addAll(resultList);
                    if (resultList.size() < 9) {
                        photoPaths.add("XJB_PHOTO_GRID_ITEM_ADD");
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews(View view) {
        backgroundView = view.findViewById(R.id.backgroud_view);
        orderNoLayout = view.findViewById(R.id.feedback_orderno_lin);
        orderNoText = (TextView) view.findViewById(R.id.feedback_orderno);

        this.contentEdit = (EditText) view.findViewById(R.id.content_et);
        photoGrid = (GridView) view.findViewById(R.id.photo_create_grid);
        addPhotoImage = (ImageView) view.findViewById(R.id.addphoto_img);

        addPhotoImage.setOnClickListener(this);
        // The adapter keeps the same photoPaths instance, which is why the field is only cleared
        // and refilled, never reassigned.
        photoAdapter = new PhotoPickAdapter(getActivity(),photoPaths);

        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(this);

        addPhotoLayout = view.findViewById(R.id.addphoto_layout);
        deletePopup = new PhotoDeletePopupWindow(getActivity(), this);
        deletePopup.setOnDismissListener(this);
        addPhotoPopup = new PhotoAddPopupWindow(getActivity(), this);
        addPhotoPopup.setOnDismissListener(this);

        //判断有无订单号
        if (StringUtils.isEmpty(orderNo)) {
            orderNoLayout.setVisibility(View.GONE);
        } else {
            orderNoText.setText(orderNo);
        }
    }

    /**
     * 添加一张图片，并且移动add图标到最后一个位置
     */
    private void addPhoto(String path) {

        // Inserts before the marker so it stays last. Example: [a, marker] plus b gives [a, b,
        // marker]; with eight photos plus the marker, a ninth makes the size 10, which is over 9,
        // so the marker is removed and the add cell disappears.
        if (!StringUtils.isEmpty(path)) {
            if (photoPaths.contains("XJB_PHOTO_GRID_ITEM_ADD")) {
                photoPaths.add(photoPaths.size() - 1, path);
            } else {
                photoPaths.add(path);
                photoPaths.add("XJB_PHOTO_GRID_ITEM_ADD");
            }
            if (photoPaths.size() > 9) {
                photoPaths.remove("XJB_PHOTO_GRID_ITEM_ADD");
            }
        }
    }

    /**
     * 移除一张图片
     */
    private void removePhoto(String path) {
        // Removing a photo always frees a slot, so the marker is put back if it was dropped at
        // nine photos.
        photoPaths.remove(path);
        if (!photoPaths.contains("XJB_PHOTO_GRID_ITEM_ADD")) {
            photoPaths.add("XJB_PHOTO_GRID_ITEM_ADD");
        }
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        // Handles buttons from both popups and the add-photo image; each popup button dismisses
        // its popup.
        switch (v.getId()) {
            case R.id.addphoto_img:
                showPhotoMenu();
                break;
            // 删除图片
            case R.id.btn_photo_del:
                deletePopup.dismiss();
                removePhoto(selectedPhoto);
                photoAdapter.notifyDataSetChanged();

                break;

            // 取消删除照片
            case R.id.btn_cancel:
                deletePopup.dismiss();
                break;

            // 拍照
            case R.id.btn_photo_camera:
                this.takePhoto();
                addPhotoPopup.dismiss();

                break;

            // 从相册中选择
            case R.id.btn_photo_select:
                selectPhoto();
                addPhotoPopup.dismiss();

                break;
            // 取消选择照片
            case R.id.btn_photo_add_cancel:
                addPhotoPopup.dismiss();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * Requires the host activity to be FeedbackTabActivity, because it is cast to show the
     * progress dialog.
     */
    public void submit() {
        if (checkContent()) {
            // The list can hold only the marker, and it is still sent to the uploader together
            // with the marker string.
            if (photoPaths != null && photoPaths.size() > 0) {
                uploadPaths.clear();
                ((FeedbackTabActivity) getActivity()).showProgressDialog();
                PhotoUploader uploader = new PhotoUploader(getActivity());
                uploader.setPhotos(photoPaths, "XJB_PHOTO_GRID_ITEM_ADD");
                uploader.setCallback(new FeedbackImageUploadCallback(this));
                uploader.setUrl(ApiUrls.ForumUrls.feedbackTokenUrl);
                uploader.upload();
            } else {
                postFeedback();
            }
        }
    }

    private boolean checkContent() {
        // Rejects an empty text box with a toast and moves focus back to it; whitespace-only text
        // passes.
        if (TextUtils.isEmpty(contentEdit.getText().toString())) {
            this.makeToast("请输入内容");
            contentEdit.requestFocus();
            return false;
        }
        return true;
    }

    private FeedBackInfo buildFeedBackInfo() {
        try {
            // Packs the uploaded picture list, the current text and the order number; any
            // exception yields null.
            FeedBackInfo feedBackInfo = new FeedBackInfo();
            feedBackInfo.setPicList(uploadPaths);
            feedBackInfo.setContent(contentEdit.getText().toString());
            feedBackInfo.setOrderNo(orderNo);

            return feedBackInfo;

        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 访问服务器
     */
    final void postFeedback() {
        // Upload callbacks can arrive after the screen is closed, so nothing is sent once the
        // activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        FeedBackInfo feedBackInfo = buildFeedBackInfo();
        HashMap<String, String> params = buildParams(feedBackInfo, userId);
        // The error payload is added only when the fragment was opened with error info whose error
        // data is non-empty.
        if (errorInfo != null && !StringUtils.isEmpty(errorInfo.getErrorData())) {
            params.put("error_data", errorInfo.getErrorData());
        }

        // A POST to the submit endpoint under the SHOP module; sendWithTicket is used so the
        // request goes with the ticket.
        RequestBuild build = new RequestBuild.Builder(ApiUrls.ShopUrls.submitFeedbackUrl, EnumContainer.EnumSecureModule.SHOP)
                .setMethod(HttpMethodEnum.POST)
                .setParams(params)
                .build();

        RequestSender2.sendWithTicket(build, new FeedbackPostCallback(this));

    }

    public HashMap<String, String> buildParams(FeedBackInfo feekbackInfo, String forumUserID) {
        try {
            // Only fields marked with Gson's Expose annotation are written into "feed_json".
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            // Format is "Android#" + OS release + "#" + session value + "#" + product name, joined
            // with '#'.
            StringBuffer somb = new StringBuffer().append("Android").append("#").append(Build.VERSION.RELEASE).append("#").append(AppSettings.getInstance().getSessionValue()).append("#").append(Build.PRODUCT);
            // Format is network type + "#" + network detail for the current activity.
            StringBuffer net_info = new StringBuffer().append(NetworkUtils.getNetworkType(getActivity())).append("#").append(NetworkUtils.getNetworkDetail(getActivity()));
            HashMap<String, String> params = new HashMap<>();
            params.put("feed_json", NBSGsonInstrumentation.toJson(gson, feekbackInfo));
            params.put("submit_mark", forumUserID);
            params.put("kernel_somb", somb.toString());
            params.put("net_info", net_info.toString());
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            return params;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when building the map throws, for example if no activity is attached.
        return null;
    }


    /**
     * Both loading helpers do nothing once the host activity is gone or finishing, so callbacks
     * may call them late.
     */
    final void showLoading() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((FeedbackTabActivity) getActivity()).showLoadingBar(true);
        }
    }

    final void hideLoading() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((FeedbackTabActivity) getActivity()).hideLoadingBar();
        }
    }


    /**
     * Shows a dialog with a single button; the finish flag is handed to that button's listener.
     */
    protected CustomDialog showDialog(Context context, String msg, final boolean finish) {
        CustomDialog dialog = new CustomDialog.Builder(context)
                .setMessage(msg)
                .setNegativeButton(R.string.dlg_positive_info, new FinishActivityDialogListener(this, finish))
                .create();
        dialog.show();

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 显示添加图片的菜单
     */
    public void showPhotoMenu() {
        // 收起键盘
        ViewUtils.hideKeyboard(getActivity());

        // Dims the background view; onDismiss() restores it when either popup closes.
        ViewUtils.dimBackground(getActivity(), backgroundView);
        // Anchored to the form's main layout at bottom centre.
        addPhotoPopup.showAtLocation((View) rootView.findViewById(R.id.feedbackPostMain), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 从相机中选择图片
     */
    private void takePhoto() {
        // Counts entries of photoPaths, marker included, against ten.
        if (photoPaths.size() >= 10) {
            makeToast(getString(R.string.forum_outof_selectphoto));
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //获取临时图片路径
            Uri imageUri = CameraUtils.createTempImageUri();
            // A null URI means no temporary image file could be created, so the camera is not
            // launched.
            if (imageUri == null) {
                makeToast("调用相机失败,请检查存储卡");
            } else {
                photoPath = imageUri.getPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, 100);
            }
        }
    }

    /**
     * 从相册中选择图片
     */
    private void selectPhoto() {
        if (photoPaths.size() >= 10) {
            makeToast(getString(R.string.forum_outof_selectphoto));
        } else {
            // Copies the list so the marker can be removed without touching the grid; the selector
            // gets a maximum of nine and the current paths as already selected.
            ArrayList<String> tempphotoPaths = (ArrayList<String>) photoPaths.clone();
            tempphotoPaths.remove("XJB_PHOTO_GRID_ITEM_ADD");
            ImageSelectorActivity.start(getActivity(), 9, tempphotoPaths, false);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view,position,this);
        ViewUtils.hideKeyboard(getActivity());
        // A tap on the marker cell opens the add menu; any other cell remembers its path and opens
        // the delete popup.
        String path = photoPaths.get(position);
        if ("XJB_PHOTO_GRID_ITEM_ADD".equals(path)) {
            showPhotoMenu();
        } else {
            ViewUtils.dimBackground(getActivity(), backgroundView);
            selectedPhoto = path;
            deletePopup.showAtLocation((View) rootView.findViewById(R.id.feedbackPostMain), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onDismiss() {
        // Called for both popups, since initViews registers this fragment as the dismiss listener
        // of each.
        ViewUtils.restoreBackground(getActivity(), backgroundView);
    }
}
