/*
 * Serializable vote entry: id, title, an int account count and a string option count.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class ForumHomeRecommendVoteInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * accountCount is an int, 0 until set, while optionCount is a string; e.g. optionCount "3"
     * must be parsed before it can be compared with an accountCount of 3.
     */
    private int accountCount;
    private String id;
    private String optionCount;
    private String title;

    public int getAccountCount() {
        return accountCount;
    }

    public void setAccountCount(int accountCount) {
        this.accountCount = accountCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOptionCount() {
        return optionCount;
    }

    public void setOptionCount(String optionCount) {
        this.optionCount = optionCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
