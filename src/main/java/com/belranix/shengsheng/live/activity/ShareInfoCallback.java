/*
 * Fetches share info for a live room and hands the outcome to a BaseLiveActivity.ShareListener.
 * parseResponse builds a ShareInfo through LiveResponseParser. onSuccess overwrites its URL and
 * calls onShareInfo. A rejection, a missing object or a network failure calls onShareFailed
 * instead. A null listener makes every outcome do nothing.
 */
package com.belranix.shengsheng.live.activity;

import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.live.parser.LiveResponseParser;
import com.belranix.shengsheng.pub.model.ShareInfo;

/**
 * 获取房间分享信息回调
 */
class ShareInfoCallback extends AsyncResponseHandler
{
    final BaseLiveActivity activity;
    final BaseLiveActivity.ShareListener callback;
    final String urlSuffix;

    ShareInfoCallback(BaseLiveActivity activity, BaseLiveActivity.ShareListener shareListener, String str)
    {
        this.activity = activity;
        this.callback = shareListener;
        this.urlSuffix = str;
    }

    public void onSuccess(ResponseModel responseModel)
    {
        BaseLiveActivity.ShareListener shareListener = callback;
        if (shareListener != null)
        {
            if (responseModel.isResponseSuccess())
            {
                final ShareInfo shareInfo = (ShareInfo) responseModel.getResponseObject();
                if (shareInfo == null)
                {
                    callback.onShareFailed();
                }
                else
                {
                    // The parser's URL is replaced by the room share page URL plus the suffix
                    // given at construction. Example: a suffix "abc" yields roomShareH5Url
                    // followed by "abc".
                    shareInfo.setUrl(ApiUrls.RoomUrls.roomShareH5Url + this.urlSuffix);
                    callback.onShareInfo(shareInfo);
                }
            }
            else
            {
                shareListener.onShareFailed();
            }
        }
    }


    public void onFailure(ResponseModel responseModel)
    {
        BaseLiveActivity.ShareListener shareListener = callback;
        if (shareListener != null)
        {
            shareListener.onShareFailed();
        }
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable
    {
        LiveResponseParser.buildShareInfo(responseModel);
    }

}
