/*
 * Holds one text paragraph of a post together with an optional list of related URLs.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;
import java.util.List;

public class PostParagraphInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String content;
    /**
     * The list is kept by reference, so later changes the caller makes to it show through
     * getRelactionUrlList.
     */
    private List<String> relactionUrlList;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getRelactionUrlList() {
        return relactionUrlList;
    }

    public void setRelactionUrlList(List<String> relactionUrlList) {
        this.relactionUrlList = relactionUrlList;
    }
}
