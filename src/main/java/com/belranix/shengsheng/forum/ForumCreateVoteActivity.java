/*
 * Builds a vote post from a title and a list of option rows and submits it to the forum's add-vote
 * endpoint. onCreate sets the screen up only when a category extra is present. onSmileyClick then
 * wires the views, seeds two empty options and renders them through onImageClick, while
 * addVoteItem appends rows one at a time. The voteItems list is the shared model: each row's text
 * watcher is handed its entry and dot icon, and the back, leave and publish checks read the names
 * back from the list. The top-right button's clickable flag doubles as a publish lock: it is
 * cleared before validation, restored by each failed check, and onBackPressed treats a
 * non-clickable button as a publish in progress.
 */
package com.belranix.shengsheng.forum;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.PermissionSettings;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.adapter.VoteItemAdapter;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.forum.model.ForumVoteItemInfo;
import com.belranix.shengsheng.forum.view.ViewCreatePanel;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.widget.CustomDialog;

import cn.evterix.lib.utils.KeyboardUtils;
import cn.evterix.lib.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ForumCreateVoteActivity extends ForumBaseCreateActivity {
    EditText titleEditText;
    /**
     * List order matches the child order of voteItemsContainer, so entry i is rendered as child i;
     * addVoteItem relies on this when it reaches for children 0 and 1.
     */
    ArrayList<ForumVoteItemInfo> voteItems;
    private LinearLayout postVoteLayout;
    private LinearLayout addVoteItemLayout;
    private LinearLayout addVoteButton;
    private LinearLayout voteItemsContainer;
    private ScrollView scrollView;

    private VoteItemAdapter voteItemAdapter;

    /**
     * Handle of the last publish request, kept so publishVote can cancel one that is still running
     * before it sends again.
     */
    private com.loopj.android.http.RequestHandle requestHandle;
    /**
     * Built lazily on the first publish error and reused afterwards; only its title changes.
     */
    private CustomDialog publishErrorDialog;
    ViewCreatePanel createPanel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_vote);

        // Without this extra everything below is skipped, which leaves the views and createPanel
        // null; onDestroy guards against that.
        Serializable serializable = getIntent().getSerializableExtra("Intent_category_info");
        if (serializable != null) {
            currentCategory = (ForumCategoryInfo) serializable;

            // An empty category id falls back to the fixed id "3" before it is copied into
            // selectedCateId.
            if (TextUtils.isEmpty(currentCategory.getId())) {
                currentCategory.setId("3");
            }

            selectedCateId = currentCategory.getId();

            initViews();

            onSmileyClick();

            checkLogin();
            setSwipeEnable(false);
        }
    }

    private void onSmileyClick() {
        postVoteLayout = (LinearLayout) findViewById(R.id.llPostVote);
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.main);
        KeyboardUtils.observeKeyboard(this, new VoteKeyboardListener(this, rootLayout));
        createPanel = (ViewCreatePanel)findViewById(R.id.viewCreatePanel);
        createPanel.init(null,null);
        scrollView = (ScrollView)findViewById(R.id.scrollView);
        addVoteItemLayout = (LinearLayout) findViewById(R.id.llAddVoteItem);
        titleEditText = (EditText)findViewById(R.id.vote_title_et);
        titleEditText.addTextChangedListener(new VoteTitleTextWatcher(this));
        addVoteButton = (LinearLayout)findViewById(R.id.btnVoteAdd);
        addVoteButton.setOnClickListener(this);
        voteItemsContainer = (LinearLayout)findViewById(R.id.linearVote);
        postVoteLayout.setVisibility(View.VISIBLE);
        addVoteItemLayout.setVisibility(View.VISIBLE);
        createPanel.hideSmileyLayout();
        createPanel.setInputStatus(0);
        // The list starts with two empty options, and createVoteItemView hides the delete icon
        // while there are two or fewer.
        voteItems = new ArrayList<>();
        voteItems.add(new ForumVoteItemInfo());
        voteItems.add(new ForumVoteItemInfo());
        voteItemAdapter = new VoteItemAdapter(this,voteItems);
        // onImageClick renders every entry of voteItems, so it must run after the list and adapter
        // are set up.
        onImageClick();
        titleEditText.requestFocus();

    }



    /**
     * Rebuilds the option rows from scratch: it clears the container and inflates one row per
     * entry in list order, so row index equals list index.
     */
    final void onImageClick(){
        voteItemsContainer.removeAllViews();
        for (int i = 0; i < voteItems.size(); i++) {
            View view = createVoteItemView(i, voteItemsContainer);
            voteItemsContainer.addView(view);
            scrollToBottom(scrollView,voteItemsContainer);
        }
    }

    /**
     * Appends one entry and its row without rebuilding the rows already shown.
     */
    private void addVoteItem(ForumVoteItemInfo info){
        voteItems.add(info);
        // The rows for the first two options were built while the list had two or fewer entries,
        // so their delete icons are hidden; when the third entry arrives they are revealed here.
        // Rows created later already show the icon, because createVoteItemView sees a size above
        // two.
        if (voteItems.size()>2){

            voteItemsContainer.getChildAt(0).findViewById(R.id.imgDelete).setVisibility(View.VISIBLE);
            voteItemsContainer.getChildAt(1).findViewById(R.id.imgDelete).setVisibility(View.VISIBLE);

        }
        // The new entry is last, so its index is size - 1; for example, going from two to three
        // options renders index 2, with option 3 in its hint.
        View view = createVoteItemView(voteItems.size()-1,voteItemsContainer);
        voteItemsContainer.addView(view);
        scrollToBottom(scrollView,voteItemsContainer);


    }

    /**
     * Inflates one option row for entry i without attaching it (attachToRoot is false); the caller
     * adds it to the container.
     */
    public View createVoteItemView(int i,ViewGroup root){

        View view = LayoutInflater.from(this).inflate(R.layout.item_create_vote, root,false);
        ForumVoteItemInfo itemInfo = voteItems.get(i);
        ImageView dot = (ImageView)view.findViewById(R.id.imgDot);
        EditText voteItemEt = (EditText)view.findViewById(R.id.edtVoteDescription);
        ImageView imgDelete = (ImageView)view.findViewById(R.id.imgDelete);
        setDotImage(dot,itemInfo.getName());
        if(voteItems.size()<=2){
            imgDelete.setVisibility(View.GONE);
        }
        else
            imgDelete.setVisibility(View.VISIBLE);
        // The delete listener captures index i at the moment the row is created.
        imgDelete.setOnClickListener(new VoteRemoveImageListener(this, i));
        // The hint numbers options from 1, so entry 0 shows option 1.
        voteItemEt.setHint("选项" + (i + 1) + ":请输入15个字以内描述");
        // The watcher is attached before setText, so restoring an existing name also passes
        // through it.
        voteItemEt.addTextChangedListener(new VoteItemTextWatcher(this,itemInfo,dot));
        voteItemEt.setText(itemInfo.getName());
        // The new-entry flag is cleared once the row has been rendered for the first time.
        if(itemInfo.isNewCreate()){
            itemInfo.setIsNewCreate(false);
        }
        return view;
    }

    /**
     * Shows a gray dot for an empty option and a yellow one once it has text.
     */
    final void setDotImage(ImageView view ,String content){
        if(StringUtils.isEmpty(content)){
            view.setImageResource(R.drawable.ic_bg_vote_gray);
        }else
        {
            view.setImageResource(R.drawable.ic_bg_vote_yellow);
        }
    }

    public static void scrollToBottom(final View scroll, final View inner) {

        Handler mHandler = new Handler();

        // The scroll runs later on this thread's looper instead of during the current call, so the
        // measurements are read only when run() executes.
        mHandler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                // Scrolls 200 px past the point where inner's bottom meets the scroll view's
                // bottom edge. For example, an inner bottom of 1500 and a scroll height of 1000
                // give an offset of 700, while content shorter than the scroll view clamps to 0.
                int offset = inner.getBottom() - scroll.getHeight() + 200;
                if (offset < 0) {
                    offset = 0;
                }
                scroll.scrollTo(0, offset);
            }
        });
    }

    @Override
    protected void onClickedTopLeftButtton(View view) {
        super.onClickedTopLeftButtton(view);
        if(changeCateMenuFrame.getVisibility()==View.VISIBLE){
            hideCateMenu();
        }else{
            createPanel.resetInput();
            if(isAllVoteItemsFilled()){

                finish();
            }else{
                showLeaveConfirmDialog();
            }

        }
    }

    @Override
    protected void onClickedTopRightButtton(View view) {
        super.onClickedTopRightButtton(view);
        createPanel.resetInput();
        topRightButton.setClickable(false);
        checkAndPublish();

    }


    @Override
    public void onBackPressed() {
        try {
            if (changeCateMenuFrame != null && changeCateMenuFrame.getVisibility() == View.VISIBLE) {
                hideCateMenu();
                return;
            }
            int inputStatus = createPanel.getInputStatus();
            if (inputStatus == 1 || inputStatus == 2) {
                createPanel.resetInput();
                return;
            }
            if(!topRightButton.isClickable()){
                showDiscardDialog();
                return;
            }
            if(!isAllVoteItemsFilled()){
                showLeaveConfirmDialog();
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onBackPressed();
    }
    private void showDiscardDialog(){

        new CustomDialog.Builder(this).setTitle("您正在发帖...是否放弃？").
                setNegativeButton("否", new VoteCancelListener(this)).
                setPositiveButton("是", new VoteFinishDialogListener(this)).
                create().show();

    }

    @Override
    protected void onClickReal(View v) {
        // Handles the add-option button, and the title, which toggles the category menu after
        // resetting the input panel.
        switch (v.getId()){
            case R.id.btnVoteAdd:
                onAddVoteItemClick();
                break;
            case R.id.module_title_text_view:
                createPanel.resetInput();
                if (changeCateMenuFrame.getVisibility() == View.GONE) {
                    showCateMenu();
                } else {
                    hideCateMenu();
                }
                break;
        }
    }

    private void onAddVoteItemClick(){
        // The option cap comes from PermissionSettings. At the cap a toast names it and nothing is
        // added; with a cap of 5, a tap while five options exist is refused.
        int maxSize = PermissionSettings.getInstance().getHighestVoteOption();
        if (voteItems.size() >= maxSize) {
            makeToast("投票项最多" + maxSize +"个");
            return;
        }
        ForumVoteItemInfo voteItem = new ForumVoteItemInfo(true);
        addVoteItem(voteItem);
    }

    // Returns true when no vote option contains any text yet.
    private boolean isAllVoteItemsFilled(){

        // A null list counts as having no text.
        if (voteItems != null) {
            for (int i=0; i< voteItems.size(); i++) {
                if (StringUtils.isNotEmpty(voteItems.get(i).getName())) {
                    return false;
                }
            }
        }
        return true;
    }

    private void showLeaveConfirmDialog(){
        new CustomDialog.Builder(this).setTitle("您输入的内容还未发布，是否放弃？").
                setNegativeButton("否", new VoteDismissListener(this)).
                setPositiveButton("是", new VoteFinishOnConfirmListener(this)).
                create().show();
    }

    /**
     * Validation runs in order: title, then empty options, then duplicate options, and publishing
     * happens only when all pass. An empty title shows no toast; it only recolors the hint.
     */
    final void checkAndPublish() {
        if (StringUtils.isEmpty(titleEditText.getText().toString())) {
            titleEditText.setHintTextColor(this.getResources().getColor(R.color.text_z6));
            topRightButton.setClickable(true);
            return;
        }
        // The || short-circuits, so hasDuplicateVoteItem runs only once every name has passed the
        // empty check. Its trim calls therefore see filled names, and at most one toast appears.
        if (hasEmptyVoteItem() || hasDuplicateVoteItem()) {
            return;
        }
        publishVote();
    }

    /**
     * Names are compared after trimming, so "Red" and "Red " count as the same. A set smaller than
     * the list, such as 2 distinct names for 3 options, signals a duplicate.
     */
    private boolean hasDuplicateVoteItem(){
        boolean hasDuplicate = false;
        List<String> names = new ArrayList<>();
        for (ForumVoteItemInfo voteItem : voteItems) {
            names.add(voteItem.getName().trim());
        }
        Set<String> names2 = new HashSet<>(names);
        if (names2.size()!= voteItems.size()){
            hasDuplicate = true;
            topRightButton.setClickable(true);
            makeToast("请不要添加相同的投票项~");
        }
        return hasDuplicate;
    }

    private boolean hasEmptyVoteItem() {
        // Stops at the first empty option, so only one toast is shown.
        if (voteItems != null) {
            for (int i = 0; i < voteItems.size(); i++) {
                if (StringUtils.isEmpty(voteItems.get(i).getName())) {
                    makeToast("投票项不能为空");
                    topRightButton.setClickable(true);
                    return true;
                }
            }
        }
        return false;
    }


    private void publishVote(){
        try {
            // An earlier request that has not finished is cancelled first, so only the latest
            // submission stays live.
            if (requestHandle != null && !requestHandle.isFinished())
                requestHandle.cancel(true);
            // Only fields marked with Gson's @Expose go into vote_json.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("cid", selectedCateId);
            // Anonymity is sent as "1" or "0", taken from the panel's checkbox.
            params.put("is_anonymity",createPanel.getCheckAmony().isChecked()?"1":"0");
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            params.put("longitude",createPanel.getLongitude());
            params.put("latitude",createPanel.getLatitude());
            params.put("title",titleEditText.getText().toString());
            params.put("city",createPanel.getCity());
            params.put("vote_json",gson.toJson(voteItems));
            requestHandle = RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.addVotePostUrl,
                    EnumContainer.EnumSecureModule.FORUM).setMethod(HttpMethodEnum.POST).setParams(params).build(),
                    new VotePostResponseHandler(this));
        }catch (Exception e){
            // Failures while building or sending the request restore both top buttons and report
            // through the shared error dialog.
            hideLoadingBar();
            topRightButton.setClickable(true);
            topLeftButton.setClickable(true);
            showPublishError("发布失败,请稍后再试");
            e.printStackTrace();
        }
    }
    private void buildPublishErrorDialog(String errorMsg){
        publishErrorDialog = new CustomDialog.Builder(this).
                setTitle(errorMsg).
                setNegativeButton("我知道了", new VoteDialogDismissListener(this)).
                setPositiveButton("重新发布", new VoteResetDialogListener(this)).
                create();
    }
    /**
     * Only the first call builds the dialog, and every call sets the title, so a later error
     * replaces the earlier text. Nothing is shown while the activity is finishing or while the
     * dialog is already visible.
     */
    final void showPublishError(String errorMsg) {

        if (publishErrorDialog == null) {
            buildPublishErrorDialog(errorMsg);
        }

        if (!isFinishing() && !publishErrorDialog.isShowing()) {
            publishErrorDialog.setTitle(errorMsg);
            publishErrorDialog.show();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // createPanel is null when onCreate found no category extra.
        if(createPanel != null){
            createPanel.release();
        }

    }


}
