/*
 * Drives a post's action bar: it holds the like, favorite and count state, answers clicks with
 * instant view updates, sends the matching PostBarApi requests and logs an analytics event. The
 * constructor reads the cached like state from XjbModel and the favorite state from
 * AppPreferences, registers with the view and hides the input layout. For user accounts it also
 * calls loadDetail with a WetStateCallback that reconciles the favorite flag with the server.
 * Favorite state is keyed by account id, post id and the API's class name joined together, so each
 * API implementation keeps its own entry.
 */
package com.belranix.shengsheng.widget.postbar.presenter;

import android.view.View;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.http.LogResponseHandler;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.widget.ForumInputMethodLayout;
import com.belranix.shengsheng.widget.postbar.api.PostBarApi;
import com.belranix.shengsheng.widget.postbar.view.PostOperationView;

import cn.evterix.lib.utils.StringUtils;

import java.util.HashMap;

public class PostBarPresenter implements PostBarActions {

    /**
     * Like and comment counts; both start at 0, like clicks move wetCount and updateCommentCount
     * sets commentCount.
     */
    int wetCount = 0, commentCount = 0;
    PostBarApi api;
    PostOperationView view;
    String postId;
    ForumInputMethodLayout inputLayout;
    BaseActivity activity;
    ShareListener shareListener;
    CommentListener commentListener;
    /*** 帖子是否被点赞过**/
    boolean wet;
    /*** 是否被收藏**/
    boolean favorite, favoriting;

    public PostBarPresenter(BaseActivity activity, ForumInputMethodLayout inputLayout,
                            String postId, PostOperationView view, PostBarApi api) {
        this.api = api;
        this.view = view;
        this.postId = postId;
        this.inputLayout = inputLayout;
        this.activity = activity;
        this.wet = XjbModel.getInstance().isPostWet(postId);
        // String.valueOf on a Class yields "class " plus its full name, so account "42" and post
        // "7" give "427class com.belranix.shengsheng.widget.postbar.api.PostBarApiImpl".
        this.favorite = AppPreferences.isForumFav(AccountPrefs.getInstance().getAccountId() + postId + String.valueOf(api.getClass()));
        this.favoriting = false;
        view.setPresenter(this);
        initState();
    }

    private void initState() {
        inputLayout.setVisibility(View.GONE);
        // Guests get no server check, so they keep the locally stored favorite state.
        if (AccountManager.isUserAccount())
            api.loadDetail(postId, new WetStateCallback(this));
    }

    @Override
    public void onWetClick() {
        if (!AccountManager.isUserAccount()) {
            Navigator.startLogin(activity);
        } else {
            // The request goes out before wet flips, so it carries the pre-click state; its reply
            // goes to a LogResponseHandler, not back to this presenter.
            api.comment(postId, wet ? "" : "", new LogResponseHandler());//点赞取消点赞
            wet = !wet;
            // Example: with wet false and wetCount 0, a click gives wet true and the label "1"; a
            // second click gives 0 and an empty label, as does any count at or below 0.
            if (wet) {
                ++wetCount;
                view.setLikeText(String.valueOf(wetCount));
            } else {
                --wetCount;
                view.setLikeText(wetCount <= 0 ? "" : String.valueOf(wetCount));
            }
            view.setLikeSelected(wet, true);
            // Mirrors the new state into XjbModel, which the constructor reads the next time this
            // post opens.
            if (wet)
                XjbModel.getInstance().addWetPostPoint(postId);
            else
                XjbModel.getInstance().removeWetPoint(postId);

            HashMap<String, String> param = new HashMap<>();
            param.put("type", "");
            AnalyticsUtils.trackEventWithParams(activity, "opt_forum_detail_bar", param);
        }

    }

    @Override
    public void onFavoriteClick() {
        // While a favorite request is in flight, further clicks are ignored; FavoriteCallback
        // clears the flag.
        if (!favoriting) {
            if (!AccountManager.isUserAccount()) {
                Navigator.startLogin(activity);
            } else {
                favoriting = true;
                // The operation comes from the stored pref, not from the favorite field, and the
                // field and view flip at once without waiting for the reply.
                api.setFavorite(postId, AppPreferences.isForumFav
                        (AccountPrefs.getInstance().getAccountId() + postId + String.valueOf(api.getClass())) ? "del" : "add", new FavoriteCallback(this));
                favorite = !favorite;
                view.setFavoriteSelected(favorite, true);

                HashMap<String, String> param = new HashMap<>();
                param.put("type", "");
                AnalyticsUtils.trackEventWithParams(activity, "opt_forum_detail_bar", param);
            }
        }
    }

    @Override
    public void onCommentClick() {
        if (commentListener != null)
            commentListener.onCommentClick();
        HashMap<String, String> param = new HashMap<>();
        param.put("type", "");
        AnalyticsUtils.trackEventWithParams(activity, "opt_forum_detail_bar", param);

    }

    @Override
    public void onShareClick() {
        if (shareListener != null)
            shareListener.onShare();

        HashMap<String, String> param = new HashMap<>();
        param.put("type", "");
        AnalyticsUtils.trackEventWithParams(activity, "opt_forum_detail_bar", param);

    }

    @Override
    public void onEditClick() {
        setInputVisible(true);

        HashMap<String, String> param = new HashMap<>();
        param.put("type", "");
        AnalyticsUtils.trackEventWithParams(activity, "opt_forum_detail_bar", param);
    }

    @Override
    public boolean isFavorite() {
        return favorite;
    }

    @Override
    public boolean isWet() {
        return wet;
    }

    public void updateCommentCount(String count) {
        // "0", even with surrounding spaces, leaves the bar untouched; any other text must parse
        // as an int or parseInt throws, and a null count throws on trim.
        if (!count.trim().equals("0")) {
            // Example: "12" sets commentCount to 12 and shows the text formatCount builds from it
            // with 1000.
            commentCount = Integer.parseInt(count);
            String cout = StringUtils.formatCount(count, 1000, "");
            view.setCommentText(cout);
            view.setEditText(Integer.valueOf(count) > 0 ? "你有什么想说的" : "你有什么想说的");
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

    public void setShareListener(ShareListener sharelistener) {
        shareListener = sharelistener;
    }

    public void setCommentListener(CommentListener listener) {
        commentListener = listener;
    }

    /**
     * Hooks the host sets for share and comment clicks; while unset, those clicks only log
     * analytics.
     */
    public interface ShareListener {
        void onShare();
    }

    public interface CommentListener {
        void onCommentClick();
    }


}
