/*
 * Base for forum screens that have a reply bar. onCreate inflates activity_forum_base, and the
 * overridden setContentView puts the subclass layout into its main container and then binds the
 * ForumInputMethodLayout and the top-right buttons. Subclasses therefore call setContentView after
 * super.onCreate. send checks login, reply permission and rate, fills the pending reviewInfo, and
 * either calls submitReview directly or first uploads the chosen photo through PhotoUploader with
 * ForumCreateUploadCallback. submitReview posts the review with ReviewRequestCallback, and
 * fillSentReviewInfo completes a returned review from the pending one and the current account.
 */
package com.belranix.shengsheng.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.PermissionSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.base.ForumCreateImageInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.api.ForumApi;
import com.belranix.shengsheng.forum.model.ForumReviewInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.PhotoUploader;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.DialogHelper;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.widget.CustomDialog;
import com.belranix.shengsheng.widget.ForumInputMethodLayout;
import cn.evterix.lib.utils.KeyboardUtils;
import cn.evterix.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ForumBaseActivity extends BaseActivity implements ForumInputMethodLayout.OnClickSendListener
        , ForumInputMethodLayout.OnDeleteSelectPhotoListener {

    /**
     * Its isCanReview result decides whether send is allowed to proceed.
     */
    XjbModel userModel = XjbModel.getInstance();

    public ForumInputMethodLayout inputLayout;

    /**
     * Path of the image picked under request code 66, cleared by onDeletePhoto. A non-empty value
     * makes send upload before submitting.
     */
    String photoPath;
    /**
     * The value "8" makes send track a different analytics event.
     */
    private String sourceType; //埋点某些页面需要 做相应处理

    protected Button secondaryTopRightButton;
    protected Button topRightButton;

    private AccountPrefs userManager = AccountPrefs.getInstance();
    private RelativeLayout contentContainer;
    private ForumApi presenter = new ForumApi();

    private String circleId; //用以发表回复时得到参考圈子Id
    private String postId; //用以发表回复时得到参考帖子Id

    /**
     * The pending review. send creates it from postId and circleId only when it is null, so one
     * passed through setReviewInfo keeps its own pid and cid; the content is overwritten on every
     * send.
     */
    private ForumReviewInfo reviewInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_forum_base);
        contentContainer = (RelativeLayout) findViewById(R.id.main);
    }

    /**
     * Adding at index 0 places the subclass layout beneath the base layout's existing children.
     * onLoadMore then needs inputMethodLayout to exist somewhere in the combined tree.
     */
    @Override
    public void setContentView(int layoutID) {
        View contentView = LayoutInflater.from(this).inflate(layoutID, null);
        contentContainer.addView(contentView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        onLoadMore();
    }

    private void onLoadMore() {
        inputLayout = (ForumInputMethodLayout) findViewById(R.id.inputMethodLayout);
        inputLayout.setOnClickSendListener(this);
        inputLayout.setOnDeleteSelectPhotoListener(this);
        secondaryTopRightButton = getTopRightButtonSec();
        topRightButton = getTopRightButton();
    }

    /**
     * When hideSmileyPanel returns true, the back press only closes the panel; otherwise normal
     * back handling runs. Any exception, such as an unbound inputLayout, falls back to finish.
     */
    @Override
    public  void onBackPressed() {
        try {
            if(!inputLayout.hideSmileyPanel()) {
                super.onBackPressed();
            }
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }

    }

    /**
     * Checks run in order (login, reply permission, rate limit, then non-empty input), and each
     * failed check returns before reviewInfo is touched.
     */
    @Override
    public void send(View v) {
        if ("8".equals(sourceType)) {
            AnalyticsUtils.trackEvent(this, "opt_find_story_detail_send_click");
        } else {
            AnalyticsUtils.trackEvent(this, "opt_forum_detail_submit");
        }
        // Front End control
        if (StringUtils.isEmpty(userManager.getTicketId()) || userManager.getAccountType() != 1) {
            Navigator.startLogin(this);
            return;
        } else if ("0".equals(PermissionSettings.getInstance().getReplyEnable())) {
            DialogHelper.showGoldToast(ForumBaseActivity.this, getString(R.string.forum_low_level_text), "先去练练等级吧~");
            return;
        } else if (!userModel.isCanReview()) {
            KeyboardUtils.hideSoftInput(ForumBaseActivity.this);
            DialogHelper.showGoldToast(ForumBaseActivity.this, "操作太频繁了", "先休息一下再来吧~");
            return;
        }

        String content = inputLayout.getEditContent();
        // neither text nor picture
        if (StringUtils.isEmpty(content) && StringUtils.isEmpty(photoPath)) {
            makeToast(getString(R.string.forum_post_review_noempty));
            return;
        }

        // Reused when already set, so values from setReviewInfo take precedence over setPostId and
        // setCircleId.
        if(reviewInfo==null) {
            reviewInfo = new ForumReviewInfo();
            reviewInfo.setPid(postId);
            reviewInfo.setCid(circleId);
        }
        reviewInfo.setContent(content);

        KeyboardUtils.hideSoftInput(ForumBaseActivity.this);
        inputLayout.hideSmileyPanel();

        // 文件上传
        if (StringUtils.isEmpty(photoPath)) {
            submitReview(null);
        } else {
            showLoadingBar(true);
            PhotoUploader pu = new PhotoUploader(this);
            pu.setFilePath(photoPath);
            pu.setCallback(new ForumCreateUploadCallback(this));
            pu.upload();
        }

        //发表回复时附带数据上报
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // The type is "文字" or "图片" depending on whether a photo path is set, but the event is only
        // tracked from ForumNearPostActivity.
        if(StringUtils.isEmpty(photoPath)) { //本次回复为文字
            hashMap.put("type", "文字");
        }else{
            hashMap.put("type", "图片");
        }
        if(this instanceof ForumNearPostActivity) {
            hashMap.put("pos", "附近帖子");
            AnalyticsUtils.trackEventWithParams(ForumBaseActivity.this, "opt_forum_list_review_submit_click", hashMap);
        }

    }

    public void setReviewInfo(ForumReviewInfo reviewInfo) {
        this.reviewInfo = reviewInfo;
    }

    public void setCircleId(String circleId){
        this.circleId = circleId;
    }

    public void setPostId(String postId){
        this.postId = postId;
    }

    protected void setSourceType(String sourceType){
        this.sourceType = sourceType;
    }
    /**
     * Both buttons are assigned in setContentView, so calling this or enableTopButtons before then
     * dereferences null.
     */
    public void disableTopButtons(){
        secondaryTopRightButton.setClickable(false);
        topRightButton.setClickable(false);
    }

    public void enableTopButtons(){
        secondaryTopRightButton.setClickable(true);
        topRightButton.setClickable(true);
    }

    public void resetInput(){
        inputLayout.showInputMethod();
    }

    protected void hideKeyboard(){
        KeyboardUtils.hideSoftInput(ForumBaseActivity.this);
    }

    @Override
    public void onDeletePhoto() {
        photoPath = null;
    }

    @Override
    public CustomDialog showCustomBackNegativeDialog(Context context, String message, boolean cancelable) {
        return showCustomNegativeDialog(context, message, R.string.dlg_positive_back, cancelable);
    }

    /**
     * Each subclass handles a finished review in its own way.
     */
    protected abstract void onReviewInfoReady(ForumReviewInfo info); //圈子主页 评论回调分别写在不同Activity


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 66:
                if(resultCode == RESULT_OK) {
                    // Only the first entry of "result_output" is used. A null or empty list leaves
                    // photoPath unchanged.
                    ArrayList<String> resultList = data.getStringArrayListExtra("result_output");
                    if(null != resultList && resultList.size() > 0) {
                        photoPath = resultList.get(0);
                        inputLayout.setPhotePath(photoPath);
                    }
                }
                break;
        }
    }

    void submitReview(ForumCreateImageInfo photoInfo) {
        HashMap<String, String> params = new HashMap<String, String>();

        Gson gs = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        params.put("post_id", reviewInfo.getPid());
        params.put("ticket_id", userManager.getTicketId());
        params.put("content", reviewInfo.getContent());
        if (null != photoInfo) {
            params.put("img_json", NBSGsonInstrumentation.toJson(gs, photoInfo));
        } else {
            params.put("img_json", "");
        }
        params.put("cid", reviewInfo.getCid());
        RequestBuild rb = new RequestBuild.Builder(ApiUrls.ForumUrls.addForumReviewUrl
                , EnumContainer.EnumSecureModule.FORUM).setMethod(HttpMethodEnum.POST)
                .setParams(params).build();
        RequestSender2.send(rb, new ReviewRequestCallback(this));
    }

    /**
     * Copies content, cid and pid from the pending review. Avatar and nickname from the server are
     * kept when non-empty and otherwise taken from the account; the time is set to the "a moment
     * ago" string.
     */
    void fillSentReviewInfo(ForumReviewInfo info) {

        info.setContent(reviewInfo.getContent());
        info.setCid(reviewInfo.getCid());
        info.setPid(reviewInfo.getPid());

        AccountPrefs userInfo = AccountPrefs.getInstance();

            info.setAvatar(StringUtils.isEmpty(info.getAvatar()) ? userInfo.getAvatar() : info.getAvatar());
            String replyUserName = info.getNickname();
            info.setNickname(StringUtils.isEmpty(replyUserName) ? userInfo.getNickName() : replyUserName);
            info.setCreateTime(getResources().getString(R.string.forum_a_moment_ago));
            info.setAccountId(userInfo.getAccountId());
            info.setSexType(AccountPrefs.getInstance().getSexType());

            //回复人等级信息
            if (StringUtils.isNotEmpty(AccountPrefs.getInstance().getAccountLevel())) {
                info.setAccountLevel(AccountPrefs.getInstance().getAccountLevel());
            }
            //用户认证信息
            if (StringUtils.isNotEmpty(AccountPrefs.getInstance().getMedalName())) {
                info.setMedalName(AccountPrefs.getInstance().getMedalName());
            }
            if (StringUtils.isNotEmpty(AccountPrefs.getInstance().getMedalImg())) {
                info.setAccountMedal(AccountPrefs.getInstance().getMedalImg());
            }
    }


}
