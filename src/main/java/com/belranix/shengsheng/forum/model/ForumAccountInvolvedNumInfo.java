/*
 * Holds two int counts, myGuessCount and mySpeakCount, with plain accessors; both stay 0 until
 * set.
 */
package com.belranix.shengsheng.forum.model;

public class ForumAccountInvolvedNumInfo {
    private int myGuessCount;
    private int mySpeakCount;

    public int getMyGuessCount() {
        return this.myGuessCount;
    }

    public void setMyGuessCount(int myGuessCount) {
        this.myGuessCount = myGuessCount;
    }

    public int getMySpeakCount() {
        return this.mySpeakCount;
    }

    public void setMySpeakCount(int mySpeakCount) {
        this.mySpeakCount = mySpeakCount;
    }
}
