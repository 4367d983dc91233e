/*
 * Carries coin amounts as plain ints, each with a getter and setter: one amount for a new account,
 * per-action amounts for sharing, inviting, posting and mail, and a share maximum.
 */
package com.belranix.shengsheng.mine.model;

public class MineCoinInfo {

    /**
     * Every field is 0 until set, and the setters store values unchecked, so a negative amount or
     * a singleShareCoin above maxShareCoin is kept as given.
     */
    private int newAccountCoin;

    public int getNewAccountCoin() {
        return newAccountCoin;
    }

    public void setNewAccountCoin(int newAccountCoin) {
        this.newAccountCoin = newAccountCoin;
    }
    private int maxShareCoin;

    public int getMaxShareCoin() {
        return maxShareCoin;
    }

    public void setMaxShareCoin(int maxShareCoin) {
        this.maxShareCoin = maxShareCoin;
    }
    private int singleShareCoin;

    public int getSingleShareCoin() {
        return singleShareCoin;
    }
    public void setSingleShareCoin(int singleShareCoin) {
        this.singleShareCoin = singleShareCoin;
    }
    private int singleInviteCoin;

    public int getSingleInviteCoin() {
        return singleInviteCoin;
    }

    public void setSingleInviteCoin(int singleInviteCoin) {
        this.singleInviteCoin = singleInviteCoin;
    }
    private int singlePostCoin;

    public int getSinglePostCoin() {
        return singlePostCoin;
    }

    public void setSinglePostCoin(int singlePostCoin) {
        this.singlePostCoin = singlePostCoin;
    }

    private int singleMailCoin;

    public int getSingleMailCoin() {
        return singleMailCoin;
    }

    public void setSingleMailCoin(int singleMailCoin) {
        this.singleMailCoin = singleMailCoin;
    }
}
