/*
 * Holds the shake options: a remaining count, a background image string and an ArrayList of
 * ShakeWinnersInfo, each with a plain getter and setter.
 */
package com.belranix.shengsheng.cod.model;

import java.util.ArrayList;

public class ShakeOptionsInfo {

    private int remainShakeCount;//剩余摇一摇次数
    private String Shake_bg;//背景图片
    private ArrayList<ShakeWinnersInfo> winnersList;//中奖信息

    public int getRemainShakeCount() {
        return remainShakeCount;
    }

    public void setRemainShakeCount(int remainShakeCount) {
        this.remainShakeCount = remainShakeCount;
    }

    public String getShake_bg() {
        return Shake_bg;
    }

    /**
     * The field name starts with a capital S while the parameter is shake_bg, so the assignment
     * reaches the field without needing this.
     */
    public void setShake_bg(String shake_bg) {
        Shake_bg = shake_bg;
    }

    public ArrayList<ShakeWinnersInfo> getWinnersList() {
        return winnersList;
    }

    /**
     * The list is stored by reference, so later changes to it show through getWinnersList.
     */
    public void setWinnersList(ArrayList<ShakeWinnersInfo> winnersList) {
        this.winnersList = winnersList;
    }

}
