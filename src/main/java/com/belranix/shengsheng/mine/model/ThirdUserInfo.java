/*
 * Plain holder for one third-party account after sign-in, serializable so that it can travel to
 * the complete-info screen. Fields and accessors keep the underscore names.
 */
package com.belranix.shengsheng.mine.model;

import java.io.Serializable;

/**
 * A third-party account (QQ, WeiBo or WeChat) as the sign-in SDK reports it, handed to the
 * complete-info screen. sex_type: 1 male, 2 female.
 */
public class ThirdUserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String account_type;
    private String avatar;
    private String nickname;
    /**
     * open_id and union_id are two separate ids kept exactly as reported; this class never
     * compares them or derives one from the other.
     */
    private String open_id;
    /**
     * An int field, so a value the SDK never set reads as 0, which is neither of the documented 1
     * or 2.
     */
    private int sex_type;
    private String union_id;

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public int getSex_type() {
        return sex_type;
    }

    public void setSex_type(int sex_type) {
        this.sex_type = sex_type;
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

}

