/*
 * Supplies paged lists of talk content items to ListModel and sends delete and wet-type requests
 * for one item. map defines what a page is, and hasNext uses its size to decide whether to ask for
 * another page. deleteTalk and voteTalk each build a parameter map with the item uuid and the
 * ticket from AccountPrefs. They then send it through RequestSender2 under the FORUM module, and
 * the result reaches only the supplied callback.
 */
package com.belranix.shengsheng.forum.presenter;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.model.bean.TalkContentInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.loader.model.ListModel;

import java.util.HashMap;
import java.util.List;

/**
 * 帖子评论模型
 *
 */
public class TalkContentListModel extends ListModel<List<TalkContentInfo>, TalkContentInfo> {


    /**
     * The list is handed straight to ListModel, and this class keeps no state of its own.
     */
    public TalkContentListModel(List<TalkContentInfo> adapter) {
        super(adapter);
    }

    @Override
    public boolean hasNext(ResponseModel response) {
        // hasNext reuses map, so the same unchecked cast and its ClassCastException risk apply
        // here.
        List<TalkContentInfo> list = map(response);
        // Exactly 10 items means another page may exist. A shorter or null list stops paging, so a
        // last page of exactly 10 costs one extra empty request.
        return list != null && list.size() == 10;
    }

    @Override
    public List<TalkContentInfo> map(ResponseModel response) {
        // This is an unchecked cast. The response object must be a List<TalkContentInfo>, or
        // callers get a ClassCastException when they read elements.
        return (List<TalkContentInfo>) response.getResponseObject();
    }

    /**
     * 删除帖子
     */
    public void deleteTalk(String talkId, AsyncResponseHandler callback) {
        // A fresh map is built on each call, so separate requests never share parameters.
        HashMap<String, String> params = new HashMap<>();
        params.put("talk_content_uuid", talkId);
        params.put("ticket_id", AccountPrefs.getInstance().getTicketIdIfType1());
        // The cache is never read, so every delete is sent to the server.
        RequestBuild req = new RequestBuild
                .Builder(ApiUrls.ForumUrls.delTalkContentUrl, EnumContainer.EnumSecureModule.FORUM)
                .setParams(params)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        // send returns nothing here, so success or failure is seen only through the callback.
        RequestSender2.send(req, callback);
    }

    /**
     * 提交帖子的 wet 操作
     */
    public void voteTalk(String talk_id, String wet_type, AsyncResponseHandler callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("talk_content_uuid", talk_id);
        // wet_type is sent exactly as the caller passes it, with no check on its value.
        params.put("wet_type", wet_type);
        params.put("ticket_id", AccountPrefs.getInstance().getTicketIdIfType1());
        // The cache is bypassed here as well, so repeated votes are each sent rather than answered
        // from cache.
        RequestBuild req = new RequestBuild
                .Builder(ApiUrls.ForumUrls.addTalkContentWetUrl, EnumContainer.EnumSecureModule.FORUM)
                .setParams(params)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .build();
        // As with deleteTalk, the outcome is reported only through the callback.
        RequestSender2.send(req, callback);
    }
}
