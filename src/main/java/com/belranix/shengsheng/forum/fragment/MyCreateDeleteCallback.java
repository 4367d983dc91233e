/*
 * Handles the result of deleting the user's selected posts. The confirm listener fills
 * fragment.fids with a comma-joined id string before requestDeletePosts, and onSuccess splits that
 * same string to drop each post and its selection entry. Because of this, fids and selectedPosts
 * must stay in step while the request runs. The activity's loading bar is shown in onStart and
 * hidden on both success and failure.
 */
package com.belranix.shengsheng.forum.fragment;

import com.belranix.shengsheng.forum.ForumMySpeakActivity;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import cn.evterix.lib.utils.StringUtils;

class MyCreateDeleteCallback extends AsyncResponseHandler {
    final ForumMyCreateFragment fragment;

    MyCreateDeleteCallback(ForumMyCreateFragment forumMyCreateFragment) {
        this.fragment = forumMyCreateFragment;
    }

    @Override
    public void onStart(boolean fromcache) {
        super.onStart(fromcache);
        ((ForumMySpeakActivity) this.fragment.getActivity()).showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        ((ForumMySpeakActivity) this.fragment.getActivity()).hideLoadingBar();
        if ("success".equals(responseModel.getResponseStatus())) {
            // selectedPosts maps an id to its post, so get(key) yields the post object to remove
            // from the list before the key itself is dropped from the selection.
            for (String key : this.fragment.fids.split(",")) {
                this.fragment.posts.remove(this.fragment.selectedPosts.get(key));
                this.fragment.selectedPosts.remove(key);
            }
            this.fragment.adapter.notifyDataSetChanged();
            ForumMyCreateFragment forumMyCreateFragment = this.fragment;
            String str = "删除成功了呢~";
            // A non-empty server alert message replaces the default success text.
            if (!StringUtils.isEmpty(responseModel.getAlertMsg())) {
                str = responseModel.getAlertMsg();
            }
            forumMyCreateFragment.makeToast(str);
            this.fragment.updateSelectAllState();
            // If the delete emptied the list, the posts are reloaded with refreshing set, so the
            // request callback replaces the list instead of appending to it.
            if (this.fragment.posts == null || this.fragment.posts.isEmpty()) {
                this.fragment.refreshing = true;
                this.fragment.requestPosts();
            }
            return;
        }
        ForumMyCreateFragment forumMyCreateFragment2 = this.fragment;
        // A non-success status leaves posts and selection unchanged and only shows the server's
        // message or a default failure text.
        String str = StringUtils.isEmpty(responseModel.getResponseMsg()) ? "删除失败,请骚候再试" : responseModel.getResponseMsg();
        forumMyCreateFragment2.makeToast(str);
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        ((ForumMySpeakActivity) this.fragment.getActivity()).hideLoadingBar();
        ForumMyCreateFragment forumMyCreateFragment = this.fragment;
        String str = "删除失败,请骚候再试";
        if (!StringUtils.isEmpty(responseModel.getResponseMsg())) {
            str = responseModel.getResponseMsg();
        }
        forumMyCreateFragment.makeToast(str);
    }
}
