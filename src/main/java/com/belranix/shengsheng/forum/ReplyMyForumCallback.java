/*
 * Loads the post behind a reply notification and branches on the response status string. On
 * "success", the parsed post info sets the circle id and the header, and then the reviews load
 * with "mid". An expired ticket sends the user to login, and a missing post shows a back dialog.
 * Any other status only hides the loading bar.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.model.ReplyMyForumInfo;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.Navigator;

import cn.evterix.lib.utils.StringUtils;

class ReplyMyForumCallback extends AsyncResponseHandler {
    final ReplyMyForumActivity activity;

    ReplyMyForumCallback(ReplyMyForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean start) {
        super.onStart(start);
        this.activity.showLoadingBar();
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ForumResponseParser.loadReplyMyPost(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        this.activity.hideLoadingBar();
        if ("success".equals(response.getResponseStatus())) {
            ReplyMyForumInfo replyMyForumInfo = (ReplyMyForumInfo) response.getResponseObject();
            // A null info hides the list and shows a negative dialog. A null post info inside a
            // non-null info still loads the reviews.
            if (replyMyForumInfo != null) {
                this.activity.replyPostInfo = replyMyForumInfo.getReplyMyPostInfo();
                if (this.activity.replyPostInfo != null) {
                    this.activity.setCircleId(this.activity.replyPostInfo.getCid());
                    this.activity.bindPostHeader(this.activity.replyPostInfo);
                }
                this.activity.loadReviews("mid");
                return;
            }
            this.activity.listView.setVisibility(View.GONE);
            this.activity.showBackgroundView();
            this.activity.showCustomNegativeDialog(this.activity, "卧槽！ 帖子被和谐了~", true);
        } else if ("ticket_expire".equals(response.getResponseStatus())) {
            // 13 is the request code the activity receives when login returns.
            Navigator.startLoginForResult(this.activity, 13);
        } else if ("no_exists".equals(response.getResponseStatus())) {
            ReplyMyForumActivity replyMyForumActivity = this.activity;
            // The server message is used when it is non-empty; otherwise the dlg_no_exists_msg
            // string resource is used.
            replyMyForumActivity.showCustomBackNegativeDialog(replyMyForumActivity,
                    StringUtils.isNotEmpty(response.getResponseMsg()) ? response.getResponseMsg()
                    : this.activity.getString(R.string.dlg_no_exists_msg), true);
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.hideLoadingBar();
        this.activity.showErrorLayout(response.getNetErrorInfo());
        // The module list is cleared on network failure, so old entries are not kept behind the
        // error layout.
        this.activity.modules.clear();
    }
}
