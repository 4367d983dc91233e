/*
 * Mutable holder for one displayed entry: a user's avatar and account id, an image resource id,
 * and a flag marking the trailing "more" entry. The setters store values as given, with no checks.
 */
package com.belranix.shengsheng.live.model.event;

public class EventMsgDevoteInfo {
    private String avatar;          // 用户头像
    private String accountUuid;     // 用户code
    private boolean isMore;         // 是否是末尾view
    private int resId;              // 图片资源id

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    /**
     * The flag written here is read back through getInMore; both use the isMore field.
     */
    public void setIsMore(boolean in) {
        isMore = in;
    }

    public boolean getInMore() {
        return isMore;
    }

    public void setResid(int resid) {
        resId = resid;
    }

    public int getResId() {
        return resId;
    }
}
