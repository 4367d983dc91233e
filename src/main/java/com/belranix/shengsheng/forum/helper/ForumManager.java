/*
 * Sends forum moderation requests and handles the admin password step they can trigger. Each
 * public action fills a ForumManageInfo with the target ids and flags, serializes it to JSON and
 * hands it to postManageRequest, which posts it with the ticket id and the action name.
 * ManageOperationCallback then reports success to the optional listener, or reacts to the status:
 * an expired admin session calls showPasswordDialog, and a missing privilege calls
 * loadAccountInfo. The dialog's confirm button leads to submitPassword, whose reply
 * UnlockPasswordCallback handles. The password views are kept in fields so these callbacks can
 * reach them.
 */
package com.belranix.shengsheng.forum.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.model.ForumManageInfo;
import com.belranix.shengsheng.forum.model.ForumPostContentInfo;
import com.belranix.shengsheng.forum.model.ForumReplyInfo;
import com.belranix.shengsheng.forum.model.ForumReviewInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.widget.CustomDialog;

import java.util.HashMap;
import java.util.List;

import cn.evterix.lib.utils.StringUtils;

public class ForumManager {
    /**
     * Host screen: it inflates the password dialog, and the callbacks use it for the loading bar,
     * toasts, login navigation and finishing.
     */
    BaseActivity activity;

    public ForumManager(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * These values are sent as the method parameter of a manage request and passed back unchanged
     * to ActionCallback.onAction, so a listener can tell which operation succeeded.
     */
    interface ActionType {
        String DELE_REVIEW = "deleReview";
        String DELE_REPLY = "deleReply";
        String TOP_POST = "topPost";
        String BEST_POST = "bestPost";
        String RECOMMEND_POST = "recommendPost";
        String BALL_POST = "ballPost";
        String MOVE_POST = "movePost";
        String DELE_POST = "delePost";
        String TOP_REVIEW = "topReview";
    }

    public void topPost(String post_id, ForumPostContentInfo post_info) {
        // Only fields marked with Expose in ForumManageInfo are written, and Gson leaves out null
        // fields by default, so the JSON carries just the values set below.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        ForumManageInfo friendInfo = new ForumManageInfo();
        friendInfo.setPost_id(post_id);
        //置顶，1为置顶，不为1的话取消置顶
        friendInfo.setIs_top(post_info.isTop() ? "0" : "1");
        String parameter = NBSGsonInstrumentation.toJson(gson, friendInfo);
        postManageRequest(ActionType.TOP_POST, parameter);
    }

    public void bestPost(String post_id, ForumPostContentInfo post_info) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        ForumManageInfo friendInfo = new ForumManageInfo();
        friendInfo.setPost_id(post_id);
        //加精，1为加精，不为1的话取消加精
        friendInfo.setIs_best(post_info.isBest() ? "0" : "1");
        String parameter = NBSGsonInstrumentation.toJson(gson, friendInfo);
        postManageRequest(ActionType.BEST_POST, parameter);
    }

    public void recommendPost(String post_id, ForumPostContentInfo post_info) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        ForumManageInfo friendInfo = new ForumManageInfo();
        friendInfo.setPost_id(post_id);
        //推荐为1，不推荐为0
        friendInfo.setIs_recommend(post_info.isRecommend() ? "0" : "1");
        String parameter = NBSGsonInstrumentation.toJson(gson, friendInfo);
        postManageRequest(ActionType.RECOMMEND_POST, parameter);
    }

    public void ballPost(String post_id, ForumPostContentInfo post_info) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        ForumManageInfo friendInfo = new ForumManageInfo();
        friendInfo.setPost_id(post_id);
        //球券文章为1，非球券文章为0
        friendInfo.setIs_ball(post_info.isBall() ? "0" : "1");
        String parameter = NBSGsonInstrumentation.toJson(gson, friendInfo);
        postManageRequest(ActionType.BALL_POST, parameter);
    }

    /**
     * Sends only the post id; the outcome arrives through ManageOperationCallback like every other
     * action.
     */
    public void deletePost(String post_id) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        ForumManageInfo friendInfo = new ForumManageInfo();
        friendInfo.setPost_id(post_id);
        String parameter = NBSGsonInstrumentation.toJson(gson, friendInfo);
        postManageRequest(ActionType.DELE_POST, parameter);
    }

    public void movePost(String post_id, String cid) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        ForumManageInfo friendInfo = new ForumManageInfo();
        friendInfo.setPost_id(post_id);
        // The post id and cid are set on the same object, so a single movePost request carries
        // both.
        friendInfo.setCid(cid);
        String parameter = NBSGsonInstrumentation.toJson(gson, friendInfo);
        postManageRequest(ActionType.MOVE_POST, parameter);
    }

    /**
     * type picks the target: 1 deletes the review itself, 2 the first reply in its reply list, 3
     * the second reply, and any other type sends nothing. If the list is null or too short for the
     * chosen index, the exception is printed and no request is sent.
     */
    public void deleteReviewOrReply(ForumReviewInfo forumReviewInfo, int type) {
        try {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            ForumManageInfo friendInfo = new ForumManageInfo();
            if (type == 1) {
                friendInfo.setReview_id(forumReviewInfo.getId());
                String parameter = NBSGsonInstrumentation.toJson(gson, friendInfo);
                postManageRequest(ActionType.DELE_REVIEW, parameter);
            } else if (type == 2) {
                List<ForumReplyInfo> forumReplyInfoList = forumReviewInfo.getForumReplyInfoList();
                ForumReplyInfo forumReplyInfo = forumReplyInfoList.get(0);
                friendInfo.setReply_id(forumReplyInfo.getId());
                String parameter = NBSGsonInstrumentation.toJson(gson, friendInfo);
                postManageRequest(ActionType.DELE_REPLY, parameter);
            } else if (type == 3) {
                List<ForumReplyInfo> forumReplyInfoList = forumReviewInfo.getForumReplyInfoList();
                ForumReplyInfo forumReplyInfo = forumReplyInfoList.get(1);
                friendInfo.setReply_id(forumReplyInfo.getId());
                String parameter = NBSGsonInstrumentation.toJson(gson, friendInfo);
                postManageRequest(ActionType.DELE_REPLY, parameter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * These direct variants take the review or reply object itself rather than a type code, so
     * they never index into a reply list.
     */
    public void deleteReview(ForumReviewInfo review) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        ForumManageInfo friendInfo = new ForumManageInfo();
        friendInfo.setReview_id(review.getId());
        String parameter = NBSGsonInstrumentation.toJson(gson, friendInfo);
        postManageRequest(ActionType.DELE_REVIEW, parameter);
    }

    public void deleteReply(ForumReplyInfo reply) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        ForumManageInfo friendInfo = new ForumManageInfo();
        friendInfo.setReply_id(reply.getId());
        String parameter = NBSGsonInstrumentation.toJson(gson, friendInfo);
        postManageRequest(ActionType.DELE_REPLY, parameter);
    }

    /**
     * 评论置顶
     */
    public void topReview(ForumReviewInfo review, boolean isTop) {
        // status is the string top or normal, so passing isTop false sends normal for the review.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        ForumManageInfo friendInfo = new ForumManageInfo();
        friendInfo.setReview_id(review.getId());
        friendInfo.setStatus(isTop ? "top" : "normal");
        String parameter = NBSGsonInstrumentation.toJson(gson, friendInfo);
        postManageRequest(ActionType.TOP_REVIEW, parameter);
    }

    /**
     * Shared by every manage action: the ticket id from AccountPrefs identifies the session,
     * method names the action and parameter carries the JSON. The callback gets the same
     * actionType, so it can tell the listener which action succeeded.
     */
    private void postManageRequest(String actionType, String content) {
        HashMap<String, String> param = new HashMap<>();
        param.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        param.put("method", actionType);
        param.put("parameter", content);
        RequestBuild build = new RequestBuild.Builder(ApiUrls.ForumUrls.manageOperationUrl, EnumContainer.EnumSecureModule.FORUM)
                .setMethod(HttpMethodEnum.POST)
                .setParams(param)
                .build();
        RequestSender2.send(build, new ManageOperationCallback(this, actionType));
    }

    /*以下管理员密码*/

    final void loadAccountInfo() {
        // Reads the account id from AccountPrefs. NEVER_READ_CACHE forces a fresh reply, so
        // AccountInfoCallback stores current admin rights rather than cached ones.
        HashMap<String, String> param = new HashMap<>();
        param.put("account_id", AccountPrefs.getInstance().getAccountId());
        RequestBuild build = new RequestBuild.Builder(ApiUrls.AccountUrls.accountGroupInfoUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .setMethod(HttpMethodEnum.GET)
                .setParams(param)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        RequestSender2.send(build, new AccountInfoCallback(this));
    }

    /**
     * Both fields are reassigned each time showPasswordDialog inflates a new layout, so they point
     * at the latest dialog. They stay null until it first runs, which submitPassword and
     * UnlockPasswordCallback rely on having happened.
     */
    EditText passwordEdit;
    TextView passwordRemind;

    final void showPasswordDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_manage_expire, null);
        passwordEdit = (EditText) view.findViewById(R.id.editPassword);
        passwordRemind = (TextView) view.findViewById(R.id.tvPassWordRemind);

        // The confirm listener submits the password; the cancel listener only dismisses the
        // dialog.
        new CustomDialog.Builder(activity).setContentView(view)
                .setNegativeButton("确认", new ConfirmClickListener(this))
                .setPositiveButton("取消", new CancelClickListener(this))
                .create().show();
    }

    final void submitPassword() {
        HashMap<String, String> param = new HashMap<>();
        param.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        // The typed text is read when confirm is pressed, after the dialog has been dismissed, and
        // passes through StringUtils.encode before it is sent.
        param.put("password", StringUtils.encode(passwordEdit.getText().toString()));
        RequestBuild build = new RequestBuild.Builder(ApiUrls.AccountUrls.checkManagePswUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .setMethod(HttpMethodEnum.POST)
                .setParams(param)
                .build();
        RequestSender2.send(build, new UnlockPasswordCallback(this));
    }

    /**
     * Optional; ManageOperationCallback checks it for null before reporting a successful action.
     */
    ActionCallback listener;

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    public interface ActionCallback {
        void onAction(String actionType);
    }
}
