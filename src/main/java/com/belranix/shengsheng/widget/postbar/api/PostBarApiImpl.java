/*
 * Sends the forum post bar requests: each method builds a parameter map with the account's ticket
 * id and the post id, wraps it in a RequestBuild for the forum module and hands it to
 * RequestSender2 with the caller's handler. loadDetail and setFavorite skip the request when the
 * post id is empty, and so never call the handler, while comment has no such check.
 */
package com.belranix.shengsheng.widget.postbar.api;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;

import java.util.HashMap;

public class PostBarApiImpl implements PostBarApi {
    @Override
    public void loadDetail(String postId, AsyncResponseHandler callback) {
        // An empty id sends nothing, so the handler is never called and a presenter keeps its
        // locally stored state.
        if (!StringUtils.isEmpty(postId)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            params.put("post_id", postId);
            // A GET to the isFavoriteUrl endpoint with the cache never read, so every load asks
            // the server.
            RequestBuild build = new RequestBuild.Builder(ApiUrls.ForumUrls.isFavoriteUrl,
                    EnumContainer.EnumSecureModule.FORUM).setParams(params).setMethod(HttpMethodEnum.GET)
                    .setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
            RequestSender2.send(build, callback);
        }
    }

    @Override
    public void comment(String postId, String wet, AsyncResponseHandler callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("post_id", postId);
        params.put("", wet);
        // POST with no read-cache setting, so the builder's default applies.
        RequestBuild build = new RequestBuild.Builder(ApiUrls.ForumUrls.addPostWetUrl,
                EnumContainer.EnumSecureModule.FORUM).setMethod(HttpMethodEnum.POST).setParams(params).build();
        RequestSender2.send(build, callback);
    }

    @Override
    public void setFavorite(String post, String type, AsyncResponseHandler callback) {
        if (!StringUtils.isEmpty(post)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            params.put("post_id", post);
            // type is the operation; PostBarPresenter passes "add" or "del".
            params.put("operation", type);
            String url = ApiUrls.ForumUrls.favoritePostsUrl;
            // POST with the cache never read, so a stale favorite reply is not reused.
            RequestBuild build = new RequestBuild.Builder(url,
                    EnumContainer.EnumSecureModule.FORUM).setParams(params).setMethod(HttpMethodEnum.POST)
                    .setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
            RequestSender2.send(build, callback);
        }

    }

}
