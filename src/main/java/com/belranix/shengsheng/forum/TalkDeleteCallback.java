/*
 * Handles the reply to deleting a talk. A failure shows a delete-failed toast; success shows a
 * toast and then finishes the activity. parseResponse is empty, so only the response's success
 * flag is used.
 */
package com.belranix.shengsheng.forum;

import cn.evterix.lib.utils.ToastUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class TalkDeleteCallback extends AsyncResponseHandler
{

    final TalKContentActivity activity;

    TalkDeleteCallback(TalKContentActivity talkcontentactivity)
    {
        activity = talkcontentactivity;
    }

    public void onFailure(ResponseModel responsemodel)
    {
        ToastUtils.show(activity, activity.getString(R.string.delete_fail));
    }

    /**
     * Shows the toast, then finishes the activity; a refused delete shows the failure instead.
     */
    public void onSuccess(ResponseModel responsemodel)
    {
        if (!responsemodel.isResponseSuccess()) {
            // Reusing onFailure means a refused delete shows the same toast as a transport failure
            // and leaves the activity open.
            onFailure(responsemodel);
            return;
        }
        ToastUtils.show(activity, activity.getString(R.string.delete_success));
        activity.finish();
    }

    public void parseResponse(ResponseModel responsemodel)
        throws Throwable
    {
    }
}
