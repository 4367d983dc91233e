/*
 * Serializable rank row for a guess: account, avatar, nickname, level, coin, guess option, type,
 * user type and win rate. The same class also carries topThreeRankList, a list of further
 * ForumGuessRankInfo rows, so one object can hold both a single entry and a nested top-three list.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ForumGuessRankInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String accountId;
    private String avatar;
    /**
     * coin, type and winRate are ints that read 0 when never set, which cannot be told apart from
     * a real zero.
     */
    private int coin;
    private String guessOption;
    private String level;
    private String nickname;
    /**
     * The nested rows are of this same type; Java serialization writes the whole tree and tracks
     * objects it has already written, so a row that appears twice is stored once.
     */
    private ArrayList<ForumGuessRankInfo> topThreeRankList;
    private int type;
    private String userType;
    private int winRate;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getGuessOption() {
        return guessOption;
    }

    public void setGuessOption(String guessOption) {
        this.guessOption = guessOption;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public ArrayList<ForumGuessRankInfo> getTopThreeRankList() {
        return topThreeRankList;
    }

    public void setTopThreeRankList(ArrayList<ForumGuessRankInfo> topThreeRankList) {
        this.topThreeRankList = topThreeRankList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public int getWinRate() {
        return winRate;
    }

    public void setWinRate(int winRate) {
        this.winRate = winRate;
    }
}
