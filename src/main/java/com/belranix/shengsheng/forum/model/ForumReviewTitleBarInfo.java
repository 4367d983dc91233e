/*
 * Holds the review list's chosen sort type and a post-mode flag, serializable with a fixed
 * serialVersionUID.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class ForumReviewTitleBarInfo implements Serializable {
    public static final int SORT_TYPE_DEFAULT = 1;
    public static final int SORT_TYPE_WET     = 2;
    public static final int SORT_TYPE_NEW     = 3;

    private static final long serialVersionUID = 1L;
    /**
     * Starts at SORT_TYPE_DEFAULT, and isPostMode starts false.
     */
    private int     sortType   = SORT_TYPE_DEFAULT;
    private boolean isPostMode = false;

    public int getSortType() {
        return sortType;
    }

    /**
     * Accepts any int, not only the three SORT_TYPE constants.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public boolean isPostMode() {
        return isPostMode;
    }

    public void setIsPostMode(boolean isPostMode) {
        this.isPostMode = isPostMode;
    }
}
