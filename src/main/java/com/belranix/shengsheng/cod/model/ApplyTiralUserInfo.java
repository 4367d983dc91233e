/*
 * Serializable pair of avatar and account_name with plain getters and setters. Nothing here checks
 * or derives a value, so both fields stay null until set.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class ApplyTiralUserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String avatar;
    private String account_name;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }
}
