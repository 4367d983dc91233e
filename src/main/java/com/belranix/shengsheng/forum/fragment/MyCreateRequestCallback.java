/*
 * Handles each page of the user's created posts. onStart shows the loading bar only for a first
 * load, and parseResponse converts the response with ForumResponseParser.loadMyPosts. onSuccess
 * either replaces the list, when the fragment's refreshing flag is set, or appends to it, and sets
 * the load-more footer state. MyCreateRefreshHandler and MyCreateDeleteCallback set the refreshing
 * flag before requesting, and this class clears it.
 */
package com.belranix.shengsheng.forum.fragment;

import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.ForumMySpeakActivity;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.Navigator;

import java.util.ArrayList;

import cn.evterix.lib.utils.StringUtils;

class MyCreateRequestCallback extends AsyncResponseHandler {
    final ForumMyCreateFragment fragment;

    MyCreateRequestCallback(ForumMyCreateFragment forumMyCreateFragment) {
        this.fragment = forumMyCreateFragment;
    }

    @Override
    public void onStart(boolean fromcache) {
        super.onStart(fromcache);
        // The blocking loading bar appears only when no posts are shown; later pages rely on the
        // load-more footer instead.
        if (this.fragment.posts.isEmpty()) {
            ((ForumMySpeakActivity) this.fragment.getActivity()).showLoadingBar(true);
        }
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ForumResponseParser.loadMyPosts(response);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        ((ForumMySpeakActivity) this.fragment.getActivity()).hideLoadingBar();
        // The pull header is ended on any response that reaches onSuccess, before the status is
        // checked.
        if (this.fragment.refreshing) {
            this.fragment.refreshLayout.refreshComplete(true);
        }
        if ("success".equals(responseModel.getResponseStatus())) {
            // A refresh clears the old posts only once new data has arrived, so the list stays
            // filled during the request. Resetting the flag here makes the next page append.
            if (this.fragment.refreshing) {
                this.fragment.posts.clear();
                this.fragment.refreshing = false;
            }
            ArrayList info = (ArrayList) responseModel.getResponseObject();
            if (info != null) {
                if (info.size() != 0 || this.fragment.refreshing) {
                    // A page of fewer than 12 items is treated as the last one: 12 items leave the
                    // footer idle for another load, while 5 items mark the end.
                    if (info.size() < 12) {
                        this.fragment.loadMoreCreater.showEnd();
                    } else {
                        this.fragment.loadMoreCreater.showIdle();
                    }
                    this.fragment.posts.addAll(info);
                } else {
                    this.fragment.loadMoreCreater.showEnd();
                    this.fragment.makeToast("没有更多数据");
                }
            } else {
                // A null payload marks the end without changing the list.
                this.fragment.loadMoreCreater.showEnd();
            }
            // The empty view depends on the accumulated posts, not just this page.
            if (this.fragment.posts != null & this.fragment.posts.isEmpty()) {
                this.fragment.showEmptyView();
            }
            this.fragment.adapter.notifyDataSetChanged();
            // The select-all state is recomputed because the set of posts may have changed.
            this.fragment.updateSelectAllState();
        } else if ("ticket_expire".equals(responseModel.getResponseStatus())) {
            // An expired session opens login with request code 100 and leaves the list untouched.
            Navigator.startLoginForResult(this.fragment.getActivity(), 100);
        } else {
            String content;
            if (StringUtils.isEmpty(responseModel.getResponseMsg())) {
                content = this.fragment.getString(R.string.reset_textView);
            } else {
                content = responseModel.getResponseMsg();
            }
            // Any other status shows a dialog with the server's message, or a default string when
            // that message is empty.
            this.fragment.createDialog(this.fragment.getActivity(), content, true);
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        ((ForumMySpeakActivity) this.fragment.getActivity()).hideLoadingBar();
        if (this.fragment.refreshing) {
            // A failed refresh hides the list, shows the network error and empties
            // the posts.
            this.fragment.refreshLayout.setVisibility(View.GONE);
            this.fragment.showErrorLayout(responseModel.getNetErrorInfo());
            this.fragment.posts.clear();
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.refreshing = false;
            this.fragment.refreshLayout.refreshComplete(false);
            return;
        }
        // A failed page load outside a refresh keeps the current posts, switches the footer to its
        // error state and shows a toast.
        this.fragment.loadMoreCreater.showError();
        this.fragment.makeToast(this.fragment.getString(R.string.get_data_error));
    }
}
