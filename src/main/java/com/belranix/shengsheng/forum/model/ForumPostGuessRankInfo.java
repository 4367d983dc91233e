/*
 * Holds two ranking lists of ForumGuessRankInfo entries, involveRankList and bonusRankList, plus
 * the isInvolveRank flag. The lists start null and are stored and returned by reference, and the
 * flag defaults to false.
 */
package com.belranix.shengsheng.forum.model;

import java.util.ArrayList;

public class ForumPostGuessRankInfo {
    private boolean isInvolveRank;
    private ArrayList<ForumGuessRankInfo> involveRankList;
    private ArrayList<ForumGuessRankInfo> bonusRankList;

    public boolean isInvolveRank() {
        return isInvolveRank;
    }

    public void setIsInvolveRank(boolean isInvolveRank) {
        this.isInvolveRank = isInvolveRank;
    }

    public ArrayList<ForumGuessRankInfo> getInvolveRankList() {
        return involveRankList;
    }

    public void setInvolveRankList(ArrayList<ForumGuessRankInfo> involveRankList) {
        this.involveRankList = involveRankList;
    }

    public ArrayList<ForumGuessRankInfo> getBonusRankList() {
        return bonusRankList;
    }

    public void setBonusRankList(ArrayList<ForumGuessRankInfo> bonusRankList) {
        this.bonusRankList = bonusRankList;
    }
}
