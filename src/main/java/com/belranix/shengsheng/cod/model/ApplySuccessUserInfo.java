package com.belranix.shengsheng.cod.model;

public class ApplySuccessUserInfo {
    private String accountName;
    private String avatar;
    private boolean nullDate;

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

    public boolean isNullDate() {
        return nullDate;
    }

    public void setNullDate(boolean nullDate) {
        this.nullDate = nullDate;
    }
}
