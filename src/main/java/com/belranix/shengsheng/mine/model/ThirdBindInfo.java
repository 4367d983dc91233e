/*
 * Plain holder for the account-security screen: int flags for the password and each binding, plus
 * the bound mobile and email. The field names and their accessors keep the underscore form.
 */
package com.belranix.shengsheng.mine.model;

import java.io.Serializable;

/**
 * Account security state: password set, bound third-party accounts and the mobile; flags are 1 for yes.
 */
public class ThirdBindInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Each flag is an int, not a boolean: 1 is yes, and a field never set stays 0.
     */
    private int is_set_password;
    private int is_bind_qq;
    private int is_bind_wechat;
    private int is_bind_weibo;
    private int is_bind_mobile;
    /**
     * Kept apart from is_bind_mobile, so a mobile can be bound (1 there) while this flag is still
     * 0.
     */
    private int is_check_mobile;
    /**
     * Strings with no default, so both are null until set, for example when no mobile is bound.
     */
    private String mobile;
    private String email;

    public int getIs_set_password() {
        return is_set_password;
    }

    public void setIs_set_password(int is_set_password) {
        this.is_set_password = is_set_password;
    }

    public int getIs_bind_qq() {
        return is_bind_qq;
    }

    public void setIs_bind_qq(int is_bind_qq) {
        this.is_bind_qq = is_bind_qq;
    }

    public int getIs_bind_wechat() {
        return is_bind_wechat;
    }

    public void setIs_bind_wechat(int is_bind_wechat) {
        this.is_bind_wechat = is_bind_wechat;
    }

    public int getIs_bind_weibo() {
        return is_bind_weibo;
    }

    public void setIs_bind_weibo(int is_bind_weibo) {
        this.is_bind_weibo = is_bind_weibo;
    }

    public int getIs_bind_mobile() {
        return is_bind_mobile;
    }

    public void setIs_bind_mobile(int is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }

    public int getIs_check_mobile() {
        return is_check_mobile;
    }

    public void setIs_check_mobile(int is_check_mobile) {
        this.is_check_mobile = is_check_mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}

