/*
 * Drives a talk item's action bar with the same PostBarActions as PostBarPresenter but a smaller
 * job: likes, counts, a reply hook and the input layout. A like click flips the wet flag, steps
 * replyCount, which is the number shown as the like label, mirrors the state into XjbModel and
 * sends a toggle request. Favorite and comment clicks do nothing, isFavorite is always false, the
 * share click calls the ReplyListener, and no server state is loaded at construction.
 */
package com.belranix.shengsheng.widget.postbar.presenter;

import android.view.View;

import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.http.LogResponseHandler;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.widget.ForumInputMethodLayout;
import com.belranix.shengsheng.widget.postbar.api.PostBarApi;
import com.belranix.shengsheng.widget.postbar.view.PostOperationView;

import cn.evterix.lib.utils.StringUtils;

import java.util.HashMap;

public class TalkBarPresenter implements PostBarActions {

    /**
     * replyCount backs the like label: updateReplyCount seeds it from the host and like clicks
     * step it by one.
     */
    int replyCount = 0, commentCount = 0;
    PostBarApi api;
    PostOperationView view;
    String talkId;
    ForumInputMethodLayout inputLayout;
    BaseActivity activity;
    ReplyListener replyListener;
    /**
     * 帖子是否被点赞过
     **/
    boolean wet;

    public TalkBarPresenter(BaseActivity activity, ForumInputMethodLayout inputLayout,
                            String talkId, PostOperationView view, PostBarApi api) {
        this.api = api;
        this.view = view;
        this.talkId = talkId;
        this.inputLayout = inputLayout;
        this.activity = activity;
        // The like state starts from XjbModel's cache for this talk id.
        this.wet = XjbModel.getInstance().isTalkWeted(this.talkId);
        view.setPresenter(this);
        initView();
    }

    private void initView() {
        inputLayout.setVisibility(View.GONE);
    }

    @Override
    public void onWetClick() {
        if (!AccountManager.isUserAccount()) {
            Navigator.startLogin(activity);
        } else {
            // Sent before the flag flips, so it carries the pre-click state; the reply only goes
            // to a LogResponseHandler.
            api.comment(talkId, wet ? "" : "", new LogResponseHandler());//点赞取消点赞
            wet = !wet;
            // Example: after updateReplyCount(5) with wet false, a click shows "6" and a second
            // click shows "5"; reaching 0 or below shows an empty label.
            if (wet) {
                ++replyCount;
                view.setLikeText(String.valueOf(replyCount));
            } else {
                --replyCount;
                view.setLikeText(replyCount <= 0 ? "" : String.valueOf(replyCount));
            }
            view.setLikeSelected(wet, true);
            if (wet)
                XjbModel.getInstance().addWetTalkContent(talkId);
            else
                XjbModel.getInstance().removeWetTalkContent(talkId);

            HashMap<String, String> param = new HashMap<>();
            param.put("type", "");
            AnalyticsUtils.trackEventWithParams(activity, "opt_talk_PV_TALK_COMMENTcontent_bar_click", param);
        }

    }

    @Override
    public void onFavoriteClick() {

    }

    @Override
    public void onCommentClick() {

    }

    @Override
    public void onShareClick() {
        // The share button is routed to the reply hook; with no hook set, only the analytics event
        // fires.
        if (replyListener != null)
            replyListener.onReply();

        HashMap<String, String> param = new HashMap<>();
        param.put("type", "");
        AnalyticsUtils.trackEventWithParams(activity, "opt_talk_PV_TALK_COMMENTcontent_bar_click", param);

    }

    @Override
    public void onEditClick() {
        setInputVisible(true);
        // The input is reset every time it opens, after it becomes visible.
        inputLayout.reset();
    }

    @Override
    public boolean isFavorite() {
        return false;
    }

    @Override
    public boolean isWet() {
        return wet;
    }

    public void updateCommentCount(int count) {
        // Zero clears the comment label and leaves commentCount at its last value.
        if (count == 0) {
            view.setCommentText("");
            view.setEditText("你有什么想说的");
        } else {
            commentCount = count;
            String cout = StringUtils.formatCount(String.valueOf(count), 1000, "");
            view.setCommentText(cout);
            view.setEditText("你有什么想说的");
        }
    }

    public void updateReplyCount(int count) {
        // Zero is ignored, so the like label and replyCount keep their values.
        if (count != 0) {
            replyCount = count;
            String cout = StringUtils.formatCount(String.valueOf(count), 1000, "");
            view.setLikeText(cout);
        }
    }

    public void setInputVisible(boolean visible) {
        // Showing the input hides the bar and calls showInputMethod; hiding restores the bar.
        if (visible) {
            inputLayout.setVisibility(View.VISIBLE);
            inputLayout.showInputMethod();
            view.setVisable(false);
        } else {
            inputLayout.setVisibility(View.GONE);
            view.setVisable(true);
        }
    }

    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public interface ReplyListener {
        void onReply();
    }

}
