/*
 * Serializable wrapper around one int count, which reads 0 until setCount is called.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class ForumGiftInfoCount implements Serializable {
    private static final long serialVersionUID = 1L;
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
