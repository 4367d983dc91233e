/*
 * Success listener for loading the talk list screen. It casts the response object to TalkInfo and
 * passes it to the activity's bindTalkInfo; there is no failure path here.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.model.bean.TalkInfo;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.loader.listener.SuccessListener;

class TalkContentListLoadCallback
    implements SuccessListener
{
    final TalkContentListActivity activity;

    TalkContentListLoadCallback(TalkContentListActivity talkcontentlistactivity)
    {
        activity = talkcontentlistactivity;
    }

    public void onResponse(ResponseModel responsemodel)
    {
        activity.bindTalkInfo((TalkInfo)responsemodel.getResponseObject());
    }
}
