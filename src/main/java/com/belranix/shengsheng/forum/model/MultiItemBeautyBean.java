/*
 * Items of a mixed beauty-review list return 0 (text), 1 (review) or 2 (title bar) from
 * getViewType.
 */
package com.belranix.shengsheng.forum.model;

/**
 * <code>MultiItemBeautyBean</code>
 * <p/>
 * 美妆点评条目
 */
public interface MultiItemBeautyBean {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_REVIEW = 1;
    public static final int TYPE_TITLE_BAR = 2;

    int getViewType();
}
