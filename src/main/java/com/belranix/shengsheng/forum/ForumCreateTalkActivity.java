/*
 * Lets a signed-in user write a new post, made of text and optionally photos, in the forum module
 * whose id arrives in the launch intent. The static start method screens the account and
 * permissions before it launches the screen, and onCreate reads the extras back and builds the
 * editor, the toolbar panel and the photo grid. Picked photos come back through onActivityResult
 * into photoPaths, which the grid adapter and the submit logic share. That list ends with the
 * sentinel "XJB_PHOTO_GRID_ITEM_ADD" whenever it holds fewer than 9 photos. Submitting runs
 * validateInput, then either uploads the photos through PhotoUploader or calls postTalk(null) at
 * once. The clickable flags of the two header buttons mark a submit in progress.
 */
package com.belranix.shengsheng.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.PermissionSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.base.ForumCreateImageInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.model.ForumAccountLevelUpInfo;
import com.belranix.shengsheng.forum.model.ForumCreateTalkInfo;
import com.belranix.shengsheng.forum.view.ViewCreatePanel;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.PhotoUploader;
import com.belranix.shengsheng.pub.adapter.PhotoPickAdapter;
import com.belranix.shengsheng.pub.imageselector.ImageSelectorActivity;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.DialogHelper;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.widget.CustomDialog;
import com.belranix.shengsheng.widget.PhotoDeletePopupWindow;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.KeyboardUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.ToastUtils;
import cn.evterix.lib.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发表新帖
 */
public class ForumCreateTalkActivity extends BaseActivity implements View.OnTouchListener,
        AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, ViewCreatePanel.PanelListener, PhotoPickAdapter.OnDeleteListener{

    /**
     * Value of the image-permission extra that puts the screen in image mode: the add-photo entry
     * is shown, the picker opens at once, and a post needs at least one photo.
     */
    public static String IMG_PERMISSION_ON = "1";
    public String IMG_PERMISSION_OFF = "2";
    ViewCreatePanel createPanel; //底部工具条

    private EditText contentEdit; //内容输入框
    private String talkId; // 发帖所在的部落ID
    protected Button topLeftButton;
    Button topRightButton;

    private ScrollView scrollView; //内容滚动区域

    //region photo related fields
    private ArrayList<String> photoPaths = new ArrayList<>();
    private PhotoPickAdapter photoAdapter;
    private GridView photoGrid; //图片选择表格
    private PhotoDeletePopupWindow menuPopup; //删除,预览图片的菜单
    private View backgroundView; //菜单弹出时的背景View
    PhotoUploader uploadTask; //图片上传任务
    //endregion

    boolean hasBuildError; //创建TalkInfo时,是否出现了异常
    private CustomDialog alertDialog;
    private com.loopj.android.http.RequestHandle requestHandle; //发帖Http任务句柄
    private String submitMark; //发帖标记
    private ImageView addPhotoView;
    private String imgPermission;//发帖时选择图片需要的权限


    /**
     * Launch guard: a non-account user is sent to registration, and a user without text-post
     * permission gets a toast. In image mode the image-post permission is also needed. Note that
     * the hint extra key starts with a capital I, and initViews must read it with that same
     * spelling.
     */
    public static void start(Activity activity, String talkId, String moduleName,
                             String hint, String sendImgPermission, int requestCode) {
        if (!AccountManager.isUserAccount()) {
            Navigator.startRegister(activity);
            return;
        }
        if (!PermissionSettings.getInstance().isTalkContent()) {
            ToastUtils.showTitledToast(activity, activity.getString(R.string.forum_low_level_text), "还不能发布内容,先去练练级吧~", true);
            return;
        }
        if (IMG_PERMISSION_ON.equals(sendImgPermission)) {
            if (!PermissionSettings.getInstance().isTalkContentImg()) {
                ToastUtils.showTitledToast(activity, activity.getString(R.string.forum_low_level_text), "还不能发图,先去练练级吧~", true);
                return;
            }
        }
        Intent createTalkIntent = new Intent(activity, ForumCreateTalkActivity.class);
        createTalkIntent.putExtra("intent_talk_id", talkId);
        createTalkIntent.putExtra("intent_talk_name", moduleName);
        createTalkIntent.putExtra("Intent_talk_hint", hint);
        createTalkIntent.putExtra("intent_talk_send_img_permission", sendImgPermission);
        activity.startActivityForResult(createTalkIntent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews has to run before setupImageEntry, because the latter sizes and shows
        // addPhotoView, which initViews looks up.
        super.onCreate(savedInstanceState);
        setHeadView(R.layout.header_create_talk_content);
        setContentView(R.layout.activity_create_talk);
        showTopLeftButton();
        showTopRightButtonText("提交");
        setModuleTitle(getIntent().getStringExtra("intent_talk_name"));
        talkId = getIntent().getStringExtra("intent_talk_id");
        imgPermission = getIntent().getStringExtra("intent_talk_send_img_permission");

        initViews();
        setupImageEntry();
        setSwipeEnable(false);
    }

    private void setupImageEntry() {
        //如果禁止发图,则只需要显示文字输入就可以了
        if (IMG_PERMISSION_ON.equals(imgPermission)) {
            int screenWidth = AppSettings.getInstance().getScreenWidth();
            // Fits three entries across after 48dp of margins, e.g. a 1080px-wide screen at
            // density 3 gives (1080 - 144) / 3 = 312px square.
            int imgEntrySize = (screenWidth - DensityUtils.dip2px(this, 48)) / 3;
            addPhotoView.getLayoutParams().width = imgEntrySize;
            addPhotoView.getLayoutParams().height = imgEntrySize;
            addPhotoView.setVisibility(View.VISIBLE);
            addPhotoView.setOnClickListener(this);
            openPhotoPicker();
        }
    }

    private void initViews() {
        addPhotoView = (ImageView)findViewById(R.id.imgHaveToAddPhoto);
        topRightButton = (Button) findViewById(R.id.top_right_button);
        // Submit starts disabled and is enabled only by updateSubmitButton once there is enough
        // content.
        topRightButton.setEnabled(false);
        topLeftButton = (Button)findViewById(R.id.top_left_button);
        RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.forum_create_main);
        KeyboardUtils.observeKeyboard(this, new ForumKeyboardListener(this, mainLayout));
        contentEdit = (EditText)findViewById(R.id.etContent);
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
        String talkHint = getIntent().getStringExtra("Intent_talk_hint");
        if (StringUtils.isNotEmpty(talkHint)) {
            contentEdit.setHint(talkHint);
        }
        //region 工具条
        createPanel = (ViewCreatePanel)findViewById(R.id.viewCreatePanel);
        createPanel.init(contentEdit, this);
        createPanel.hideAnonymousCheck();

        //endregion
        scrollView = (ScrollView)findViewById(R.id.scrollViewForumCreate);
        scrollView.setOnTouchListener(this);
        //region 初始化图片选择器
        photoGrid = (GridView)findViewById(R.id.froum_create_grid);
        photoAdapter = new PhotoPickAdapter(this, photoPaths);
        photoAdapter.setOnDeleteListener(this);
        photoAdapter.setDeletable(true);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(this);

        menuPopup = new PhotoDeletePopupWindow(this, this);
        menuPopup.setOnDismissListener(this);
        backgroundView = findViewById(R.id.backgroud_view);
        //endregion
        submitMark = AppSettings.getInstance().getPlatform();
    }

    @Override
    public void onDelete(String photoPath) {
        createPanel.resetInput();
        removePhoto(photoPath);
        photoAdapter.notifyDataSetChanged();

        //更新发送按钮状态
        updateSubmitButton();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        //点击scrollview时,隐藏输入法
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            //hide keyboard
            ViewUtils.hideKeyboard(this);
            //hide smile keyboard
            createPanel.hideSmileyPicker();
        }
        // Returning false leaves the touch unconsumed, so the ScrollView still scrolls after the
        // keyboards are hidden.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The trace enter call is paired with an exit call on every return path of this method.
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        if (adapterView.equals(photoGrid)){
            String photoPath = null;
            // A tap beyond the list's end is ignored.
            if (photoPaths != null && i < photoPaths.size()) {
                photoPath = photoPaths.get(i);
            }
            else {
                NBSEventTraceEngine.onItemClickExit();
                return;
            }

            createPanel.resetInput();
            // The sentinel cell is the "add photo" tile: tapping it checks the image-post
            // permission and then opens the picker.
            if ("XJB_PHOTO_GRID_ITEM_ADD".equals(photoPath)) {
                AnalyticsUtils.trackEvent(this, "opt_forum_create_pic");
                if (!AccountManager.isUserAccount()) {
                    Navigator.startLogin(this);
                }
                //有没有发图权限
                if (!PermissionSettings.getInstance().isPostImgEnable()) {
                    DialogHelper.showGoldToast(this, getString(R.string.forum_low_level_text), "还不能发图，快去练练级吧~");
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }

                openPhotoPicker();
            }else {
                // The sentinel is always last, so after it is stripped from the copy, index i
                // still points at the same photo in the viewer.
                ArrayList<String> morePhoto = (ArrayList<String>)photoPaths.clone();
                morePhoto.remove("XJB_PHOTO_GRID_ITEM_ADD");
                ImageShowActivity.startSingleImage(this, morePhoto, i);
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    protected void onClickReal(View view) {
        int id = view.getId();
        switch ( id) {
            // The add-photo view is the only click handled here.
            case R.id.imgHaveToAddPhoto:
                openPhotoPicker();
                break;
            default:break;
        }
    }

    @Override
    public void onSmileyClick() {
        // Status 1 hides and then reshows the smiley picker. Status 2 hides the keyboard and runs
        // InputStatusResetRunnable 100 ms later. Any other status shows the soft keyboard.
        int inputStatus = createPanel.getInputStatus();
        if (inputStatus == 1) {
            createPanel.hideSmileyPicker();
            createPanel.showSmileyPicker();
        } else if (inputStatus == 2) {
            createPanel.hideKeyboard();
            new Handler().postDelayed(new InputStatusResetRunnable(this), 100);
        } else {
            createPanel.showSoftKeyboard();
        }
    }

    //图片选取
    @Override
    public void onImageClick() {
        createPanel.resetInput();
        //有没有发图权限
        if (!PermissionSettings.getInstance().isTalkContentImg()) {
            makeToast(getString(R.string.forum_low_level_text), "还不能发图,先去练练级吧~", true);
            return;
        }

        openPhotoPicker();
    }

    private void openPhotoPicker() {
        //图片达到最大限制数量
        if (photoPaths.size() >= 10) {
            makeToast(getString(R.string.forum_outof_selectphoto));
            return;
        }

        // Hands the picker a sentinel-free copy of the current selection and a limit of 9, so the
        // picker's result can replace the whole list.
        ArrayList<String> morePhoto = (ArrayList<String>)photoPaths.clone();
        morePhoto.remove("XJB_PHOTO_GRID_ITEM_ADD");
        ImageSelectorActivity.start(this, 9, morePhoto, false);
    }

    final void updateSubmitButton() {
        // In image mode at least one real photo is required. Otherwise a photo or any non-empty
        // text is enough.
        if (IMG_PERMISSION_ON.equals(imgPermission)) {
            if (!isPhotoListEmpty()) {
                topRightButton.setEnabled(true);
            } else
                topRightButton.setEnabled(false);
        }else {
            if (!isPhotoListEmpty()|| contentEdit.getText().toString().length() > 0) {
                topRightButton.setEnabled(true);
            } else
                topRightButton.setEnabled(false);
        }
    }

    private boolean isPhotoListEmpty() {
        // Because of the sentinel, a size of 1 means only the add tile is present, e.g. [ADD]
        // counts as empty while [p1, ADD] does not.
        return  (photoPaths == null) || (photoPaths.size() <= 1);
    }

    private void removePhoto(String photoPath) {
        // Traces: [a, b, ADD] minus a gives [b, ADD]. Nine photos minus a gives eight photos plus
        // a re-added ADD. [a, ADD] minus a leaves [ADD], and the next step clears it to an empty
        // list.
        photoPaths.remove(photoPath);
        if (!photoPaths.contains("XJB_PHOTO_GRID_ITEM_ADD")) {
            photoPaths.add("XJB_PHOTO_GRID_ITEM_ADD");
        }
        //没有图片的情况
        if (photoPaths.size() == 1 && photoPaths.contains("XJB_PHOTO_GRID_ITEM_ADD")) {
            photoPaths.remove("XJB_PHOTO_GRID_ITEM_ADD");
        }
    }

    @Override
    public void onDismiss() {
        // Undims the background when the photo menu closes.
        ViewUtils.hideBackground(this, backgroundView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request code 66 carry the picked paths under "result_output". A non-empty
        // result replaces the list, e.g. 3 picks give [p1, p2, p3, ADD], while 9 picks leave no
        // sentinel because the limit is reached.
        if (requestCode == 66) {
            if (resultCode == RESULT_OK) {
                // Get the result list of select image paths
                ArrayList<String> resultPhotos = data.getStringArrayListExtra("result_output");

                if (resultPhotos != null && resultPhotos.size() > 0) {
                    photoPaths.clear();
                    photoPaths.addAll(resultPhotos);
                    if (resultPhotos.size() < 9) { //最多9张图片,如果不是9张,则加上添加图的item
                        photoPaths.add("XJB_PHOTO_GRID_ITEM_ADD");
                    }
                    photoAdapter.notifyDataSetChanged();
                    updateSubmitButton();
                }
            }else if (resultCode == RESULT_CANCELED) {
                // A cancelled pick returns without a transition animation.
                overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (alertDialog != null) {
                // Dismisses the result dialog so it does not outlive the activity, then releases
                // the panel's resources.
                alertDialog.dismiss();
            }
            if (createPanel != null) {
                createPanel.release();
            }
            System.gc();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {

            // While input status is 1 or 2, back only resets the input panel. A non-clickable
            // submit button means a submit has started, so the user is asked whether to discard
            // instead of leaving.
            int inputStatus = createPanel.getInputStatus();
            if (inputStatus == 1
                    || inputStatus == 2) {
                createPanel.resetInput();
                return;
            }
            if(!topRightButton.isClickable()){
                showDiscardDialog();
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onBackPressed();
    }

    private void showDiscardDialog() {
        (new CustomDialog.Builder(this))
                .setMessage("您正在发帖...是否放弃？")
                .setNegativeButton("否", new DismissDialogListener(this))
                .setPositiveButton("是", new TalkExitConfirmListener(this))
                .create().show();
    }

    @Override
    protected void onClickedTopLeftButtton(View view) {
        createPanel.resetInput();
        finish();
    }

    @Override
    protected void onClickedTopRightButtton(View view) {
        super.onClickedTopRightButtton(view);
        createPanel.resetInput();
        // Blocks a second tap before validation runs. validateInput makes the button clickable
        // again on its login, empty-content and too-long paths, and onSubmitFailed does the same
        // after a failed request.
        topRightButton.setClickable(false);
        submitTalk();
        HashMap<String, String> obj = new HashMap<>();
        // The analytics "uid" parameter carries the module id talkId.
        obj.put("uid", talkId);
        AnalyticsUtils.trackEventWithParams(this, "opt_add_content_submit_click", obj);
    }

    final void submitTalk() {
        // Both header buttons are locked and the loading bar shown only after validation passes.
        // They are unlocked by onSubmitFailed or by the catch in postTalk.
        boolean isValid = validateInput();
        if (!isValid) {
            return;
        }
        topRightButton.setClickable(false);
        topLeftButton.setClickable(false);
        showLoadingBar(true);

        //若有图片,则先上传图片
        if (photoPaths != null && photoPaths.size() > 1) {
            // A size above 1 means at least one real photo, so the photos go to PhotoUploader
            // first and TalkImageUploadCallback receives the outcome.
            uploadImages();
        }
        else {
            postTalk(null);
        }
    }

    /**
     * 校验输入信息
     */
    private boolean validateInput() {
        // Sends the user to login when the ticket is empty, the account type is anything other
        // than 1, or the user is not an account user.
        if (StringUtils.isEmpty(AccountPrefs.getInstance().getTicketId())
                || AccountPrefs.getInstance().getAccountType() != 1
                || !AccountManager.isUserAccount()) {
            Navigator.startLogin(this);
            topRightButton.setClickable(true);
            return false;
        }
        if ((photoPaths == null || photoPaths.size() <= 1) && TextUtils.isEmpty(contentEdit.getText().toString())) {
            ToastUtils.showToast(this, "内容不得为空");
            contentEdit.requestFocus();
            topRightButton.setClickable(true);
            return false;
        }

        if (IMG_PERMISSION_ON.equals(imgPermission)) {
            if (photoPaths == null || photoPaths.size() <= 1) {
                ToastUtils.showToast(this, "");
                return false;
            }
        }

        // The 4000 limit uses StringUtils.getCharCount rather than String.length.
        int charNum = StringUtils.getCharCount(contentEdit.getText().toString());
        if (charNum > 4000) {
            return showContentTooLong();
        }

        return true;
    }

    //帖子内容太长
    private boolean showContentTooLong() {
        // Always returns false, so validateInput can return its result directly.
        makeToast("「内容太多啦，删掉一部分再试~」");
        contentEdit.requestFocus();
        topRightButton.setClickable(true);
        return false;
    }

    private void uploadImages() {
        uploadTask = new PhotoUploader(this);
        // The sentinel string is passed along with the list, which still contains it whenever
        // fewer than 9 photos are held.
        uploadTask.setPhotos(photoPaths, "XJB_PHOTO_GRID_ITEM_ADD");
        uploadTask.setCallback(new TalkImageUploadCallback(this));
        uploadTask.upload(ApiUrls.ForumUrls.forumTokenUrl);
    }

    /**
     * 提交失败
     */
    final void onSubmitFailed() {
        // Restores both header buttons and hides the loading bar so the user can retry or leave.
        showDialog("发布失败,请稍后再试");
        if (!topRightButton.isClickable()) {
            topRightButton.setClickable(true);
        }
        if (!topLeftButton.isClickable()) {
            topLeftButton.setClickable(true);
        }
        hideLoadingBar();
    }

    final void showDialog(String title) {
        // The dialog is built once, with the first text as its message. Later calls only change
        // its title, and nothing is shown while the activity is finishing.
        if (alertDialog == null) {
            createDialog(title);
        }
        if (!isFinishing() && !alertDialog.isShowing()) {
            alertDialog.setTitle(title);
            alertDialog.show();
        }
    }

    private void createDialog(String title) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        // Both button listeners receive this activity.
        alertDialog = builder.setMessage(title)
                .setNegativeButton("我知道了", new CancelDialogListener(this))
                .setPositiveButton("重新发布", new DiscardDialogListener(this))
                .create();
    }

    /**
     * 发帖最终操作,将TalkInfo发送给服务器
     */
    void postTalk(ForumCreateImageInfo talkImgs) {
        try {
            //取消上一个未完成的请求
            if (requestHandle != null && !requestHandle.isFinished()) {
                requestHandle.cancel(true);
            }

            // buildTalkInfo returns null if reading the form throws. The getter call below then
            // throws too, and the catch shows the failure dialog and unlocks the buttons.
            ForumCreateTalkInfo talkInfo = buildTalkInfo();
            // Only fields marked @Expose of the image info are written into img_json.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            HashMap<String, String> params = new HashMap<>();
            params.put("talk_id", talkInfo.getTalk_id()); //talk_id
            params.put("content", talkInfo.getContent());
            params.put("is_anonymity", talkInfo.getIsAnonymity());
            params.put("ticket_id", talkInfo.getTicketId());
            //位置信息
            params.put("longitude", talkInfo.getLongitude());
            params.put("latitude", talkInfo.getLatitude());
            params.put("city", talkInfo.getCity());
            if (talkImgs != null) {
                String imgsJson = gson.toJson(talkImgs);
                params.put("img_json", imgsJson);
            }
            //客户端标记
            params.put("submit_mark", submitMark);

            String url = ApiUrls.ForumUrls.addTalkContentUrl;
            RequestBuild reqBuild = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.FORUM).setMethod(HttpMethodEnum.POST)
                    .setParams(params)
                    .build();
            // The handle is kept so the next call can cancel this request.
            requestHandle = RequestSender2.send(reqBuild, new PostTalkResponseHandler(this));
        } catch (Exception e) {
            hideLoadingBar();
            topRightButton.setClickable(true);
            topLeftButton.setClickable(true);
            showDialog("发布失败,请稍后再试");
            e.printStackTrace();
        }
    }

    /**
     * 构建ForumCreateTalkInfo对象
     */
    private ForumCreateTalkInfo buildTalkInfo() {
        ForumCreateTalkInfo talkInfo;
        try {
            // hasBuildError is reset on every build and set only when reading the form throws.
            hasBuildError = false;
            talkInfo = new ForumCreateTalkInfo();
            talkInfo.setTicketId(AccountPrefs.getInstance().getTicketId());
            talkInfo.setContent(contentEdit.getText().toString());
            // Anonymity is sent as "1" or "0" from the panel's checkbox, even though initViews
            // hides that checkbox.
            talkInfo.setIsAnonymity(createPanel.getCheckAmony().isChecked() ? "1" : "0");
            talkInfo.setTalk_id(talkId);
            talkInfo.setCity(createPanel.getCity());
            talkInfo.setLatitude(createPanel.getLatitude());
            talkInfo.setLongitude(createPanel.getLongitude());
        } catch (Exception e) {
            talkInfo = null;
            hasBuildError = true;
        }
        return talkInfo;
    }

    protected void onPublishResponse(ResponseModel rm)
    {
        // When experience info is present, it becomes the second line of the toast, under the
        // server alert or the default success text.
        ForumAccountLevelUpInfo loadMoreInfo = (ForumAccountLevelUpInfo) rm.getResponseObject();
        if (StringUtils.isNotEmpty(loadMoreInfo.getExperienceInfo()))
        {
            if (StringUtils.isNotEmpty(rm.getAlertMsg()))
            {
                makeToast(rm.getAlertMsg(), loadMoreInfo.getExperienceInfo(), true);
            }
            else {
                makeToast("发布成功！", loadMoreInfo.getExperienceInfo(), true);
            }

        }
        else {
            if (StringUtils.isNotEmpty(rm.getAlertMsg()))
            {
                makeToast(rm.getAlertMsg());
            }
            else {
                makeToast("发布成功！");
            }
        }

        if (StringUtils.isNotEmpty(loadMoreInfo.getUpdateTip())) {
            // A level-up toast is scheduled 2100 ms later, so it follows the publish toast. It
            // uses the level currently stored in AccountPrefs and the server's update tip.
            String accountLevelHintLevel = "升到了" + AccountPrefs.getInstance().getAccountLevel() + "级";
            String accountLevelHintWords = loadMoreInfo.getUpdateTip();
            new Handler().postDelayed(new TalkToastRunnable(this, accountLevelHintLevel, accountLevelHintWords), 2100);
        }
    }
}
