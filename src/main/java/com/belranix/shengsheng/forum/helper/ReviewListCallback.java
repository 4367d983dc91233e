/*
 * Handles the response to a review list request for ReviewListLoader, writing straight into the
 * loader's fields. onStart shows the footer spinner only when appending. parseResponse hands the
 * response to ForumResponseParser, and onSuccess reads the result back as a ForumPostInfo. On a
 * refresh or the first page, onSuccess first clears both lists, then appends the new reviews and
 * advances the page. An empty page marks the end, and under sort order "2" it also adds an
 * empty-review placeholder. A failure clears the lists only on a refresh, then shows the footer
 * error.
 */
package com.belranix.shengsheng.forum.helper;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumPostInfo;
import com.belranix.shengsheng.forum.model.PostModuleInfos;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

/**
 * 评论列表回调
 *
 */
class ReviewListCallback extends AsyncResponseHandler {

    final ReviewListLoader controller;

    ReviewListCallback(ReviewListLoader controller) {
        this.controller = controller;
    }

    @Override
    public void onStart(boolean isCache) {
        super.onStart(isCache);
        // A refresh does not use the footer spinner; it is shown only when appending a page.
        if (!controller.needRefresh) {
            controller.loadMoreCreator.showLoading();
        }
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        // The last argument is true only when the sort order is "1".
        ForumResponseParser.loadPostReviews(response, "1", controller.adPositionHelper, "1".equals(controller.sortOrder));
    }

    @Override
    public void onSuccess(ResponseModel response) {
        // The reset runs before the status is checked. A refresh or first page that comes back
        // unsuccessful therefore leaves an empty list with the error footer.
        if (controller.needRefresh || controller.ascPage == 1) {
            // 刷新或加载第一页时重置列表数据
            controller.resetDisplayList();
            controller.floorList.clear();
            controller.needRefresh = false;
        }
        controller.hideLoading();
        if ("success".equals(response.getResponseStatus())) {
            // The page counter advances for every successful status, including one whose body is
            // empty.
            controller.ascPage++;
            ForumPostInfo forumInfo = (ForumPostInfo) response.getResponseObject();
            if (forumInfo != null) {
                controller.reviewCount = forumInfo.getReviews_count();
                controller.updateCommentCount(controller.reviewCount);
                ArrayList<PostModuleInfos> updownList = forumInfo.getForumReviewList();
                if (updownList != null && !updownList.isEmpty()) {
                    controller.floorList.addAll(updownList);
                    controller.displayModules.addAll(updownList);
                    controller.parseReplyCount(forumInfo.getReviewRemainCount());
                } else {
                    controller.loadMoreCreator.showEnd();
                    // The placeholder, with sort type 1, is added only under sort order "2" and
                    // only when a page brings no reviews.
                    if ("2".equals(controller.sortOrder)) {
                        controller.selectedModule = new PostModuleInfos(PostModuleInfos.POST_MUDULE_TYPE_EMPTY_REVIEW);
                        controller.selectedModule.setSortType(1);
                        controller.displayModules.add(controller.selectedModule);
                    }
                }
            } else {
                controller.loadMoreCreator.showError();
            }
        } else {
            controller.loadMoreCreator.showError();
        }
        // The loader is notified once at the end, whichever branch ran.
        controller.notifyReviewChanged();
    }

    @Override
    public void onFailure(ResponseModel response) {
        // A failed load-more keeps the rows already shown; only a refresh clears them.
        if (controller.needRefresh) {
            controller.resetDisplayList();
            controller.floorList.clear();
            controller.needRefresh = false;
            controller.notifyReviewChanged();
        }
        controller.hideLoading();
        controller.loadMoreCreator.showError();
    }

}
