/*
 * Entries of a mixed category list report view type 0, 1 or 2 through getViewType.
 */
package com.belranix.shengsheng.forum.model;

public interface MultiForumCategoryBean {
    public static final int TYPE_CATEGORY = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_TITLE = 2;

    int getViewType();

}
