/*
 * Carries one vote option as a serializable value: its id, its option name, its vote count and
 * whether it is marked as voted. Every accessor stores the value as given.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class ForumVoteInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private boolean isVoted;
    private String optionName;
    /**
     * Stored as given, so nothing here keeps it non-negative or in step with the isVoted flag.
     */
    private int voteCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isVoted() {
        return isVoted;
    }

    public void setIsVoted(boolean isVoted) {
        this.isVoted = isVoted;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }
}
