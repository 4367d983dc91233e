/*
 * Shows the user's post count and appends each page of their posts to the posts fragment, updating
 * the load-more footer and the empty view. After any successful response the adapter is notified,
 * whether or not posts arrived. Unsuccessful responses show both the error footer and the empty
 * view.
 */
package com.belranix.shengsheng.forum.fragment;

import android.view.View;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumAccountPostInfo;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import cn.evterix.lib.utils.StringUtils;

import java.util.ArrayList;

class PersonalCenterPostsInfoCallback extends AsyncResponseHandler {

    final PersonalCenterPostsFragment fragment;

    PersonalCenterPostsInfoCallback(PersonalCenterPostsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ForumResponseParser.loadAccountPosts(response);

    }

    @Override
    public void onSuccess(ResponseModel response) {
        if(response.isResponseSuccess()){
            ForumAccountPostInfo accountInfo =  (ForumAccountPostInfo)response.getResponseObject();
            if(accountInfo != null){
                String count = accountInfo.getCount();
                // The count label is only changed when the count string is non-empty, so it keeps
                // its previous state otherwise.
                if (StringUtils.isNotEmpty(count)) {
                    fragment.countView.setVisibility(View.VISIBLE);
                    fragment.countView.setText(count + "\u7bc7\u5e16\u5b50");
                }
                ArrayList<ForumListInfo> currentData = accountInfo.getmForumList();
                if(currentData != null && !currentData.isEmpty()){
                    if (currentData != null) {
                        // Fewer than 9 posts marks the last page; e.g. 8 posts show end, while 9
                        // keep load-more idle.
                        if (currentData.size() < 9) {
                            fragment.loadMoreHelper.showEnd();
                        } else {
                            fragment.loadMoreHelper.showIdle();
                        }
                        // Posts are appended to items, never replacing earlier pages, so the list
                        // grows across load-more calls.
                        fragment.items.addAll(currentData);
                    }
                }else{
                    fragment.loadMoreHelper.showEnd();
                    // The empty view only appears when no earlier page supplied any posts.
                    if (fragment.items == null || fragment.items.isEmpty()) {
                        fragment.showEmptyView();
                    }
                }
            }else{
                fragment.loadMoreHelper.showEnd();
                fragment.showEmptyView();
            }
            fragment.adapter.notifyDataSetChanged();
        }else{
            fragment.loadMoreHelper.showError();
            fragment.showEmptyView();
        }
    }

    @Override
    public void onFailure(ResponseModel responsemodel) {
        // A transport failure only flags the footer; the list and the empty view are left
        // unchanged.
        fragment.loadMoreHelper.showError();
    }
}
