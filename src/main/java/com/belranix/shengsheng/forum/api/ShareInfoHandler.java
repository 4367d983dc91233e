/*
 * Applies the server's version of a share title and content to the ShareInfo passed in by
 * ForumApi.fetchShareInfo. parseResponse runs ForumResponseParser.loadShareInfo to place a
 * ShareInfo on the response. onSuccess copies that object's title and content into the held object
 * only when the response succeeds and the result is non-null. Otherwise the original text stays.
 */
package com.belranix.shengsheng.forum.api;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.model.ShareInfo;

final class ShareInfoHandler extends AsyncResponseHandler {
    /**
     * Changed in place, so the caller sees the new title and content through its own reference
     * once onSuccess runs.
     */
    final ShareInfo shareInfo;

    ShareInfoHandler(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (responseModel.isResponseSuccess()) {
            ShareInfo re = (ShareInfo) responseModel.getResponseObject();
            if (re != null) {
                this.shareInfo.setTitle(re.getTitle());
                this.shareInfo.setContent(re.getContent());
            }
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {

    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadShareInfo(responseModel);
    }
}
