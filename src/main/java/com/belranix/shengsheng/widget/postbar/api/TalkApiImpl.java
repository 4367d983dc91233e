/*
 * Talk-item counterpart of PostBarApiImpl in which only comment does anything: it posts the talk
 * content id and the account's ticket id to the talk-content endpoint. loadDetail and setFavorite
 * are empty, so their handlers are never called.
 */
package com.belranix.shengsheng.widget.postbar.api;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;

import java.util.HashMap;

public class TalkApiImpl implements PostBarApi {
    @Override
    public void loadDetail(String postId, AsyncResponseHandler callback) {

    }

    @Override
    public void comment(String postId, String wet, AsyncResponseHandler callback) {
        HashMap<String, String> params = new HashMap<>();
        // The id travels as talk_content_uuid rather than post_id.
        params.put("talk_content_uuid", postId);
        params.put("", wet);
        // Uses getTicketIdIfType1 where the post API uses getTicketId.
        params.put("ticket_id", AccountPrefs.getInstance().getTicketIdIfType1());
        RequestBuild build = new RequestBuild.Builder(ApiUrls.ForumUrls.addTalkContentWetUrl,
                EnumContainer.EnumSecureModule.FORUM).setParams(params).setMethod(HttpMethodEnum.POST).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
        RequestSender2.send(build, callback);
    }

    @Override
    public void setFavorite(String postId, String wet, AsyncResponseHandler callback) {

    }

}
