/*
 * Serializable user entry holding an account name and an avatar. isNullDate tells blank padding
 * entries from real ones.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class ApplySuccessUserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String accountName;
    private String avatar;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * true for the blank items that fill up the last grid row, which carry no user.
     */
    public boolean isNullDate() {
        // Only the avatar is checked, so an entry with an accountName but no avatar still counts
        // as blank.
        return avatar == null;
    }

}
