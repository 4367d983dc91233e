/*
 * Handles the response to one request for replies in ReplyMyForumActivity and merges them into the
 * activity's modules list. parseResponse runs first and stores a ReplyMyForumInfo, then onSuccess
 * re-enables the trigger for its mode and branches on the response status. A success with replies
 * adds them at the top or bottom, updates the remaining counts and the head and footer, moves
 * prevPos and nextPos to the list ends and refreshes the adapter. An empty reply only closes the
 * progress of its own end. ticket_expire opens login, no_exists shows a dialog with the server
 * message or a default text, and onFailure hands the mode to onLoadFailed.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumReviewInfo;
import com.belranix.shengsheng.forum.model.PostModuleInfos;
import com.belranix.shengsheng.forum.model.ReplyMyForumInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.Navigator;

import java.util.ArrayList;

/**
 * Handles one reply-list request for ReplyMyForumActivity. mode is "mid", "next" or "prev" and
 * decides which end of the list the result extends.
 */
class ReplyMyReviewsCallback extends AsyncResponseHandler
{
    /**
     * The activity whose list, paging fields, head views and footer views this handler writes
     * directly.
     */
    final ReplyMyForumActivity activity;
    /**
     * Matched with equals against three values. Any other mode matches none of the mode branches.
     */
    final String mode;

    ReplyMyReviewsCallback(ReplyMyForumActivity activity, String mode)
    {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Runs before onSuccess and parses with the activity's postType, so getResponseObject then
     * holds a ReplyMyForumInfo.
     */
    public void parseResponse(ResponseModel responsemodel)
        throws Throwable
    {
        // Returns nothing; any parse error is thrown out of this method.
        ForumResponseParser.loadReplyMyReviews(responsemodel, activity.postType);
    }

    public void onSuccess(ResponseModel responsemodel)
    {
        // The trigger for this mode is re-enabled before the status check, so a failed-status or
        // empty reply still allows a new request.
        if(mode.equals("mid"))
            activity.midEnabled = true;
        if(mode.equals("next"))
            activity.nextEnabled = true;
        if(mode.equals("prev"))
            activity.prevEnabled = true;
        // The status is compared with the constant first, so a null status matches no branch and
        // only the re-enable above takes effect.
        if("success".equals(responsemodel.getResponseStatus()))
        {
            ReplyMyForumInfo replyInfo = (ReplyMyForumInfo)responsemodel.getResponseObject();
            if(replyInfo.getReplyMyForumReviewList() != null && replyInfo.getReplyMyForumReviewList().size() > 0)
            {
                // A raw ArrayList, added to modules without element checks; the PostModuleInfos
                // casts below rely on its items.
                ArrayList reviews = replyInfo.getReplyMyForumReviewList();
                if(mode.equals("mid"))
                {
                    // The first load opens the list in the middle, so it sets both remaining
                    // counts; either end may still have replies.
                    activity.nextRemain = Integer.valueOf(replyInfo.getMoreReplyNum());
                    activity.prevRemain = Integer.valueOf(replyInfo.getPreReplyNum());
                    activity.modules.addAll(reviews);
                    // Both progress views are hidden and the footer is made visible. The next and
                    // prev branches leave the footer's visibility as it is.
                    activity.headProgress.setVisibility(View.GONE);
                    activity.footerProgress.setVisibility(View.GONE);
                    activity.footerView.setVisibility(View.VISIBLE);
                    if(activity.nextRemain > 0)
                        activity.footerText.setText("\u52A0\u8F7D\u66F4\u591A");
                    else
                    {
                        activity.footerText.setText("\u5DF2\u65E0\u66F4\u591A");
                        // isLoading is set true whenever nextRemain is zero or less. Next mode and
                        // an empty next reply do the same.
                        activity.isLoading = true;
                    }
                    // Example: a first load with prevRemain 0 and nextRemain 3 hides the head row
                    // and sets the footer to its load-more text.
                    if(activity.prevRemain > 0)
                        activity.headLoadText.setText(activity.loadHint);
                    else
                    {
                        activity.headLoadLayout.setVisibility(View.GONE);
                        activity.headLoadText.setText("\u5DF2\u65E0\u66F4\u591A");
                    }
                }
                if(mode.equals("next"))
                {
                    activity.modules.addAll(reviews);
                    // The remaining count is replaced with what the server reports, not decreased
                    // by the number added.
                    activity.nextRemain = Integer.valueOf(replyInfo.getMoreReplyNum());
                    activity.footerProgress.setVisibility(View.GONE);
                    if(activity.nextRemain > 0)
                        activity.footerText.setText("\u52A0\u8F7D\u66F4\u591A");
                    else
                    {
                        activity.footerText.setText("\u5DF2\u65E0\u66F4\u591A");
                        activity.isLoading = true;
                    }
                }
                if(mode.equals("prev"))
                {
                    // Older replies go in at index 0, above the items already shown.
                    activity.modules.addAll(0, reviews);
                    // As with next, the server's count replaces the old one.
                    activity.prevRemain = Integer.valueOf(replyInfo.getPreReplyNum());
                    activity.headProgress.setVisibility(View.GONE);
                    if(activity.prevRemain > 0)
                        activity.headLoadText.setText(activity.loadHint);
                    else
                    {
                        activity.headLoadLayout.setVisibility(View.GONE);
                        activity.headLoadText.setText("\u5DF2\u65E0\u66F4\u591A");
                    }
                }
                // prevPos and nextPos take the ids of the first and last items after the merge.
                // The next prev or next request continues from them.
                ForumReviewInfo firstReview = ((PostModuleInfos)activity.modules.get(0)).getReviewInfo();
                activity.prevPos = firstReview.getId();
                ForumReviewInfo lastReview = ((PostModuleInfos)activity.modules.get(-1 + activity.modules.size())).getReviewInfo();
                activity.nextPos = lastReview.getId();
                // The adapter is given the same modules list after every merge and then redrawn.
                activity.reviewAdapter.setItems(activity.modules);
                activity.reviewAdapter.notifyDataSetChanged();
                // After inserting at the top, the view is kept near where it was. Example: 5 new
                // items give position 4, the last inserted one, shifted up by the head text's
                // height.
                if(mode.equals("prev"))
                {
                    int i;
                    if(reviews.size() >= 1)
                        i = -1 + reviews.size();
                    else
                        i = 0;
                    activity.listView.setSelectionFromTop(i, -activity.headLoadText.getHeight());
                }
            } else
            if(mode.equals("mid"))
            {
                // An empty first load leaves the counts, the positions and the footer untouched
                // and only clears the head.
                activity.headProgress.setVisibility(View.GONE);
                activity.headLoadText.setText("");
            } else
            if(mode.equals("next"))
            {
                activity.footerProgress.setVisibility(View.GONE);
                activity.footerText.setText("\u5DF2\u65E0\u66F4\u591A");
                activity.isLoading = true;
            } else
            if(mode.equals("prev"))
            {
                // An empty prev reply hides the head row, so the list offers no older replies.
                activity.headLoadLayout.setVisibility(View.GONE);
                activity.headProgress.setVisibility(View.GONE);
            }
        } else
        if("ticket_expire".equals(responsemodel.getResponseStatus()))
            Navigator.startLoginForResult(activity, 13);
        else
        if("no_exists".equals(responsemodel.getResponseStatus()))
            activity.showCustomBackNegativeDialog(activity, StringUtils.isNotEmpty(responsemodel.getResponseMsg()) ? responsemodel.getResponseMsg() : activity.getString(R.string.dlg_no_exists_msg), true);
    }

    /**
     * mode is passed back so the activity resets the matching end.
     */
    public void onFailure(ResponseModel responsemodel)
    {
        // Only the mode is used; the response itself is not read on failure.
        activity.onLoadFailed(mode);
    }
}
