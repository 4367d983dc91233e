/*
 * Handles the reply to posting a comment on the talk content screen; the Gson handler parses the
 * response into TalkCommentReponseInfo. On success, the returned uuid and the pending
 * TalkCommentInfo build a comment, which is added to the comment fragment of the current pager
 * page. The pager is then refreshed, the smiley panel and input are hidden, and a success toast is
 * shown. Failure only hides the loading bar and shows a toast.
 */
package com.belranix.shengsheng.forum;

import cn.evterix.lib.utils.ToastUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.model.bean.TalkCommentInfo;
import com.belranix.shengsheng.forum.model.bean.TalkCommentReponseInfo;
import com.belranix.shengsheng.http.GsonResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class TalkCommentCallback extends GsonResponseHandler<TalkCommentReponseInfo>
{
    final TalKContentActivity activity;
    final TalkCommentInfo info;

    TalkCommentCallback(TalKContentActivity talkcontentactivity, TalkCommentInfo talkcommentinfo)
    {
        activity = talkcontentactivity;
        info = talkcommentinfo;
    }

    public void onFailure(ResponseModel responsemodel)
    {
        activity.hideLoadingBar();
        ToastUtils.show(activity, activity.getString(R.string.comment_fail));
    }

    public void onResult(ResponseModel responsemodel, TalkCommentReponseInfo talkcommentreponseinfo)
    {
        String s = talkcommentreponseinfo.uuid;
        // The fragment is chosen by the pager's current item when the reply arrives, not when the
        // comment was sent.
        activity.commentFragments.get(activity.viewPager.getCurrentItem()).addComment(activity.buildComment(s, info));
        activity.pagerAdapter.notifyDataSetChanged();
        activity.inputLayout.hideSmileyPanel();
        activity.commentController.setInputVisible(false);
        activity.hideLoadingBar();
        ToastUtils.show(activity, activity.getString(R.string.comment_success));
    }
}
