/*
 * Turns JSON payloads into model objects and stores each result back on the ResponseModel as its
 * response object. Each method reads either the data array or the data object. When that part is
 * missing it falls back to an empty list or a blank model, and it always sets a result. Image URLs
 * are rewritten through ImageUrlUtils, with the 240 variant for app pictures and the 360 variant
 * for feedback pictures.
 */
package com.belranix.shengsheng.mine.account;

import cn.evterix.lib.utils.ImageUrlUtils;
import cn.evterix.lib.utils.TimeUtils;

import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.model.FeedBackDetailInfo;
import com.belranix.shengsheng.mine.model.FeedBackRecordInfo;
import com.belranix.shengsheng.mine.model.MoreAppInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineResponseParser {

    public static void parseMoreApps(ResponseModel model) throws JSONException {
        ArrayList<MoreAppInfo> appItemList = new ArrayList<MoreAppInfo>();
        // A null data array leaves the list empty; each element must be a JSON object or the cast
        // throws.
        JSONArray appsArray = model.getDataArray();
        if (appsArray != null) {
            for (int i = 0; i < appsArray.length(); i++) {
                JSONObject itemObj = (JSONObject) appsArray.get(i);
                MoreAppInfo item = new MoreAppInfo();
                String pic_url = itemObj.optString("pic_url");
                pic_url = ImageUrlUtils.toUrl240(pic_url);
                String title = itemObj.optString("title");
                String dsc = itemObj.optString("description");
                // The url field is stored as the download URL.
                String url = itemObj.optString("url");
                item.setImageUrl(pic_url);
                item.setTitle(title);
                item.setContent(dsc);
                item.setDownloadUrl(url);
                appItemList.add(item);
            }
        }
        model.setResponseObject(appItemList);
    }

    public static void parseFeedbackRecords(ResponseModel responseModel) throws JSONException {
        ArrayList<FeedBackRecordInfo> feedBackRecordInfoList = new ArrayList<FeedBackRecordInfo>();
        JSONArray jsonArray = responseModel.getDataArray();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = (JSONObject) jsonArray.get(i);
                FeedBackRecordInfo info = new FeedBackRecordInfo();
                info.id = item.optString("id");
                info.content = item.optString("content");
                // create_time is passed as a string to TimeUtils.formatTime for display.
                info.time = TimeUtils.formatTime(item.optString("create_time"));
                info.replyCount = item.optString("reply_num");
                // optString yields "" for a missing key, so equals is never called on null; only
                // the exact string "1" marks a new reply, while "0" or a missing field gives
                // false.
                info.isNewReply = item.optString("has_unread_reply").equals("1");

                feedBackRecordInfoList.add(info);
            }
        }
        responseModel.setResponseObject(feedBackRecordInfoList);
    }

    public static void parseFeedbackDetail(ResponseModel responseModel) throws JSONException {
        // With no data object, an empty FeedBackDetailInfo is still set as the result.
        JSONObject res = responseModel.getDataInfo();
        FeedBackDetailInfo feedBackDetailInfo = new FeedBackDetailInfo();
        if (res != null) {
            feedBackDetailInfo.setId(res.optString("id"));
            feedBackDetailInfo.setNickName(res.optString("nickname"));
            feedBackDetailInfo.setContent(res.optString("content"));
            feedBackDetailInfo.setTime(TimeUtils.formatTime(res.optString("create_time")));

            // reply_list and pic_list are optional; when either is absent the model's list is left
            // as it was created.
            JSONArray replyArray = res.optJSONArray("reply_list");
            if (replyArray != null) {
                for (int i = 0; i < replyArray.length(); i++) {
                    JSONObject item = (JSONObject) replyArray.get(i);
                    FeedBackDetailInfo.Reply reply = new FeedBackDetailInfo.Reply();
                    reply.nickname = item.optString("nickname");
                    reply.content = item.optString("content");
                    reply.userType = item.optString("user_type");
                    // Replies are appended to the list the model already holds, in server order.
                    feedBackDetailInfo.getReplyList().add(reply);
                }
            }

            JSONArray picArray = res.optJSONArray("pic_list");
            if (picArray != null) {
                for (int i = 0; i < picArray.length(); i++) {
                    // getString throws JSONException if an entry cannot be read as a string; each
                    // picture URL becomes its 360 variant.
                    String pic_url = picArray.getString(i);
                    pic_url = ImageUrlUtils.toUrl360(pic_url);
                    feedBackDetailInfo.getPicList().add(pic_url);
                }
            }
        }
        responseModel.setResponseObject(feedBackDetailInfo);
    }

    public static void parseNewReplyFeedbacks(ResponseModel model) throws JSONException {
        JSONObject data = model.getDataInfo();
        ArrayList<String> ids = new ArrayList<String>();
        if (data != null) {
            JSONArray jsonArray = data.optJSONArray("has_new_reply_feedback");
            if (jsonArray != null) {
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    Object obj = jsonArray.get(i);
                    // Only string entries are kept; for example the array ["12", 34] yields just
                    // "12", because the number is skipped.
                    if (obj instanceof String) {
                        ids.add((String) obj);
                    }
                }
            }
        }
        // The result is a list of feedback ids, empty when the field is absent.
        model.setResponseObject(ids);
    }

}
