/*
 * Turns letter-box replies into LetterBoxInfo objects and sends add or remove requests to the
 * letter blacklist endpoint. Both parse methods read the data in a ResponseModel and store their
 * result back through setResponseObject. They leave the result unset when the expected data is
 * absent. The two edit methods share sendLetterBoxRequest, which posts the session ticket and
 * account id and differs only in its method value.
 */
package com.belranix.shengsheng.forum.api;

import cn.evterix.lib.utils.ImageUrlUtils;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.model.LetterBoxInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LetterBoxApi {

    /**
     * 解析私信列表
     */
    public static void parseLetterBoxList(String targetId, ResponseModel response) throws JSONException {
        // The list is stored only when the data array exists: a missing array leaves the response
        // object untouched, while an empty array stores an empty list.
        ArrayList<LetterBoxInfo> letterList = new ArrayList<LetterBoxInfo>();
        JSONArray jsonArray = response.getDataArray();

        JSONObject extraInfo = response.getDataExtraInfo();
        // The avatar is read once from the extra info and applied to every letter; it is null when
        // there is no extra info.
        String target_avatar = extraInfo == null ? null : extraInfo.optString("target_avatar");

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws JSONException for an element that is not an object, which
                // stops the whole parse and passes the exception to the caller.
                JSONObject json = jsonArray.getJSONObject(i);
                LetterBoxInfo letterBoxInfo = new LetterBoxInfo();
                // The opt getters fall back to defaults instead of throwing, so an entry with
                // missing fields still becomes a letter.
                letterBoxInfo.setMsgId(json.optInt("lteid"));
                letterBoxInfo.setMsgContent(json.optString("msg"));
                letterBoxInfo.setSendStatus(json.optString("is_sender"));
                // targetId comes from the caller, not from the JSON, so every entry carries the
                // same target id.
                letterBoxInfo.setTargetId(targetId);
                letterBoxInfo.setCreateTime(json.optString("create_time"));
                letterBoxInfo.setTargetAvatar(ImageUrlUtils.toUrl120(target_avatar));
                letterBoxInfo.setTargetUserType(json.optString("user_type"));
                letterList.add(letterBoxInfo);
            }
            response.setResponseObject(letterList);
        }
    }

    /**
     * 解析返回数据中的消息id(mid)和创建时间
     */
    public static void parseLetterBox(ResponseModel responseModel) throws JSONException {
        // Reads mid and create_time from the data object; a null data object means nothing is
        // stored.
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            LetterBoxInfo letterBoxInfo = new LetterBoxInfo();
            letterBoxInfo.setMsgId(jsonObject.optInt("mid"));
            letterBoxInfo.setCreateTime(jsonObject.optString("create_time"));
            responseModel.setResponseObject(letterBoxInfo);
        }
    }

    /**
     * promptMsg is sent as relid and userId as target_id; the caller's handler receives the reply.
     */
    public static void addLetterBox(String promptMsg, String userId, AsyncResponseHandler asyncResponseHandler) {
        sendLetterBoxRequest(promptMsg, userId, "add", asyncResponseHandler);
    }

    public static void removeLetterBox(String promptMsg, String userId, AsyncResponseHandler asyncResponseHandler) {
        sendLetterBoxRequest(promptMsg, userId, "remove", asyncResponseHandler);
    }

    private static void sendLetterBoxRequest(String promptMsg, String userId, String method, AsyncResponseHandler asyncResponseHandler) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("account_id", AccountPrefs.getInstance().getAccountId());
        params.put("relid", promptMsg);
        params.put("target_id", userId);
        params.put("method", method);
        // No cache setting is given, so caching follows the RequestBuild defaults.
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.editLetterBlackListUrl, EnumContainer.EnumSecureModule.FORUM)
                .setMethod(HttpMethodEnum.POST).setParams(params).build(), asyncResponseHandler);
    }
}
