/*
 * Holds one feedback thread as the detail screen reads it: the post's own fields, its picture list
 * and its replies in the order the server sent them. The two lists live on the object and have no
 * setters, so callers fill and read them through the getters. Each Reply is a small holder of
 * public fields that can be built empty or filled in one call.
 */
package com.belranix.shengsheng.mine.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One feedback post with its pictures and the replies under it, in server order.
 */
public class FeedBackDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String nickName;
    private String content;
    private String time;
    /**
     * Both lists start empty, so an object built here returns an empty list rather than null.
     */
    private ArrayList<Reply> replyList = new ArrayList<Reply>();
    private ArrayList<String> picList = new ArrayList<String>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the held list itself, so adding to it changes this object.
     */
    public ArrayList<Reply> getReplyList() {
        return replyList;
    }

    public ArrayList<String> getPicList() {
        return picList;
    }

    /**
     * One reply; userType tells the user's own replies from the service's.
     */
    public static class Reply implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Public fields with no getters; readers and writers touch them directly.
         */
        public String nickname;
        public String content;
        public String userType;

        /**
         * A no-argument constructor alongside the filling one, so a Reply can also be built empty
         * and set field by field.
         */
        public Reply() {
        }

        public Reply(String nickname, String content, String userType) {
            this.nickname = nickname;
            this.content = content;
            this.userType = userType;
        }
    }
}
