/*
 * Screen for writing and submitting a forum post with a title, body text, up to nine photos, an
 * anonymity flag and location from the input panel. onCreate builds the screen only when the
 * launching intent carries a category; it then restores any draft saved for that category and
 * loads per-category hint text. photoPaths is read by the grid adapter, the uploader and the
 * draft, and holds a sentinel entry "XJB_PHOTO_GRID_ITEM_ADD" that stands for the add tile while
 * fewer than nine photos are chosen. Submitting checks the account and text, sends photos to
 * PhotoUploader when any are chosen or otherwise calls postForum directly, and leaving with
 * content offers to save or drop a draft.
 */
package com.belranix.shengsheng.forum;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.PermissionSettings;
import com.belranix.shengsheng.base.ForumCreateImageInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.forum.model.ForumCreateBackUpInfo;
import com.belranix.shengsheng.forum.model.ForumCreateInfo;
import com.belranix.shengsheng.forum.view.ViewCreatePanel;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.PhotoUploader;
import com.belranix.shengsheng.pub.adapter.PhotoPickAdapter;
import com.belranix.shengsheng.pub.imageselector.ImageSelectorActivity;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.DialogHelper;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.widget.BackUpPostPopup;
import com.belranix.shengsheng.widget.CustomDialog;
import com.belranix.shengsheng.widget.PhotoAddPopupWindow;
import com.belranix.shengsheng.widget.PhotoDeletePopupWindow;

import cn.evterix.lib.utils.CameraUtils;
import cn.evterix.lib.utils.KeyboardUtils;
import cn.evterix.lib.utils.SerializeUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.ViewUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发帖页面
 *
 */
public class ForumCreateActivity extends ForumBaseCreateActivity implements View.OnFocusChangeListener, View.OnTouchListener,
        AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, TextView.OnEditorActionListener, ViewCreatePanel.PanelListener, PhotoPickAdapter.OnDeleteListener {

    private LinearLayout postPicTxtLayout;
    private ScrollView scrollView;
    private EditText titleEditText;
    /**
     * Input panel bound to contentEditText in initEditorViews; it supplies the anonymity checkbox,
     * city and coordinates, and reports the input state that back handling and smiley clicks
     * branch on.
     */
    ViewCreatePanel createPanel;
    private EditText contentEditText;
    TextView readRuleText;//读贴必知
    private GridView photoGridView;
    private PhotoPickAdapter photoGridAdapter;
    private PhotoDeletePopupWindow photoDeletePopup;
    private PhotoAddPopupWindow photoAddPopup;
    private BackUpPostPopup backUpPopup;
    /**
     * Path of the photo most recently deleted from the grid, set in onDelete just before the list
     * is changed.
     */
    private String removedPhotoPath;
    private View backgroundView2;
    /**
     * Set to true by buildCreateInfo when building the request object throws, and reset to false
     * at the start of each build.
     */
    boolean createFailed;

    /**
     * Token from AppSettings.buildTokenSign, built once in initHintText and sent as submit_mark
     * with every post attempt from this screen, including reposts from the error dialog.
     */
    private String submitMark;
    private CustomDialog errorDialog;
    /**
     * Used when the category from the intent has an empty id, so drafts and hints are still keyed
     * by a real category id.
     */
    protected final String defaultCategoryId = "3"; // 默认的分类
    /**
     * Photo file paths shown in the grid. While fewer than nine photos are chosen, the sentinel
     * "XJB_PHOTO_GRID_ITEM_ADD" is kept as the last entry, so size counts include it; with nine
     * photos it is dropped.
     */
    private ArrayList<String> photoPaths = new ArrayList<String>();


    /**
     * Output path chosen in openCamera and read back when the camera result (request code 100)
     * arrives.
     */
    private String cameraImagePath;
    PhotoUploader photoUploader;
    /**
     * Handle of the last post request, kept so postForum can cancel one that is still running
     * before it sends another.
     */
    private com.loopj.android.http.RequestHandle requestHandle;
    private AccountPrefs userManager = AccountPrefs.getInstance();

    /**
     * Category id to hint text for the content box; replaced by the model's map in initHintText
     * when that map is not empty.
     */
    HashMap<String, String> categoryTipsMap = new HashMap<String, String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_create);
        Intent mIntent = getIntent();
        // If the intent has no category extra, nothing below runs and the views stay unbound.
        Serializable object = mIntent.getSerializableExtra("Intent_category_info");
        if (object != null) {
            currentCategory = (ForumCategoryInfo) object;
            if (TextUtils.isEmpty(currentCategory.getId())) {
                currentCategory.setId(defaultCategoryId);
            }
            selectedCateId = currentCategory.getId();
            // The order matters: restoreBackUp writes into the editors and createPanel, and
            // initHintText sets the hint on contentEditText, so both need initEditorViews to have
            // run first.
            initViews();
            initEditorViews();
            checkLogin();
            restoreBackUp();
            initHintText();
            setSwipeEnable(false);
        }
    }

    private void initHintText() {
        if (!model.getCategoryTipsMap().isEmpty())
            categoryTipsMap = model.getCategoryTipsMap();
        // Looks up the hint by selectedCateId; no hint is set when the map has no entry or the
        // entry is empty.
        String hintTips = categoryTipsMap.get(selectedCateId);
        if (StringUtils.isNotEmpty(hintTips)) {
            contentEditText.setHint(hintTips);
        }
        submitMark = AppSettings.getInstance().buildTokenSign();
        // Requested after the local lookup, so a cached or fresh tips response can arrive later
        // through CategoryTipsCallback.
        loadCategoryTips();
    }

    private void restoreBackUp() {
        // Drafts are stored per category id as a serialized string; a missing or unreadable draft
        // gives null and the form stays empty.
        ForumCreateBackUpInfo backUpInfo = (ForumCreateBackUpInfo) SerializeUtils.stringToObject(AppPreferences.getUnfinishedPostInfo(currentCategory.getId()));
        if (backUpInfo != null) {
            String title = backUpInfo.getTitle();
            titleEditText.setText(title);
            // Moves the caret to the end of the restored title; the title is expected to be
            // non-null in a saved draft.
            titleEditText.setSelection(title.length());
            contentEditText.setText(backUpInfo.getContent());
            // The saved list already carries the sentinel if it had one, so it is appended as is
            // and keeps the add-tile rule.
            photoPaths.addAll(backUpInfo.getmPicArrayList());
            createPanel.setCheckAmony(backUpInfo.isAnonymity());
        }
    }

    private void initEditorViews() {
        postPicTxtLayout = (LinearLayout) findViewById(R.id.llPostPicTxt);
        RelativeLayout forumCreateMain = (RelativeLayout) findViewById(R.id.forum_create_main);
        // Watches keyboard show and hide on the root layout through KeyboardVisibilityListener.
        KeyboardUtils.observeKeyboard(this, new KeyboardVisibilityListener(this, forumCreateMain));

        backgroundView2 = findViewById(R.id.backgroud_view);
        scrollView = (ScrollView) findViewById(R.id.scrollViewForumCreate);
        // Touches on the scroll area hide the keyboard and smiley picker; see onTouch.
        scrollView.setOnTouchListener(this);
        topRightButton = (Button) findViewById(R.id.top_right_button);
        topLeftButton = (Button) findViewById(R.id.top_left_button);

        titleEditText = (EditText) findViewById(R.id.title_et);
        titleEditText.setOnEditorActionListener(this);
        titleEditText.addTextChangedListener(new PlaceholderTextWatcher(this));
        titleEditText.setOnFocusChangeListener(this);

        readRuleText = (TextView) findViewById(R.id.tvCreateForumRead);
        readRuleText.setOnClickListener(this);

        contentEditText = (EditText) findViewById(R.id.content_et);
        contentEditText.setOnClickListener(this);
        contentEditText.setOnFocusChangeListener(this);

        createPanel = (ViewCreatePanel) findViewById(R.id.viewCreatePanel);
        // Hands the content box to the panel so smileys and input switching act on the body text,
        // not the title.
        createPanel.init(contentEditText, this);

        photoGridView = (GridView) findViewById(R.id.froum_create_grid);
        // After any change to photoPaths, callers call notifyDataSetChanged on this adapter so the
        // grid redraws.
        photoGridAdapter = new PhotoPickAdapter(this, photoPaths);
        photoGridAdapter.setOnDeleteListener(this);
        photoGridAdapter.setDeletable(true);
        photoGridView.setAdapter(photoGridAdapter);
        photoGridView.setOnItemClickListener(this);

        // All three popups share onDismiss, which removes the dimming mask that is shown when a
        // popup opens.
        photoDeletePopup = new PhotoDeletePopupWindow(this, this);
        photoDeletePopup.setOnDismissListener(this);
        photoAddPopup = new PhotoAddPopupWindow(this, this);
        photoAddPopup.setOnDismissListener(this);
        backUpPopup = new BackUpPostPopup(this, this);
        backUpPopup.setOnDismissListener(this);
        scrollView.setVisibility(View.VISIBLE);
        postPicTxtLayout.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onResume() {
        // Puts focus on the body each time the screen returns, so the panel's smiley button stays
        // shown (see onFocusChange).
        if (contentEditText != null)
            contentEditText.requestFocus();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result: the photo was written to cameraImagePath chosen in openCamera.
        if (requestCode == 100) {  //  拍照回调
            if (resultCode == RESULT_OK) {
                addPhotoPath(cameraImagePath);
                photoGridAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 66) {
            if (resultCode == RESULT_OK) { // 选图回调
                // The selector returns the full new selection, which replaces the current list
                // rather than adding to it.
                ArrayList<String> result = data.getStringArrayListExtra("result_output");
                if (result != null && result.size() > 0) {
                    photoPaths.clear();
                    photoPaths.addAll(result);
                    // Example: 3 photos give [a, b, c, sentinel]; 9 photos give nine paths and no
                    // add tile.
                    if (result.size() < 9) {
                        photoPaths.add("XJB_PHOTO_GRID_ITEM_ADD");
                    }
                    photoGridAdapter.notifyDataSetChanged();
                }
            } else if (resultCode == 100) {
                String path = data.getStringExtra("intent_othersoft_pic_path");
                addPhotoPath(path);
                photoGridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adds one photo before the add tile. Example: [a..h, sentinel] has 9 entries; adding i gives
     * 10, which is over 9, so the sentinel is removed and nine photos remain.
     */
    private void addPhotoPath(String path) {
        File picFile = new File(path);
        Uri uri = Uri.fromFile(picFile);
        // Asks the media scanner to index the file so it appears in the device gallery.
        sendBroadcast(new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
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

    /**
     * Removes one photo and brings back the add tile. Example: [a, sentinel] minus a leaves
     * [sentinel] alone, which is removed too, so the grid empties; nine photos minus one gives
     * eight plus the sentinel.
     */
    private void removePhotoPath(String path) {
        photoPaths.remove(path);
        if (!photoPaths.contains("XJB_PHOTO_GRID_ITEM_ADD"))
            photoPaths.add("XJB_PHOTO_GRID_ITEM_ADD");
        if (photoPaths.size() == 1 && photoPaths.contains("XJB_PHOTO_GRID_ITEM_ADD")) {
            photoPaths.remove("XJB_PHOTO_GRID_ITEM_ADD");
        }
    }


    /**
     * 提交帖子
     */
    final void submitPost() {
        // Statistics are sent before validation, so rejected attempts are counted as well.
        sendPostStatistics();
        if (checkPostValid()) {
            // Both top buttons stay disabled while a submission runs; onBackPressed reads the
            // right one to tell that a post is in progress.
            topRightButton.setClickable(false);
            topLeftButton.setClickable(false);
            showLoadingBar(true);
            // Given the sentinel rules, a list of one entry holds only the add tile, so a post
            // with no photos skips the upload.
            if (photoPaths == null || photoPaths.size() <= 1) {
                postForum(null);
            } else {
                uploadPhotos();
            }
        }
    }

    /**
     * 上传帖子的图片
     */
    private void uploadPhotos() {
        // A new uploader is made for each submit; the sentinel value is passed along with the
        // list, and ImageUploadCallback gets the upload result.
        photoUploader = new PhotoUploader(this);
        photoUploader.setPhotos(photoPaths, "XJB_PHOTO_GRID_ITEM_ADD");
        photoUploader.setCallback(new ImageUploadCallback(this));
        photoUploader.upload(ApiUrls.ForumUrls.forumTokenUrl);
    }

    /**
     * 判断是否可以发帖
     */
    private boolean checkPostValid() {
        // Checks run in a fixed order and the first failure wins: login and account type, then
        // post permission, then the model's rate limit, then text length.
        if (StringUtils.isEmpty(userManager.getTicketId()) || userManager.getAccountType() != 1 || !AccountManager.isUserAccount()) {
            Navigator.startLogin(this);
            topRightButton.setClickable(true);
            return false;
        } else if ("0".equals(PermissionSettings.getInstance().getPostPermission())) {
            DialogHelper.showGoldToast(this, getString(R.string.forum_low_level_text), "先去练练等级吧~");
            topRightButton.setClickable(true);
            return false;
        } else if (!model.isCanPost()) {
            DialogHelper.showGoldToast(this, "操作太频繁", "先休息一下再来吧~");
            topRightButton.setClickable(true);
            return false;
        } else if (TextUtils.isEmpty(titleEditText.getText().toString()) && TextUtils.isEmpty(contentEditText.getText().toString())) {
            return showTitleTooShort();
        } else if (TextUtils.isEmpty(titleEditText.getText().toString()) && StringUtils.getCharLength(contentEditText.getText().toString()) < 8) {
            return showContentTooShort();
        } else if (TextUtils.isEmpty(contentEditText.getText().toString()) && StringUtils.getCharLength(titleEditText.getText().toString()) < 8) {
            return showTitleTooShort();
        } else if (!TextUtils.isEmpty(titleEditText.getText().toString()) && !TextUtils.isEmpty(contentEditText.getText().toString()) && StringUtils.getCharLength(titleEditText.getText().toString()) < 8) {
            return showTitleTooShort();
        } else if (StringUtils.getCharLength(titleEditText.getText().toString()) > 60) {
            return showTitleTooLong();
        } else if (StringUtils.getCharLength(contentEditText.getText().toString()) > 4000) {
            return showContentTooLong();
        }
        return true;
    }

    /**
     * Each show helper re-enables the submit button and returns false, so checkPostValid can
     * return its result directly.
     */
    private boolean showTitleTooShort() {
        makeToast("「标题最少要四个字哦~」");
        titleEditText.requestFocus();
        topRightButton.setClickable(true);
        return false;
    }

    private boolean showTitleTooLong() {
        makeToast("「标题太多啦，删掉一部分再试~」");
        titleEditText.requestFocus();
        topRightButton.setClickable(true);
        return false;
    }

    private boolean showContentTooShort() {
        makeToast("「内容最少要四个字哦~」");
        contentEditText.requestFocus();
        topRightButton.setClickable(true);
        return false;
    }


    private boolean showContentTooLong() {
        makeToast("「内容太多啦，删掉一部分再试~」");
        contentEditText.requestFocus();
        topRightButton.setClickable(true);
        return false;
    }

    /**
     * 发帖统计
     */
    private void sendPostStatistics() {
        // The statistics event name depends on whether the screen was opened from the local-post
        // entry.
        boolean isFromNearToPost = getIntent().getBooleanExtra("Intent_from_near_post_enter", false);  //从同城发帖的入口进来的统计
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cid", selectedCateId);
        map.put("is_pic", (photoPaths.size() > 0) ? "1" : "0");
        map.put("is_anonymity", createPanel.getCheckAmony().isChecked() ? "1" : "0");
        map.put("is_localtion", createPanel.isLocationHidden() ? "1" : "0");
        if (isFromNearToPost)
            AnalyticsUtils.trackEventWithParams(this, "opt_forum_local_post_send_post", map);
        else
            AnalyticsUtils.trackEventWithParams(this, "opt_forum_create_submit", map);
    }


    private ForumCreateInfo buildCreateInfo() {
        // Returns null and sets createFailed when reading any field throws; otherwise returns a
        // filled ForumCreateInfo.
        ForumCreateInfo info = null;
        try {
            createFailed = false;
            info = new ForumCreateInfo();
            info.setTicketId(userManager.getTicketId());
            info.setTitle(titleEditText.getText().toString());
            info.setContent(contentEditText.getText().toString());
            info.setIsAnonymity(createPanel.getCheckAmony().isChecked() ? "1" : "0");
            info.setCid(selectedCateId);
            info.setCity(createPanel.getCity());
            info.setLatitude(createPanel.getLatitude());
            info.setLongitude(createPanel.getLongitude());
        } catch (Exception e) {
            createFailed = true;
            info = null;
        }
        return info;
    }

    /**
     * 发帖请求
     *
     * @param impgJson 图片
     */
    void postForum(ForumCreateImageInfo impgJson) {
        try {
            // Cancels an unfinished earlier request so two posts are not sent at once.
            if (requestHandle != null && !requestHandle.isFinished()) {
                requestHandle.cancel(true);
            }
            ForumCreateInfo info = buildCreateInfo();
            // Only fields marked with Gson's @Expose are written into img_json.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("cid", info.getCid());
            map.put("content", info.getContent());
            map.put("is_anonymity", info.getIsAnonymity());
            map.put("ticket_id", info.getTicketId());
            map.put("title", info.getTitle());
            map.put("longitude", info.getLongitude());
            map.put("latitude", info.getLatitude());
            map.put("city", info.getCity());
            // img_json is sent only when uploaded image info is passed; text-only posts call this
            // with null.
            if (impgJson != null)
                map.put("img_json", gson.toJson(impgJson));
            map.put("submit_mark", submitMark);

            // The result arrives in CreatePostCallback.
            requestHandle = RequestSender2.send(
                    new RequestBuild.Builder(ApiUrls.ForumUrls.addUserPostsUrl, EnumContainer.EnumSecureModule.FORUM)
                            .setMethod(HttpMethodEnum.POST)
                            .setParams(map)
                            .build(),
                    new CreatePostCallback(this)
            );
        } catch (Exception e) {
            // Any exception while building or sending ends the submission: loading hidden, both
            // buttons enabled, error dialog shown.
            hideLoadingBar();
            topRightButton.setClickable(true);
            topLeftButton.setClickable(true);
            showErrorDialog("发布失败,请稍后再试");
            e.printStackTrace();
        }
    }

    private void buildErrorDialog(String errorDescString) {
        // The negative button closes the dialog; the positive button goes to RepostClickListener.
        errorDialog = new CustomDialog.Builder(this)
                .setTitle(errorDescString)
                .setNegativeButton("我知道了", new ErrorDialogCloseListener(this))
                .setPositiveButton("重新发布", new RepostClickListener(this)).create();
    }

    final void showErrorDialog(String errorDescString) {
        // The dialog is built once and reused; later calls only change its title.
        if (errorDialog == null) {
            buildErrorDialog(errorDescString);
        }
        // Not shown while the activity is finishing or when it is already visible.
        if (!isFinishing() && !errorDialog.isShowing()) {
            errorDialog.setTitle(errorDescString);
            errorDialog.show();
        }
    }

    /**
     * 添加图片
     */
    public void addPhoto(View view) {
        // Hides the keyboard and dims the screen before showing the add-photo popup at the bottom
        // center.
        ViewUtils.hideSoftInput(this);
        ViewUtils.showMaskView(this, backgroundView2);
        photoAddPopup.showAtLocation((View) findViewById(R.id.forum_create_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void openCamera() {
        // Opens the camera while the add tile is present or fewer than nine entries exist, that
        // is, while room remains.
        if (photoPaths.contains("XJB_PHOTO_GRID_ITEM_ADD") || photoPaths.size() < 9) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = CameraUtils.createOutputUri();
            // A null Uri from CameraUtils means no output file could be made, so the camera is not
            // started.
            if (uri == null) {
                makeToast("调用相机失败,请检查存储卡");
            } else {
                cameraImagePath = uri.getPath();
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(cameraIntent, 100);
            }
        } else {
            makeToast(getString(R.string.forum_outof_selectphoto));
        }

    }

    private void openPhotoSelector() {
        // Ten or more entries means nine photos plus the sentinel; with nine photos and no
        // sentinel the selector still opens with those nine.
        if (photoPaths.size() >= 10) {
            makeToast(getString(R.string.forum_outof_selectphoto));
        } else {
            // The current photos, without the add tile, are passed to the selector as the already
            // chosen set, with a limit of 9.
            ArrayList<String> maxList = (ArrayList<String>) photoPaths.clone();
            maxList.remove("XJB_PHOTO_GRID_ITEM_ADD");
            ImageSelectorActivity.start(ForumCreateActivity.this, 9, maxList, false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.equals(photoGridView)) {
            // Ignores taps past the end of the list.
            if (photoPaths == null || position >= photoPaths.size()) return;
            String itemData = photoPaths.get(position);
            createPanel.resetInput();
            if ("XJB_PHOTO_GRID_ITEM_ADD".equals(itemData)) {  // 添加图片
                AnalyticsUtils.trackEvent(this, "opt_forum_create_pic");
                // Starting login does not return here; the permission check and selector still run
                // after it.
                if (!AccountManager.isUserAccount()) Navigator.startLogin(ForumCreateActivity.this);
                if (!PermissionSettings.getInstance().isPostImgEnable()) {
                    DialogHelper.showGoldToast(this, getString(R.string.forum_low_level_text), "还不能发图，快去练练级吧~");
                    return;
                }
                openPhotoSelector();
            } else {
                // The sentinel is always last, so removing it leaves each photo at the same
                // position that was tapped.
                ArrayList<String> mShowList = (ArrayList<String>) photoPaths.clone();
                mShowList.remove("XJB_PHOTO_GRID_ITEM_ADD");
                ImageShowActivity.startSingleImage(this, mShowList, position);
            }
        }
    }

    private void saveBackUp() {
        // The draft is cleared first, then rewritten under selectedCateId, then the popup closes
        // and the screen finishes.
        AppPreferences.setUnfinishedPostInfo(selectedCateId, "");
        ForumCreateBackUpInfo backUpInfo = new ForumCreateBackUpInfo();
        backUpInfo.setTitle(titleEditText.getText().toString());
        backUpInfo.setContent(contentEditText.getText().toString());
        // The list is saved with its sentinel, which restoreBackUp expects.
        backUpInfo.setmPicArrayList(photoPaths);
        backUpInfo.setAnonymity(createPanel.getCheckAmony().isChecked());
        String saveString = SerializeUtils.objectToString(backUpInfo);
        AppPreferences.setUnfinishedPostInfo(selectedCateId, saveString);
        backUpPopup.dismiss();
        finish();
    }

    final void discardBackUp() {
        // Clears the draft for the selected category before leaving.
        AppPreferences.setUnfinishedPostInfo(selectedCateId, "");
        backUpPopup.dismiss();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup errors are caught and logged so destroy still completes.
        try {
            if (errorDialog != null)
                errorDialog.dismiss();
            if (createPanel != null)
                createPanel.release();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onDismiss() {
        ViewUtils.hideMaskView(this, backgroundView2);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down and move events both hide the keyboard and smiley picker.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            ViewUtils.hideSoftInput(this);
            createPanel.hideSmileyPicker();
        }
        // Returns false so the ScrollView still scrolls on the same touch.
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Next, or an unspecified action, on the title moves focus to the body; returning false
        // keeps the default handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            contentEditText.requestFocus();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        try {
            // Back handling runs in layers, each ending the press: close the category menu, then
            // reset panel input, then confirm leaving a post in progress, then offer to save a
            // draft.
            if (changeCateMenuFrame != null && changeCateMenuFrame.getVisibility() == View.VISIBLE) {
                hideCateMenu();
                return;
            }
            int status = createPanel.getInputStatus();  // 输入法收起
            // Input states 1 and 2 are the ones that reset the panel instead of leaving the
            // screen.
            if (status == 1 || status == 2) {
                createPanel.resetInput();
                return;
            }

            // A disabled submit button means a submission is running.
            if (!topRightButton.isClickable()) {
                showDiscardDialog();
                return;
            }

            if (hasUnsavedContent()) {
                showBackUpPopup();
                return;
            }
        } catch (Exception e) {
            // An exception while checking falls through to the default back action.
            e.printStackTrace();
        }

        super.onBackPressed();
    }

    private boolean hasUnsavedContent() {
        // More than one entry is needed for photos to count, because a lone entry is the add tile.
        return !TextUtils.isEmpty(titleEditText.getText().toString()) || !TextUtils.isEmpty(contentEditText.getText().toString()) || (photoPaths != null && photoPaths.size() > 1);
    }

    private void showBackUpPopup() {
        // Guards against showing the popup twice or on a finishing activity.
        if (isFinishing()) return;
        if (backUpPopup.isShowing()) return;
        ViewUtils.showMaskView(this, backgroundView2);
        backUpPopup.showAtLocation((View) findViewById(R.id.forum_create_main), Gravity.BOTTOM, 0, 0);
    }

    private void showDiscardDialog() {
        // "No" goes to ContinuePostClickListener and "yes" to ExitConfirmListener.
        CustomDialog dialog = new CustomDialog.Builder(this).setTitle("您正在发帖...是否放弃？").setNegativeButton("否", new ContinuePostClickListener(this)).setPositiveButton("是", new ExitConfirmListener(this)).create();
        dialog.show();
    }

    final void onPostFailed() {
        // Shows the error dialog, then enables only the buttons that are disabled and hides the
        // loading bar.
        showErrorDialog("发布失败,请稍后再试");
        if (!topRightButton.isClickable())
            topRightButton.setClickable(true);
        if (!topLeftButton.isClickable())
            topLeftButton.setClickable(true);
        hideLoadingBar();
    }

    /**
     * 加载分类标签
     */
    private void loadCategoryTips() {
        // The tips request has no parameters.
        HashMap<String, String> map = new HashMap<String, String>();

        RequestSender2.send(
                new RequestBuild.Builder(ApiUrls.ForumUrls.circleTipUrl, EnumContainer.EnumSecureModule.FORUM)
                        .setReadCache(ReadCacheEnum.READ_CACHE_FIRST)
                        .setCacheTime(3600)
                        .setParams(map)
                        .build(),
                new CategoryTipsCallback(this)
        );
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The smiley button is hidden while the title has focus, since smileys are only for the
        // body.
        if (v.getId() == R.id.title_et) {
            createPanel.setImgIMAddSendSmileyVisibility(View.INVISIBLE);
        } else {
            createPanel.setImgIMAddSendSmileyVisibility(View.VISIBLE);
        }
        // Runs on both focus gain and loss for either editor.
        createPanel.showSmileyPicker();
    }

    @Override
    public void onDelete(String deletePath) {
        // Resets panel input, then removes the path under the add-tile rules and redraws the grid.
        createPanel.resetInput();
        removedPhotoPath = deletePath;
        removePhotoPath(removedPhotoPath);
        photoGridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onClickReal(View v) {
        switch (v.getId()) {
            case R.id.backgroud_view:
                hideCateMenu();
                break;
            case R.id.module_title_text_view:
                createPanel.resetInput();
                if (changeCateMenuFrame.getVisibility() == View.GONE) {
                    showCateMenu();
                } else {
                    hideCateMenu();
                }
                break;
            case R.id.content_et:
                createPanel.showSmileyPicker();
                break;
            case R.id.tvCreateForumRead:
                Intent intent = new Intent(this, ForumReviewActivity.class);
                // Opens the posting rules page by a fixed post id and logs the tap with the
                // current category.
                intent.putExtra("forum_review_pid", "416335");
                startActivity(intent);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("cid", selectedCateId);
                AnalyticsUtils.trackEventWithParams(this, "opt_forum_post_rule", map);
                break;
            case R.id.relMyCategoty:
                // Switches back to the entry category only when a different one is selected.
                if (!selectedCateId.equals(currentCategory.getId())) {
                    selectCategory(currentCategory);
                }
                hideCateMenu();
                break;
            case R.id.btn_cancel:
                photoDeletePopup.dismiss();
                break;
            case R.id.btn_photo_select:
                // Selector and camera are both blocked when image posting is disabled; the popup
                // stays open in that case.
                if (!PermissionSettings.getInstance().isPostImgEnable()) {
                    makeToast(getString(R.string.forum_low_level_text), "还不能发图,先去练练级吧~", true);
                } else {
                    openPhotoSelector();
                    photoAddPopup.dismiss();
                }
                break;
            case R.id.btn_photo_camera:
                if (!PermissionSettings.getInstance().isPostImgEnable()) {
                    makeToast(getString(R.string.forum_low_level_text), "还不能发图,先去练练级吧~", true);
                } else {
                    openCamera();
                    photoAddPopup.dismiss();
                }
                break;
            case R.id.btn_photo_add_cancel:
                photoAddPopup.dismiss();
                break;
            case R.id.btnBackUpPost:
                saveBackUp();
                break;
            case R.id.btnBackUpCancel:
                discardBackUp();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onClickedTopLeftButtton(View v) {
        // The top-left button closes the category menu first; otherwise it offers a draft when
        // there is content, or leaves.
        if (changeCateMenuFrame.getVisibility() == View.VISIBLE) {
            hideCateMenu();
            return;
        }
        createPanel.resetInput();
        if (hasUnsavedContent())
            showBackUpPopup();
        else
            finish();
    }


    @Override
    protected void onClickedTopRightButtton(View v) {
        super.onClickedTopRightButtton(v);
        createPanel.resetInput();
        // Disables submit at once, before validation, so repeated taps do nothing; checkPostValid
        // enables it again on failure.
        topRightButton.setClickable(false);
        submitPost();
    }

    @Override
    public void onSmileyClick() {
        // Smileys are allowed only while the body has focus.
        if (!contentEditText.isFocused()) {  //是否焦点在内容上
            makeToast("只有内容部分才能发表情");
        } else {
            int status = createPanel.getInputStatus();
            // State 1 hides and shows the picker again; state 2 hides the keyboard and runs
            // InputStatusRunnable 100 ms later; any other state opens the soft keyboard.
            if (status == 1) {
                createPanel.hideSmileyPicker();
                createPanel.showSmileyPicker();
            } else if (status == 2) {
                createPanel.hideKeyboard();
                new Handler().postDelayed(new InputStatusRunnable(this), 100L);
            } else {
                createPanel.showSoftKeyboard();
            }
        }
    }

    @Override
    public void onImageClick() {
        // Resets input, then opens the selector only when image posting is enabled.
        createPanel.resetInput();
        if (!PermissionSettings.getInstance().isPostImgEnable()) {
            makeToast(getString(R.string.forum_low_level_text), "还不能发图,先去练练级吧~", true);
        } else {
            openPhotoSelector();
        }
    }
}
