/*
 * Turns live-streaming API responses into model objects. Each static method reads the data object
 * or data array from a ResponseModel, copies fields into a new model, and stores the result back
 * with setResponseObject for the caller to fetch. Avatar and image paths arrive relative and are
 * prefixed with host strings taken from the response, sometimes then passed through ImageUrlUtils
 * sizing helpers. The methods differ when data is absent: some still store an empty model, while
 * others leave the response object untouched.
 */
package com.belranix.shengsheng.live.parser;

import android.text.TextUtils;
import android.util.Log;

import cn.evterix.lib.utils.ImageUrlUtils;
import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.live.model.AnchorInfo;
import com.belranix.shengsheng.live.model.HostLiveRoomInfo;
import com.belranix.shengsheng.live.model.LaModuleInfo;
import com.belranix.shengsheng.live.model.LiveRankItemInfo;
import com.belranix.shengsheng.live.model.LiveRankListInfo;
import com.belranix.shengsheng.live.model.LiveRoomOnlineItemInfo;
import com.belranix.shengsheng.live.model.LiveRoomOnlineListInfo;
import com.belranix.shengsheng.live.model.LiveUserInfo;
import com.belranix.shengsheng.live.model.MyLiveRoomInfo;
import com.belranix.shengsheng.pub.model.ShareInfo;
import com.belranix.shengsheng.utils.EndLiveRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 直播模块 Json 解析类
 */
public class LiveResponseParser {

    /**
     * 解析主播直播间信息
     *
     * @param response
     */
    public static void parseHostLiveRoomInfo(ResponseModel response) throws JSONException {
        // Missing keys become empty strings through optString, and the model is stored even when
        // there is no data object, so callers get a HostLiveRoomInfo from this method.
        HostLiveRoomInfo info = new HostLiveRoomInfo();
        JSONObject outJson = response.getDataInfo();
        if (outJson != null) {
            info.setTitle(outJson.optString("title"));
            info.setStream_id(outJson.optString("stream_id"));
            info.setRtmp_url(outJson.optString("rtmp_url"));
            info.setLive_status(outJson.optString("live_status"));
            info.setOnlines(outJson.optString("onlines"));
            info.setHost_uuid(outJson.optString("host_uuid"));
            info.setStream_json(outJson.optJSONObject("stream_json"));
        }
        response.setResponseObject(info);
    }

    /**
     * 解析直播用户信息
     *
     * @param response
     */
    public static void parseLiveUserInfo(ResponseModel response) throws JSONException {
        // Unlike parseHostLiveRoomInfo, the result is stored only when a data object exists;
        // otherwise the response object keeps whatever it held before.
        LiveUserInfo info = new LiveUserInfo();
        JSONObject outJson = response.getDataInfo();
        if (outJson != null) {
            // The avatar is the response's avatar host prefix plus the relative path; if the
            // avatar key is missing, optString yields "" and the prefix alone remains. Integer
            // fields below default to 0 when absent.
            info.setAvatar(response.getDataExtraAvatarUrl() + outJson.optString("avatar"));
            info.setNickname(outJson.optString("nickname"));
            info.setUuid(outJson.optString("uuid"));
            info.setSexType(outJson.optString("sex_type"));
            info.setTitle(outJson.optString("title"));
            info.setHostIntro(outJson.optString("host_intro"));
            info.setCharmValue(outJson.optInt("charm_value"));
            info.setReceiveGiftValue(outJson.optInt("receive_gift_value"));
            info.setSendGiftValue(outJson.optInt("send_gift_value"));
            info.setIsFollow(outJson.optString("is_follow"));
            info.setType(outJson.optInt("type"));
            info.setIsManage(outJson.optString("is_manage"));
            info.setIsBlock(outJson.optString("is_block"));
            info.setIsSuperManage(outJson.optString("is_super_manage"));
            info.setFollowering(outJson.optInt("followers_num"));
            info.setFollowers(outJson.optInt("fans_num"));
            response.setResponseObject(info);
        }
    }

    /**
     * 解析直播间在线列表
     *
     * @param response
     */
    public static final void parseLiveRoomOnlineList(ResponseModel response) throws JSONException {
        // Fills the caller's own entry and the list of online viewers; as in parseLiveUserInfo,
        // nothing is stored when the data object is missing.
        LiveRoomOnlineListInfo info = new LiveRoomOnlineListInfo();
        JSONObject outJson = response.getDataInfo();
        if (outJson != null) {
            JSONObject myInfoJson = outJson.optJSONObject("my_info");
            if (myInfoJson != null) {
                LiveRoomOnlineItemInfo myInfo = new LiveRoomOnlineItemInfo();
                myInfo.setNickname(StringUtils.toSafeString(myInfoJson.optString("nickname")));
                myInfo.setAvatar(StringUtils.toSafeString(response.getDataExtraAvatarUrl() + myInfoJson.optString("avatar")));
                myInfo.setAccountUuid(StringUtils.toSafeString(myInfoJson.optString("account_uuid")));
                myInfo.setIsManage(StringUtils.toSafeString(myInfoJson.optString("is_manage")));
                // outlay arrives as a string and is parsed with Integer.valueOf, so "1234" becomes
                // 1234 before formatNumber. A missing key gives "", and any non-numeric text
                // throws NumberFormatException, which is unchecked and not a JSONException.
                myInfo.setOutlay(StringUtils.formatNumber(Integer.valueOf(myInfoJson.optString("outlay")).intValue()));
                myInfo.setSex_type(StringUtils.toSafeString(myInfoJson.optString("sex_type")));
                info.setMyInfo(myInfo);
            }
            JSONArray listJsonArray = outJson.optJSONArray("list");
            if (listJsonArray != null) {
                List<LiveRoomOnlineItemInfo> list = new ArrayList<LiveRoomOnlineItemInfo>();
                for (int i = 0; i < listJsonArray.length(); i++) {
                    // Each element is cast straight to JSONObject, and the list keeps the array's
                    // order.
                    JSONObject listItemJson = (JSONObject) listJsonArray.get(i);
                    if (listItemJson != null) {
                        LiveRoomOnlineItemInfo listItemInfo = new LiveRoomOnlineItemInfo();
                        listItemInfo.setNickname(StringUtils.toSafeString(listItemJson.optString("nickname")));
                        listItemInfo.setAvatar(StringUtils.toSafeString(response.getDataExtraAvatarUrl() + listItemJson.optString("avatar")));
                        listItemInfo.setAccountUuid(StringUtils.toSafeString(listItemJson.optString("account_uuid")));
                        listItemInfo.setIsManage(StringUtils.toSafeString(listItemJson.optString("is_manage")));
                        listItemInfo.setOutlay(StringUtils.formatNumber(Integer.valueOf(listItemJson.optString("outlay")).intValue()));
                        listItemInfo.setSex_type(StringUtils.toSafeString(listItemJson.optString("sex_type")));
                        list.add(listItemInfo);
                    }
                }
                info.setList(list);
            }
            // Read from the outer object even when "list" is absent, defaulting to 0.
            info.setVisitors(outJson.optInt("visitors"));
            response.setResponseObject(info);
        }
    }

    /**
     * 解析排行榜
     *
     * @param response
     */
    public static void parseLiveRankList(ResponseModel response) throws JSONException {
        // Builds the ranking in the server's order, numbering entries from 1, and stores the
        // result even when the data object is missing.
        LiveRankListInfo info = new LiveRankListInfo();
        JSONObject dataInfoJson = response.getDataInfo();
        if (dataInfoJson != null) {
            JSONArray jsonArray = dataInfoJson.optJSONArray("rank_list");
            if (jsonArray != null) {
                List<LiveRankItemInfo> list = new ArrayList<LiveRankItemInfo>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optJSONObject returns null for non-object elements, which are skipped. Rank
                    // is still taken from i, so a skipped element leaves a gap: if element 1 is
                    // not an object, the kept entries get ranks 1 and 3.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        LiveRankItemInfo listItem = new LiveRankItemInfo();
                        listItem.setAccountUuid(jsonObject.optString("account_uuid"));
                        listItem.setAvatar(response.getDataExtraAvatarUrl() + jsonObject.optString("avatar"));
                        listItem.setNickname(jsonObject.optString("nickname"));
                        // Same string-to-int parse as outlay above, so a missing or non-numeric
                        // devote_num throws NumberFormatException.
                        listItem.setDevoteNum(StringUtils.formatNumber(Integer.valueOf(jsonObject.optString("devote_num")).intValue()));
                        listItem.setIsHost(jsonObject.optString("is_host"));
                        listItem.setSex_type(jsonObject.optString("sex_type"));
                        listItem.setRank(i + 1);
                        list.add(listItem);
                    }
                }
                info.setList(list);
            }
            // Read whether or not rank_list exists, with 0 for missing values.
            info.setIsOnRank(dataInfoJson.optInt("is_on_rank"));
            info.setMyWeekOutlay(dataInfoJson.optInt("my_week_outlay"));
        }
        response.setResponseObject(info);
    }

    /**
     * 解析我的直播信息
     *
     * @param response
     */
    public static final void parseMyLiveRoomInfo(ResponseModel response) throws JSONException {
        // Requires a data object, since the result of getDataInfo is dereferenced without a check.
        MyLiveRoomInfo info = new MyLiveRoomInfo();
        JSONObject json = response.getDataInfo();
        // The cover URL is the image host prefix plus the relative path, then sized through
        // toUrl240.
        info.setCoverUrl(ImageUrlUtils.toUrl240(response.getDataExtraImgUrl() + json.optString("cover_url")));
        info.setHostIntro(json.optString("host_intro"));
        response.setResponseObject(info);
    }

    /**
     * 解析主播模块列表: 在线主播在前, 离线主播在标题项之后
     *
     * @param response
     */
    public static void parseLaModuleList(ResponseModel response) throws JSONException {
        //结果列表
        List<LaModuleInfo> list = new ArrayList();
        //在线主播模块数据
        List<LaModuleInfo> list_on = new ArrayList();
        //离线主播模块数据
        List<LaModuleInfo> list_off = new ArrayList();
        JSONArray dataArray = response.getDataArray();
        response.getDataExtraInfo();
        if (dataArray != null) {
            for (int i = 0; i < dataArray.length(); i++) {
                LaModuleInfo info;
                AnchorInfo anchorInfo = new AnchorInfo();
                JSONObject json = (JSONObject) dataArray.get(i);
                // Only status "1" counts as online (module type 1); any other value, including a
                // missing key that optString turns into "", goes to the offline group as type 3.
                // The module is added before its anchor is filled, which works because the list
                // holds the same reference.
                if (json.optString("status").equals("1")) {
                    //status=1 主播在线, 其他 主播离线
                    info = new LaModuleInfo(1);
                    list_on.add(info);
                } else {
                    //“离开”
                    info = new LaModuleInfo(3);
                    list_off.add(info);
                }
                anchorInfo.setHost_uuid(json.optString("host_uuid"));
                anchorInfo.setHeadImage(ImageUrlUtils.toUrl120(response.getDataExtraAvatarUrl() + json.optString("avatar")));
                anchorInfo.setName(json.optString("nickname"));
                anchorInfo.setSexType(json.optString("sex_type"));
                anchorInfo.setCoverImage(ImageUrlUtils.toUrl720(response.getDataExtraImgUrl() + json.optString("cover_url")));
                anchorInfo.setIntroduce(json.optString("host_intro"));
                anchorInfo.setTitle(json.optString("title"));
                anchorInfo.setStreamId(json.optString("stream_id"));
                anchorInfo.setRtmpUrl(json.optString("rtmp_url"));
                anchorInfo.setStatus(json.optString("status"));
                anchorInfo.setCount(json.optString("onlines"));
                // getString throws JSONException when is_follow is missing, which aborts the whole
                // parse before anything is stored.
                anchorInfo.setIsFollow(json.getString("is_follow"));
                info.setAnchorInfo(anchorInfo);
            }
            // Final order is online modules, then one type-2 title row whose anchor has only
            // host_uuid "title" (added only when some host is offline), then offline modules. For
            // example, statuses 1, 0, 1 give [host0, host2, title, host1].
            list.addAll(list_on);
            if (!list_off.isEmpty()) {
                LaModuleInfo title = new LaModuleInfo(2);
                AnchorInfo titleName = new AnchorInfo();
                titleName.setHost_uuid("title");
                title.setAnchorInfo(titleName);
                list.add(title);
            }
            for (int i = 0; i < list_off.size(); i++) {
                list.add(list_off.get(i));
            }
        }
        Log.i("liveparsedao", "size:" + list.size());
        // Stored even when the data array is absent, in which case the list is empty.
        response.setResponseObject(list);
    }

    /**
     * 解析主播列表
     *
     * @param response
     */
    public static void parseAnchorList(ResponseModel response) throws JSONException {
        List<AnchorInfo> anchorList = new ArrayList();
        JSONArray dataArray = response.getDataArray();
        if (dataArray != null) {
            for (int i = 0; i < dataArray.length(); i++) {
                AnchorInfo anchorInfo = new AnchorInfo();
                JSONObject json = (JSONObject) dataArray.get(i);
                anchorInfo.setHost_uuid(json.optString("host_uuid"));
                anchorInfo.setHeadImage(ImageUrlUtils.toUrl120(response.getDataExtraAvatarUrl() + json.optString("avatar")));
                anchorInfo.setName(json.optString("nickname"));
                anchorInfo.setSexType(json.optString("sex_type"));
                anchorInfo.setCoverImage(ImageUrlUtils.toUrl720(response.getDataExtraImgUrl() + json.optString("cover_url")));
                anchorInfo.setIntroduce(json.optString("host_intro"));
                anchorInfo.setTitle(json.optString("title"));
                anchorInfo.setStreamId(json.optString("stream_id"));
                anchorInfo.setRtmpUrl(json.optString("rtmp_url"));
                anchorInfo.setStatus(json.optString("status"));
                anchorInfo.setCount(json.optString("onlines"));
                // As in parseLaModuleList, a missing is_follow throws and stops the whole list.
                anchorInfo.setIsFollow(json.getString("is_follow"));
                // Every anchor is parsed, but only those whose host_uuid passes
                // EndLiveRequest.isAllowedKey are kept.
                if (EndLiveRequest.isAllowedKey(anchorInfo.getHost_uuid()))
                    anchorList.add(anchorInfo);
            }
        }
        // Always stored, so a missing array yields an empty list.
        response.setResponseObject(anchorList);
    }

    /**
     * 组装分享数据
     *
     * @param response
     * @throws JSONException
     */
    public static void buildShareInfo(ResponseModel response) throws JSONException {
        // Host prefixes default to "" when extra info is absent, and image URLs then are the bare
        // relative paths.
        JSONObject extraJson = response.getDataExtraInfo();
        String extraAvather = "";
        String extraImg = "";
        if (extraJson != null) {
            extraAvather = extraJson.optString("avatar_host");
            extraImg = extraJson.optString("img_host");
        }

        JSONObject dataInfoJson = response.getDataInfo();
        if (dataInfoJson != null) {
            ShareInfo shareInfo = new ShareInfo();
            String nickname = dataInfoJson.optString("nickname");
            String title = dataInfoJson.optString("title");
            String imgUrl = dataInfoJson.optString("cover_url");

            // The title and the content get the same text. For nickname "A" and title "Music" it
            // is "A正在直播[Music], 速来围观!"; with an empty title the bracketed part is dropped.
            if (TextUtils.isEmpty(title)) {
                shareInfo.setTitle(nickname + "正在直播, 速来围观!");
            } else {
                shareInfo.setTitle(nickname + "正在直播[" + title + "], 速来围观!");
            }

            // The cover image under the image host is preferred; with no cover, the avatar under
            // the avatar host is used instead.
            if (!TextUtils.isEmpty(imgUrl)) {
                shareInfo.setImageUrl(extraImg + imgUrl);
            } else {
                shareInfo.setImageUrl(extraAvather + dataInfoJson.optString("avatar"));
            }

            if (TextUtils.isEmpty(title)) {
                shareInfo.setContent(nickname + "正在直播, 速来围观!");
            } else {
                shareInfo.setContent(nickname + "正在直播[" + title + "], 速来围观!");
            }
            // Stored only when a data object exists.
            response.setResponseObject(shareInfo);
        }
    }
}
