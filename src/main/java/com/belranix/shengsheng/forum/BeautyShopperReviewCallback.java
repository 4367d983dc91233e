/*
 * Receives a page of reviews for the review activity, parses it as a ForumPostInfo, then passes
 * the remaining count and the reviews to the activity. The activity's sortChanged flag tells a
 * re-sort from paging: a failed re-sort empties the list, while a failed page load steps pageIndex
 * back and shows the load-more error. onStart disables the top buttons and both outcomes enable
 * them again, so they stay locked while a request is pending.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumPostInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class BeautyShopperReviewCallback extends AsyncResponseHandler
{
    final BeautyShopperReviewActivity activity;

    BeautyShopperReviewCallback(BeautyShopperReviewActivity beautyshopperreviewactivity)
    {
        activity = beautyshopperreviewactivity;
    }

    public void onFailure(ResponseModel responsemodel)
    {
        activity.hideLoadingBar();
        activity.setTopButtonClickable(true);
        activity.emptyView.setVisibility(View.GONE);
        if(activity.sortChanged)
        {
            activity.moduleInfoList.clear();
            activity.reviewAdapter.setItems(activity.moduleInfoList);
            activity.reviewAdapter.notifyDataSetChanged();
        } else
        {
            BeautyShopperReviewActivity beautyshopperreviewactivity = activity;
            // Steps the page index back by one after a failed page, e.g. 3 becomes 2.
            beautyshopperreviewactivity.pageIndex = -1 + beautyshopperreviewactivity.pageIndex;
            activity.loadMoreHelper.showError();
        }
    }

    public void onStart(boolean flag)
    {
        super.onStart(flag);
        activity.setTopButtonClickable(false);
    }

    public void onSuccess(ResponseModel responsemodel)
    {
        activity.hideLoadingBar();
        activity.setTopButtonClickable(true);
        if(activity.sortChanged)
            activity.hideLoadingBar();
        if(responsemodel.isResponseSuccess())
        {
            ForumPostInfo forumpostinfo = (ForumPostInfo)responsemodel.getResponseObject();
            activity.applyReviewCount(forumpostinfo.getReviewRemainCount());
            activity.appendReviews(forumpostinfo);
            activity.reviewAdapter.notifyDataSetChanged();
            // Cleared only after an accepted response, so after a failure the next response is
            // still handled as a re-sort.
            activity.sortChanged = false;
        }
    }

    public void parseResponse(ResponseModel responsemodel)
        throws Throwable
    {
        // The last argument is true only when sortType equals "1". A null sortType gives false
        // without throwing, since the literal is the receiver.
        ForumResponseParser.loadPostReviews(responsemodel, "2", null, "1".equals(activity.sortType));
    }
}
