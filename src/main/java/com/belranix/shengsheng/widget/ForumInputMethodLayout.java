/*
 * Builds a forum reply bar: a single-line text box, a send button, and toggles for a smiley panel
 * and a one-picture attachment panel that share one extra-content area below the box. Every click
 * goes through onClick. Picture and smiley actions must first pass the new-user tip dialog, then
 * login, and for pictures a permission check. Panels are shown by tasks posted 80 ms after asking
 * the keyboard to hide, and hideSmileyPanel closes the shared area and both panels together. The
 * host supplies the picked photo through setPhotePath and registers listeners for sends, photo
 * removal and input-method visibility.
 */
package com.belranix.shengsheng.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.PermissionSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.forum.SendContentTipDialog;
import com.belranix.shengsheng.forum.model.UploadImageInfo;
import com.belranix.shengsheng.pub.imageselector.ImageSelectorActivity;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.DialogHelper;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.KeyboardUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.ViewUtils;

import java.util.ArrayList;

public class ForumInputMethodLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Cleared together with photoPath whenever the selected photo is dropped.
     */
    private ArrayList<UploadImageInfo> selectedPics = new ArrayList<>();
    ImageView addSendSmileyBtn;
    RelativeLayout addSendExtraMsgLayout;
    SmileyPicker smileyPicker;
    Button sendBtn;
    /**
     * Hint chosen once during setup; reset puts this same text back after emptying the box.
     */
    String hint;
    EditText editText;
    RelativeLayout addSendPicLayout;
    private ImageView addSendPicBtn;            // 添加图片的按钮
    private RelativeLayout transparentLayout;   // 透明布局
    private OnClickSendListener clickSendListener;
    OnInputMethodShowListener inputMethodShowListener;
    private TextView selectPhotoTv;
    RelativeLayout selectedPicSuccessLayout;
    RelativeLayout addPicBtnLayout;
    private BaseDraweeView selectedPicView;
    private ImageView selectedPicCloseBtn;
    /**
     * null when no photo is attached; set by setPhotePath and set back to null by
     * clearSelectedPhoto.
     */
    String photoPath;                           // 选中的图片的路径
    private SendContentTipDialog forumDialog;
    private OnDeleteSelectPhotoListener deleteSelectPhotoListener;
    /**
     * The inflating context, cast once; used for keyboard calls, dialogs, navigation and the
     * smiley picker.
     */
    BaseActivity activity;

    public ForumInputMethodLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The cast means this view must be created with a BaseActivity context; any other context
        // throws ClassCastException here.
        activity = (BaseActivity) context;
        // Inflates straight into this RelativeLayout (attachToRoot true), so initViews can find
        // every child with findViewById on this view.
        LayoutInflater.from(context).inflate(R.layout.layout_forum_input_method, this, true);
        setMinimumHeight(DensityUtils.dip2px(activity, 42));
        initViews();
    }

    public ForumInputMethodLayout(Context context) {
        this(context, null, 0);
    }

    public ForumInputMethodLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 主动显示输入法
     */
    public void showInputMethod() {
        editText.requestFocus();
        ViewUtils.showSoftInput(activity,editText);
    }

    /**
     * 获取文本编辑框的内容
     */
    public String getEditContent() {
        return editText.getText().toString().trim();
    }
    /**
     * 获取发送按钮
     */
    public Button getSendBtn() {
        return sendBtn;
    }
    /**
     * 恢复初始状态
     */
    public void reset() {
        // Restores the first state: add-picture slot shown instead of the preview, photo dropped,
        // text emptied and the stored hint put back.
        addPicBtnLayout.setVisibility(VISIBLE);
        selectedPicSuccessLayout.setVisibility(GONE);
        clearSelectedPhoto();
        editText.setText("");
        editText.setHint(hint);
    }
    /**
     * 关闭表情框，关闭成功则返回true，否则返回false
     */
    public boolean hideSmileyPanel() {
        // Returns true only if the shared area was open; a second call in a row returns false
        // because the area is then GONE.
        boolean handled = false;
         if (addSendExtraMsgLayout.getVisibility() == View.VISIBLE) {
            addSendExtraMsgLayout.setVisibility(GONE);
            addSendPicLayout.setVisibility(GONE);
            smileyPicker.hide(activity);
            addSendSmileyBtn.setImageResource(R.drawable.btn_add_send_smiley);
            handled = true;
        }
        return handled;
    }

    /**
     * 更新照片的显示
     */
    public void setPhotePath(String photoPath) {
        // Enables send even when the text is empty, so a photo alone is enough to send;
        // clearSelectedPhoto turns it off again only if the text is still empty.
        sendBtn.setEnabled(true);
        this.photoPath = photoPath;
        addPicBtnLayout.setVisibility(GONE);
        selectedPicSuccessLayout.setVisibility(VISIBLE);
        // Passes the preview's layout-param width and height as the target size, so the preview
        // needs fixed dimensions in the layout for these to be real pixel sizes.
        selectedPicView.setImageFromFileResized(this.photoPath, selectedPicView.getLayoutParams().width,
                selectedPicView.getLayoutParams().height);
    }

    public void setOnClickSendListener(OnClickSendListener listener) {
        this.clickSendListener = listener;
    }

    public void setOnInputMethodShowListener(OnInputMethodShowListener inputMethodShowListener) {
        this.inputMethodShowListener = inputMethodShowListener;
    }

    public void setOnDeleteSelectPhotoListener(OnDeleteSelectPhotoListener listener) {
        deleteSelectPhotoListener = listener;
    }

    private void initViews() {
        // The decor view of the activity window is handed to the keyboard observer together with
        // this layout.
        final View activityRootView = activity.getWindow().getDecorView();
        KeyboardUtils.observeKeyboard(activity, new KeyboardVisibilityListener(this, activityRootView));//判斷輸入法是否打開的監聽器

        // While the new-user forum guide flag is false, a clickable transparent overlay is shown,
        // and taps on it go to showLoginIfNeeded.
        if (!AppPreferences.isNewUserForumGuide()) {
            transparentLayout = (RelativeLayout) findViewById(R.id.relTransparent);//透明的布局
            transparentLayout.setVisibility(VISIBLE);
            transparentLayout.setOnClickListener(this);
        }
        sendBtn = (Button) findViewById(R.id.btnSendMsg);//發送按鈕
        // Send starts disabled; setPhotePath enables it, and clearSelectedPhoto disables it again
        // when the box is empty.
        sendBtn.setEnabled(false);
        sendBtn.setOnClickListener(this);
        editText = (EditText) findViewById(R.id.etSendMsg);//輸入框
        editText.clearFocus();
        addSendPicBtn = (ImageView) findViewById(R.id.imgBtnAddSendPic);//圖片按鈕
        addSendPicBtn.setVisibility(VISIBLE);
        addSendPicBtn.setOnClickListener(this);
        addSendSmileyBtn = (ImageView) findViewById(R.id.imgBtnAddSendSmiley);//表情按鈕
        addSendSmileyBtn.setVisibility(VISIBLE);
        addSendSmileyBtn.setOnClickListener(this);
        addSendExtraMsgLayout = (RelativeLayout) findViewById(R.id.relAddSendExtraMsgLayout);
        smileyPicker = (SmileyPicker) findViewById(R.id.smileyPicker);
        smileyPicker.setInputTarget(activity, editText);
        addSendPicLayout = (RelativeLayout) findViewById(R.id.relAddSendPicLayout);
        addSendPicLayout.setOnClickListener(this);
        addPicBtnLayout = (RelativeLayout) findViewById(R.id.rlAddSendPicBtnLayout);
        selectPhotoTv = (TextView) findViewById(R.id.tvSelectPhoto);
        selectPhotoTv.setOnClickListener(this);
        selectedPicSuccessLayout = (RelativeLayout) findViewById(R.id.reSelectedPicSuccess);
        selectedPicView = (BaseDraweeView) findViewById(R.id.imgSelectedPic);
        selectedPicCloseBtn = (ImageView) findViewById(R.id.imgSelectedPicClose);
        selectedPicCloseBtn.setOnClickListener(this);
        hint = StringUtils.getHint();
        editText.setHint(hint);

        editText.setMaxLines(1);//默認輸入框是一行
        editText.setEllipsize(TextUtils.TruncateAt.END);
        editText.addTextChangedListener(new InputTextWatcher(this));//為輸入框添加輸入監聽器
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The NBS trace enter and exit calls wrap the whole switch; every branch falls through to
        // the single exit call below.
        switch (v.getId()) {
            case R.id.imgBtnAddSendPic://點擊添加圖片按鈕
                onAddPicClicked();
                // After the picture toggle, the smiley button is set back to its default icon.
                addSendSmileyBtn.setImageResource(R.drawable.btn_add_send_smiley);
                break;
            case R.id.imgBtnAddSendSmiley:
                onSmileyClicked();
                break;
            case R.id.btnSendMsg:
                hideSmileyPanel();//點擊發送按鈕時先收回面板再發送
                if(clickSendListener != null){
                    clickSendListener.send(v);
                }
                break;
            case R.id.relTransparent:
                showLoginIfNeeded();
                break;
            case R.id.imgSelectedPicClose:
                // Removing the preview restores the add-picture slot and clears the photo, then
                // notifies the host if a listener is set.
                addPicBtnLayout.setVisibility(VISIBLE);
                selectedPicSuccessLayout.setVisibility(GONE);
                clearSelectedPhoto();
                if (deleteSelectPhotoListener != null) {
                    deleteSelectPhotoListener.onDeletePhoto();
                }
                break;
            case R.id.tvSelectPhoto:
                openImageSelector();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Returns true when the new-user tip dialog was shown, which tells callers to stop. The
     * overlay is hidden in both branches, so it stops catching taps after the first one. The flag
     * is read on every call, so the dialog reappears on each picture or smiley tap while the flag
     * stays false.
     */
    private boolean showLoginIfNeeded() {
        boolean alert = false;
        if (!AppPreferences.isNewUserForumGuide()) {
            forumDialog = new SendContentTipDialog(activity);
            forumDialog.show();
            ViewUtils.hideSoftInput(activity);
            if (transparentLayout != null) {
                transparentLayout.setVisibility(GONE);
            }
            alert = true;
        } else {
            if (transparentLayout != null) {
                transparentLayout.setVisibility(GONE);
            }
        }
        return alert;
    }

    private void onAddPicClicked() {
        // Three gates in order: the tip dialog, then login (guests are sent to the login screen),
        // then the review-image permission; the picture panel toggles only after all three pass.
        if (!showLoginIfNeeded()) {
            if (!AccountManager.isUserAccount()) {
                Navigator.startLogin(activity);
                return;
            }
            PermissionSettings settings = PermissionSettings.getInstance();
            if (!settings.isReviewImgEnable()) {
                DialogHelper.showGoldToast(activity,
                        activity.getString(R.string.forum_low_level_text),"还不能发图，先去练练级吧~");
                return;
            }

            // Closes the shared area only when it is open with the picture panel showing; in every
            // other case the picture panel is opened.
            if (addSendExtraMsgLayout.getVisibility() == VISIBLE
                    && addSendPicLayout.getVisibility() == VISIBLE) {
                hideSmileyPanel();
            } else {
                showPicturePanel();
            }
        }
    }

    private void onSmileyClicked() {
        if (!showLoginIfNeeded()) {
            if (!AccountManager.isUserAccount()) {
                Navigator.startLogin(activity);
                return;
            }

            // Uses the picker's own visibility as the toggle: GONE opens the smileys, any other
            // value goes back to the keyboard.
            if (smileyPicker.getVisibility() == GONE) {
                ViewUtils.hideSoftInput(activity);   //如果显示的是键盘,则先隐藏键盘再显示表情
                showSmileyDelayed();
            } else {
                switchToKeyboard();
            }
        }
    }

    private void openImageSelector() {
        ImageSelectorActivity.start(activity,1,null,false);
    }



    private void showSmileyDelayed() {
        // new Handler() binds to the calling thread's looper, here the UI thread of the click. The
        // 80 ms delay lets the hide-keyboard request take effect before the panel appears.
        new Handler().postDelayed(
                new ShowEmojiPanelTask(this), 80);
    }

    private void switchToKeyboard() {
        // Closes the panel before asking for the keyboard, so the two are not shown at the same
        // time.
        hideSmileyPanel();
        ViewUtils.showSoftInput(activity, editText);
    }

    private void showPicturePanel() {
        ViewUtils.hideSoftInput(activity);
        new Handler().postDelayed(new ShowPicturePanelTask(this), 80);
    }

    private void clearSelectedPhoto() {
        photoPath = null;
        selectedPics.clear();
        // Disables send only when the box is empty, so typed text keeps send available after the
        // photo is removed.
        if (StringUtils.isEmpty(editText.getText().toString())) {
            sendBtn.setEnabled(false);
        }
        addSendPicBtn.setImageResource(R.drawable.btn_add_send_pic);
    }

    public void setAddPicBtnVisable(int type) {
        // Takes a View visibility constant such as VISIBLE or GONE.
        addSendPicBtn.setVisibility(type);
    }

    public void setSmileyBtnVisable(int type) {
        addSendSmileyBtn.setVisibility(type);
    }

    public interface OnClickSendListener{
        /**
         * Called with the send button view, after the panel has already been closed.
         */
        void send(View view);
    }

    public interface OnInputMethodShowListener{

        void onInputMethodShow(boolean isShow);
    }

    public interface OnDeleteSelectPhotoListener {

        void onDeletePhoto();
    }
    
}
