/*
 * Loads the reviews of one forum post in three modes and keeps the lists the review screen shows.
 * loadMode picks ascending floor order, hot reviews or descending order. Each reload method resets
 * its page, sets needRefresh and sends a ForumApi request whose callback is built with this
 * loader. Modules passed to appendModules are kept in allModules, and resetDisplayList rebuilds
 * displayModules from them. addReview inserts a newly posted review locally and asks
 * ForumReviewActivity to refresh.
 */
package com.belranix.shengsheng.forum.helper;

import android.content.Context;

import com.belranix.shengsheng.forum.ForumReviewActivity;
import com.belranix.shengsheng.forum.api.ForumApi;
import com.belranix.shengsheng.forum.model.ForumAdPositionHelper;
import com.belranix.shengsheng.forum.model.ForumReviewInfo;
import com.belranix.shengsheng.forum.model.PostModuleInfos;
import com.belranix.shengsheng.utils.ListViewLoadMoreCreater;

import java.util.ArrayList;
import java.util.List;

import cn.evterix.lib.utils.StringUtils;

public class ReviewListLoader {

    private Context context;

    private com.loopj.android.http.RequestHandle listRequest;

    private com.loopj.android.http.RequestHandle loadMoreRequest;

    private ForumApi reviewApi;

    ListViewLoadMoreCreater loadMoreCreator;

    /**
     * Sent as the sort argument of ascending requests. The descending and hot reloads reset it to
     * "2", and addReview skips local insertion while it is "1".
     */
    String sortOrder = "2";

    ArrayList<PostModuleInfos> ascList = new ArrayList<>();

    ArrayList<PostModuleInfos> floorList = new ArrayList<>();

    ArrayList<PostModuleInfos> descList = new ArrayList<>();

    private ArrayList<PostModuleInfos> allModules = new ArrayList<>();

    /**
     * appendModules replaces this with the passed list object itself, so later adds here also
     * change the caller's list.
     */
    ArrayList<PostModuleInfos> displayModules = new ArrayList<>();

    String reviewCount;

    ForumAdPositionHelper adPositionHelper;

    private String forumId;

    /**
     * Both pages start at 1 and are reset to 1 by reloadAscending and reloadDescending.
     */
    int ascPage = 1;
    int descPage = 1;

    /**
     * Set by parseReplyCount; while it is positive, addReview only increments it instead of
     * inserting the review.
     */
    private int replyCount;

    private int loadMode = 1; // 1: ascending 2: hot 3: descending
    boolean needRefresh;

    PostModuleInfos selectedModule;

    public ReviewListLoader(Context context, String forumId, ListViewLoadMoreCreater loadMoreCreator, ForumAdPositionHelper adPositionHelper) {
        this.context = context;
        this.forumId = forumId;
        this.loadMoreCreator = loadMoreCreator;
        this.reviewApi = new ForumApi();
        this.adPositionHelper = adPositionHelper;
    }

    public void setSortOrder(String order) {
        this.sortOrder = order;
    }

    /**
     * Modules are kept in allModules for later resets; in ascending mode the review list is
     * requested right after.
     */
    public void appendModules(List<PostModuleInfos> list) {
        allModules.addAll(list);

        displayModules = (ArrayList<PostModuleInfos>) list;
        if (loadMode == 1) {
            loadAscending();
        }
    }

    public void load() {
        if (loadMode == 1) {
            loadAscending();
        } else if (loadMode == 2) {
            loadHotReviews();
        } else {
            loadDescending();
        }
    }

    private void loadAscending() {
        // A still-running ascending request is cancelled first, so at most one is in flight.
        if (listRequest != null && !listRequest.isFinished()) {
            listRequest.cancel(true);
        }
        listRequest = reviewApi.getPostReviews(this.forumId, ascPage, "asc", sortOrder, new ReviewListCallback(this));
    }


    /**
     * Empty or non-numeric text is ignored and leaves replyCount unchanged. A positive count
     * leaves the load-more footer idle; zero shows its end state.
     */
    final void parseReplyCount(String response) {
        if (StringUtils.isNotEmpty(response) && StringUtils.isNumeric(response)) {
            replyCount = Integer.valueOf(response);
            if (replyCount > 0) {
                loadMoreCreator.showIdle();
            } else {
                loadMoreCreator.showEnd();
            }
        }
    }

    private void loadDescending() {
        // Descending requests always use sort "2", whatever sortOrder holds.
        loadMoreRequest = reviewApi.getPostReviews(this.forumId, descPage, "desc", "2", new ForumPostReviewCallback(this));
    }

    public void loadHotReviews() {
        // Always requests page 1 and shares the loadMoreRequest handle with loadDescending.
        loadMoreRequest = reviewApi.getPostList(1, forumId, false, false, new ForumPostListCallback(this));
    }

    public void addReview(ForumReviewInfo reviewInfo) {
        // With sort order "1" or in hot mode, the new review is not inserted locally.
        if (sortOrder.equals("1") || loadMode == 2) {

        } else {
            if (reviewInfo != null) {
                final PostModuleInfos review_module_info = new PostModuleInfos(PostModuleInfos.POST_MODULE_TYPE_REVIEW);
                review_module_info.setReviewInfo(reviewInfo);
                if (loadMode == 1) {
                    int size = floorList.size();
                    if (replyCount > 0) { // more replies remain to load: only count the new one
                        replyCount++;
                    } else {
                        try {
                            if (size > 0) {
                                // The new floor is one past the last ascending floor; for example,
                                // a last floor of "12" gives "13". A non-numeric floor is only
                                // printed, and the review keeps its own value.
                                reviewInfo.setFloors(Integer.parseInt(floorList.get(size - 1).getReviewInfo().getFloors()) + 1 + "");
                            } else {
                                reviewInfo.setFloors("1");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        removeSelectedModule();
                        floorList.add(review_module_info);
                        displayModules.add(review_module_info);
                    }
                } else if (loadMode == 3) {
                    try {
                        if (descList.size() > 0) {
                            // In descending mode the newest floor comes first, so the new floor is
                            // the first entry's floor + 1 and the review goes to the front.
                            reviewInfo.setFloors(Integer.parseInt(descList.get(0).getReviewInfo().getFloors()) + 1 + "");
                        } else {
                            reviewInfo.setFloors("1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    removeSelectedModule();
                    descList.add(0, review_module_info);
                    // Inserting at allModules.size() puts the review right after the leading
                    // modules, given that displayModules begins with all of allModules, as
                    // resetDisplayList builds it.
                    displayModules.add(allModules.size(), review_module_info);
                }
                notifyReviewChanged();
            }
        }
    }

    private void removeSelectedModule() {
        if (selectedModule != null) {
            displayModules.remove(selectedModule);
        }
    }

    /**
     * Clears ad positions and resets the page before requesting; sortOrder is kept, so
     * reloadWithOrder sets it first.
     */
    public void reloadAscending() {
        showLoading();
        ascPage = 1;
        needRefresh = true;
        adPositionHelper.cleanSize();
        loadMode = 1;
        loadAscending();
    }

    /**
     * Hot mode has no page counter and does not clear ad positions.
     */
    public void reloadHot() {
        showLoading();
        needRefresh = true;
        sortOrder = "2";
        loadMode = 2;
        loadHotReviews();
    }

    public void reloadDescending() {
        showLoading();
        descPage = 1;
        needRefresh = true;
        adPositionHelper.cleanSize();
        sortOrder = "2";
        loadMode = 3;
        loadDescending();
    }

    public void reloadWithOrder(String order) {
        setSortOrder(order);
        reloadAscending();
    }

    public int getModuleCount() {
        return allModules != null ? allModules.size() : 0;
    }

    private void showLoading() {
        if (context instanceof ForumReviewActivity) {
            ((ForumReviewActivity) context).showLoadingBar(true);
        }
    }

    final void hideLoading() {
        if (context instanceof ForumReviewActivity) {
            ((ForumReviewActivity) context).hideLoadingBar();
        }
    }

    /**
     * Rebuilds the display list from allModules alone, dropping any reviews shown before.
     */
    final void resetDisplayList() {
        try {
            displayModules.clear();
            displayModules.addAll(allModules);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    final void notifyReviewChanged() {
        if (context instanceof ForumReviewActivity) {
            ((ForumReviewActivity) context).refreshModuleList();
        }
    }

    public void updateCommentCount(String count) {
        if (context instanceof ForumReviewActivity) {
            ((ForumReviewActivity) context).updateCommentCount(count);
        }
    }
}
