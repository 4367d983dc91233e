/*
 * Holds the result of a guess round: an id, a status string, the coins won and the ForumGuessInfo
 * entries behind it. Getters hand back the stored references, so changing the returned list
 * changes this object.
 */
package com.belranix.shengsheng.forum.model;

import java.util.ArrayList;

public class ForumGuessResultInfo {
    private String guessResultId;
    private String guessStatus;
    /**
     * Defaults to 0 until setWinCoin is called.
     */
    private int winCoin;
    private ArrayList<ForumGuessInfo> guessList;

    public String getGuessResultId() {
        return guessResultId;
    }

    public void setGuessResultId(String guessResultId) {
        this.guessResultId = guessResultId;
    }

    public String getGuessStatus() {
        return guessStatus;
    }

    public void setGuessStatus(String guessStatus) {
        this.guessStatus = guessStatus;
    }

    public ArrayList<ForumGuessInfo> getGuessList() {
        return guessList;
    }

    public void setGuessList(ArrayList<ForumGuessInfo> guessList) {
        this.guessList = guessList;
    }

    public int getWinCoin() {
        return winCoin;
    }

    public void setWinCoin(int winCoin) {
        this.winCoin = winCoin;
    }
}
