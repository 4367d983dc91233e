/*
 * Holds a post title and its title_type level, and applies both to a TextView: setTitleTextByType
 * hides the view when the title is empty, otherwise sets the text and picks a size by level.
 */
package com.belranix.shengsheng.forum.model;

import android.view.View;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;

import java.io.Serializable;

/**
 * 话题标题
 */
public class PostTitleInfo implements Serializable {
    /**
     * These are the levels compared against title_type; any other value, including the default
     * zero, falls through to the largest size.
     */
    public static final int TITLE_TYPE_ONE = 1;
    public static final int TITLE_TYPE_TWO = 2;
    public static final int TITLE_TYPE_THREE = 3;
    private String title;
    private int title_type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitle_type() {
        return title_type;
    }

    public void setTitle_type(int title_type) {
        this.title_type = title_type;
    }

    public void setTitleTextByType(TextView textView) {
        if (StringUtils.isEmpty(title)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(title);
            // Type three replaces the plain text just set with a bullet-prefixed copy. Sizes are
            // in scaled pixels, so level three shows at 17, level two at 20 and everything else at
            // 24.
            if (title_type == TITLE_TYPE_THREE) {
                textView.setText("• " + title);
                textView.setTextSize(17);
            } else if (title_type == TITLE_TYPE_TWO) {
                textView.setTextSize(20);
            } else {
                textView.setTextSize(24);
            }
        }
    }
}
