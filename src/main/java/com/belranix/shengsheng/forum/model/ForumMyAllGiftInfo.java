/*
 * Serializable tally for one gift: its name, its icon and a count.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class ForumMyAllGiftInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * count is a string, so totals across gifts need parsing; "2" plus "3" as strings concatenates
     * to "23" rather than 5.
     */
    private String count;
    private String giftIcon;
    private String giftName;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }
}
