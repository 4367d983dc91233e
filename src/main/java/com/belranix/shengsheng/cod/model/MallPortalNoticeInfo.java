/*
 * Holds one notice line: tag text with an int tag_color, content and a relaction string, all
 * through plain get/set pairs.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

/**
 * 首页公告
 */
public class MallPortalNoticeInfo implements Serializable {
    private String tag;
    /**
     * tag_color reads 0 when unset, and its format is never checked.
     */
    private int tag_color;
    private String content;
    private String relaction;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getTag_color() {
        return tag_color;
    }

    public void setTag_color(int tag_color) {
        this.tag_color = tag_color;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }

}
