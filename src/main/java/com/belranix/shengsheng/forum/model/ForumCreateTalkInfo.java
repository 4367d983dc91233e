/*
 * Adds one string, talk_id, to the serialized fields of ForumCreateInfo; the subclass keeps its
 * own serialVersionUID of 1L.
 */
package com.belranix.shengsheng.forum.model;

/**
 * What a new talk content sends: the fields of a new post (cid and title stay unset) plus the
 * talk it belongs to.
 */
public class ForumCreateTalkInfo extends ForumCreateInfo {
    private static final long serialVersionUID = 1L;
    private String talk_id;

    public String getTalk_id() {
        return talk_id;
    }

    public void setTalk_id(String talk_id) {
        this.talk_id = talk_id;
    }
}
