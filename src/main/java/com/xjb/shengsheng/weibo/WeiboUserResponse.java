/*
 * Reads the id, names, gender and avatar from a users/show JSON object, each defaulting to an
 * empty string.
 */
package com.xjb.shengsheng.weibo;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The fields of a users/show response that sign-in uses. parse returns null for an empty or
 * unreadable body.
 */
public class WeiboUserResponse {
    public String id;
    public String nickname;
    public String screenName;
    public String gender;
    public String avatarUrl;

    public static WeiboUserResponse parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            WeiboUserResponse user = new WeiboUserResponse();
            // Prefers idstr and falls back to id, which optString converts to text, and then to
            // empty.
            user.id = object.optString("idstr", object.optString("id", ""));
            user.nickname = object.optString("name", "");
            user.screenName = object.optString("screen_name", "");
            user.gender = object.optString("gender", "");
            // Prefers avatar_large, then profile_image_url, then empty.
            user.avatarUrl = object.optString("avatar_large", object.optString("profile_image_url", ""));
            return user;
        } catch (Exception e) {
            return null;
        }
    }
}
