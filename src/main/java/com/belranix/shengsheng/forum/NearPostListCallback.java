/*
 * Handles the nearby-posts list request by writing straight into ForumNearPostActivity's fields:
 * posts, category, the create-post menu, the pull-to-refresh frame and the load-more footer.
 * parseResponse passes the response and the activity's posts list to ForumResponseParser.
 * onSuccess clears posts on page 1, appends the new page and picks the footer state from the
 * page's size. Every outcome clears loadOnLocate and ends the refresh, and shows the create-post
 * menu only when a category is known.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.forum.model.ForumListObjectInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class NearPostListCallback extends AsyncResponseHandler {

    ForumNearPostActivity activity;

    NearPostListCallback(ForumNearPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseModel response) {
        activity.loadOnLocate = false;
        activity.ptrFrame.refreshComplete();
        activity.hideLoadingBar();
        if (response.isResponseSuccess()) {
            // Page 1 replaces the list rather than appending to it, so a refresh does not
            // duplicate posts already shown.
            if (activity.page == 1) {
                activity.posts.clear();
            }
            ForumListObjectInfo info = (ForumListObjectInfo) response.getResponseObject();
            if (info == null) {
                activity.createPostMenu.setMenuVisible(activity.category != null);
                activity.loadMoreCreater.showEnd();
            } else {
                // A response without category info keeps the category from an earlier load, so the
                // menu can stay visible.
                if (info.getCategoryInfo() != null) {
                    activity.category = info.getCategoryInfo();
                    activity.createPostMenu.setForumCategoryInfo(activity.category);
                }
                activity.createPostMenu.setMenuVisible(activity.category != null);
                ArrayList<ForumListInfo> postList = info.getForumList();
                if (postList == null || postList.isEmpty()) {
                    activity.loadMoreCreater.showEnd();
                } else {
                    activity.posts.addAll(postList);
                    activity.adapter.notifyDataSetChanged();
                    // fewer than a full page means there is nothing more to load
                    if (postList.size() < 22) {
                        activity.loadMoreCreater.showEnd();
                    } else {
                        // Reached when the page has 22 or more posts, which leaves the footer idle
                        // so the next page can be requested; a page of 21 would have shown the
                        // end.
                        activity.loadMoreCreater.showIdle();
                    }
                }
            }
        } else {
            activity.createPostMenu.setMenuVisible(activity.category != null);
        }
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ForumResponseParser.loadSameCityPosts(response, activity.posts);
    }

    @Override
    public void onFailure(ResponseModel response) {
        activity.createPostMenu.setMenuVisible(activity.category != null);
        activity.ptrFrame.refreshComplete();
        activity.loadOnLocate = false;
        activity.hideLoadingBar();
        // On the first page there is no list to keep, so the whole screen shows the error; later
        // pages keep their posts and show only a footer error.
        if (activity.page == 1) {
            activity.showErrorLayout(response.getNetErrorInfo());
        } else {
            activity.loadMoreCreater.showError();
        }
    }
}
