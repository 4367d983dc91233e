/*
 * Turns IM server replies into model objects and stores each result back on the ResponseModel
 * through setResponseObject, where callers read it afterwards. The token and friend parsers do
 * nothing when isValidKey is false, which leaves the response object as it was. updateFriendList
 * also merges the fetched details into ChatSessionStore's friend list and saves it. It is
 * synchronized on the class, so two detail replies merge one after the other and neither
 * overwrites the other's save.
 */
package com.belranix.shengsheng.imchat.core;

import cn.evterix.lib.utils.ImageUrlUtils;

import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.imchat.model.FriendInfoEntity;
import com.belranix.shengsheng.imchat.model.PushConfigEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses IM-related server responses; the friend detail parser also
 * merges the result into the local friend list.
 */
public class ImResponseParser {

    /**
     * Sets the IM token on the response object from the dataInfo.
     */
    public static void parseImToken(ResponseModel responseModel) throws Exception {
        if (responseModel.isValidKey()) {
            JSONObject json = responseModel.getDataInfo();
            // getString throws a JSONException if im_token is missing, and that exception
            // propagates to the caller.
            String token = json.getString("im_token");
            responseModel.setResponseObject(token);
        }
    }

    /**
     * Parses the friend UUID list from response data (FriendInfoEntity with uuid only).
     */
    public static void parseFriendUuids(ResponseModel responseModel) throws Exception {
        if (responseModel.isValidKey()) {
            JSONArray mArray = responseModel.getDataInfo().optJSONArray("list");
            ArrayList<FriendInfoEntity> friendInfoList = new ArrayList<FriendInfoEntity>();
            // Each array element is read as a uuid string, and the resulting entities are built
            // from that uuid alone.
            for (int i = 0; i < mArray.length(); i++) {
                String uuid = mArray.optString(i);
                FriendInfoEntity friendInfo = new FriendInfoEntity(uuid);
                friendInfoList.add(friendInfo);
            }
            responseModel.setResponseObject(friendInfoList);
        }
    }

    /**
     * Parses batch friend details (uuid, account name and avatar).
     */
    public static void parseFriendDetails(ResponseModel responseModel) throws Exception {
        if (responseModel.isValidKey()) {
            String key = responseModel.getDataExtraInfo().getString("key");

            JSONObject jsonData = responseModel.getDataInfo();
            JSONArray mArray = jsonData.optJSONArray("list");
            String timestamp = jsonData.optString("timestamp");
            ArrayList<FriendInfoEntity> friendInfoList = new ArrayList<FriendInfoEntity>();
            for (int i = 0; i < mArray.length(); i++) {
                JSONObject jsonUser = mArray.optJSONObject(i);
                String uuid = jsonUser.optString("uuid");
                String nick = jsonUser.optString("account_name");
                String avatar = jsonUser.optString("avatar");
                // Avatars go through ImageUrlUtils.toUrl120 before they are stored, the same way
                // updateFriendList handles them.
                avatar = ImageUrlUtils.toUrl120(avatar);

                FriendInfoEntity friendInfo = new FriendInfoEntity(uuid);
                friendInfo.setAccount_name(nick);
                friendInfo.setAvatar(avatar);
                friendInfoList.add(friendInfo);
            }
            responseModel.setResponseObject(friendInfoList);
        }
    }

    /**
     * Parses push config response into PushConfigEntity.
     */
    public static void parsePushConfig(ResponseModel responseModel) throws Exception {
        // Unlike the token and friend parsers, there is no isValidKey check here. optString turns
        // each missing field into an empty string.
        JSONObject dataInfo = responseModel.getDataInfo();

        PushConfigEntity config = new PushConfigEntity();
        config.setIs_scheduled(dataInfo.optString("is_scheduled"));
        config.setIs_stranger_on(dataInfo.optString("is_stranger_on"));
        config.setSchedule_from(dataInfo.optString("schedule_from"));
        config.setSchedule_to(dataInfo.optString("schedule_to"));
        config.setIs_re_replies_on(dataInfo.optString("is_re_replies_on"));
        config.setIs_reviews_on(dataInfo.optString("is_reviews_on"));
        config.setIs_replies_on(dataInfo.optString("is_replies_on"));

        responseModel.setResponseObject(config);
    }

    /**
     * Parses a list of strings from dataInfo "list" field.
     */
    public static void parseStringList(ResponseModel responseModel) throws Exception {
        // There is no key check here either. optString turns each element into its string form, so
        // numbers are stored as text.
        JSONArray mArray = responseModel.getDataInfo().optJSONArray("list");
        List<String> infoList = new ArrayList<String>();
        for (int i = 0; i < mArray.length(); ++i) {
            infoList.add(mArray.optString(i));
        }
        responseModel.setResponseObject(infoList);
    }

    /**
     * Updates the local friend list with new data from the response.
     * Updates or adds FriendInfoEntity objects, then persists the list.
     */
    public static synchronized void updateFriendList(ResponseModel responseModel) throws Exception {
        // With an invalid key the list is neither changed nor saved, and the response object is
        // left untouched.
        if (responseModel.isValidKey()) {
            ArrayList<FriendInfoEntity> friendInfoList = ChatSessionStore.getFriendList();
            ArrayList<FriendInfoEntity> newfriendInfoList = new ArrayList<FriendInfoEntity>();
            JSONObject dataInfo = responseModel.getDataInfo();

            // Merge batch friend details into the local friend list
            JSONArray mArray = dataInfo.optJSONArray("list");
            for (int i = 0; i < mArray.length(); ++i) {
                FriendInfoEntity updateFriend = new FriendInfoEntity();
                JSONObject fObj = mArray.getJSONObject(i);
                updateFriend.setUuid(fObj.optString("uuid"));
                updateFriend.setAccount_name(fObj.optString("account_name"));
                updateFriend.setAvatar(ImageUrlUtils.toUrl120(fObj.optString("avatar")));
                updateFriend.setSex_type(fObj.optString("sex_type"));
                updateFriend.setAccount_actor(fObj.optString("account_actor"));
                updateFriend.setAccount_level(fObj.optString("account_level"));
                // is_history is true only for the exact string "1"; a missing or empty value gives
                // false.
                updateFriend.setIs_history("1".equals(fObj.optString("is_history")) ? true : false);
                // Removing and then adding replaces the matching entry, matched by
                // FriendInfoEntity.equals, with the fresh one and moves it to the end. If nothing
                // matches, the remove does nothing and the entry is simply appended. Example:
                // local [A, B, C] and a reply listing B gives [A, C, B-new]. Fields the reply
                // lacks, such as relation type, come from the new entity, not from the one it
                // replaced.
                friendInfoList.remove(updateFriend);
                friendInfoList.add(updateFriend);
                newfriendInfoList.add(updateFriend);
            }

            // Save local database
            ChatSessionStore.saveFriendList(friendInfoList);

            // Only the entities from this reply are returned, not the whole merged list.
            responseModel.setResponseObject(newfriendInfoList);
        }
    }
}
