/*
 * Loads a joke post into ForumReviewActivity and builds its review page from it. On success it
 * hides the category and avatar, inflates the content and joke views on first use, and fills them
 * from the parsed ForumJokerInfo. It then takes the review count and category id, and creates a
 * fresh PostAdapter wired to the activity's listeners and helper. The adapterCreated flag makes
 * this callback append the title bar and module list only once, even if onSuccess runs more than
 * once.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.adapter.BasePostAdapter;
import com.belranix.shengsheng.forum.adapter.PostAdapter;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumJokerInfo;
import com.belranix.shengsheng.forum.model.ForumReviewInfo;
import com.belranix.shengsheng.forum.model.ViewJokerLinearLayout;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.SpannableTextBuilder;
import com.belranix.shengsheng.widget.TextViewFixTouchConsume;

class ReviewJokerCallback extends AsyncResponseHandler {

    private boolean adapterCreated = false;

    ForumReviewActivity activity;

    ReviewJokerCallback(ForumReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean fromCache) {
        super.onStart(fromCache);
        activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ForumResponseParser.loadJokerInfo(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        activity.hideLoadingBar();
        if (response.isResponseSuccess()) {
            ForumJokerInfo info = (ForumJokerInfo) response.getResponseObject();
            activity.categoryNameView.setVisibility(View.GONE);
            activity.avatarLayout.setVisibility(View.GONE);
            // The stub is inflated only while the view field is still null, because a ViewStub
            // cannot be inflated a second time; later calls reuse the view already found.
            if (activity.contentView == null) {
                activity.contentStub.inflate();
                activity.contentView = (TextViewFixTouchConsume) activity.headerView.findViewById(R.id.tvForumReviewContent);
            }
            activity.contentView.setOnLongClickListener(activity);
            activity.contentView.setText(SpannableTextBuilder.buildEmotionText(info.getContent(), activity.contentView));
            activity.reviewTag = info.getReview_count();
            activity.postOperationController.updateCommentCount(activity.reviewTag);
            if (activity.jokerView == null) {
                activity.jokerStub.inflate();
                activity.jokerView = (ViewJokerLinearLayout) activity.headerView.findViewById(R.id.linearJoker);
            }
            activity.jokerView.setJokerView(info);
            activity.categoryId = info.getCid();
            // Review info uses postId and the category from this response, so it must come after
            // categoryId is set.
            ForumReviewInfo reviewInfo = new ForumReviewInfo();
            reviewInfo.setPid(activity.postId);
            reviewInfo.setCid(activity.categoryId);
            activity.setReviewInfo(reviewInfo);
            activity.setCircleId(activity.categoryId);
            // Each success replaces any earlier adapter with a new one, so the loader settings
            // below are applied again every time.
            activity.adapter = new PostAdapter(activity, activity.postId, activity.categoryId);
            activity.adapter.setListType("8");
            // These casts require the activity to implement BasePostAdapter's inform and reward
            // listener interfaces.
            activity.adapter.getLoader().setInformListener((BasePostAdapter.OnInformListener) activity);
            activity.adapter.getLoader().setRewardListener((BasePostAdapter.OnRewardClickListener) activity);
            activity.adapter.getLoader().setMenuEnabled(true);
            activity.adapter.getLoader().setActionCallback(activity.reviewHelper);
            activity.listView.setAdapter(activity.adapter);
            // Without this flag, a second success would append the title bar and modules again.
            if (!adapterCreated) {
                activity.addTitleBarModule();
                activity.reviewController.appendModules(activity.moduleList);
                adapterCreated = true;
            }
        } else {
            // Server-side errors go to the activity's error handler, while transport failures go
            // to onLoadFailed instead.
            activity.handleResponseError(response);
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        activity.onLoadFailed(response);
    }
}
