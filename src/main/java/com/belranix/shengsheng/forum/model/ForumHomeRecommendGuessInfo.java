/*
 * Serializable recommended guess for the home list: id, title, image, guess type, page, totals,
 * account name, money pool fields and a list of ForumGuessInfo entries. Amounts such as betCoin,
 * moneyPool and totalCoin are strings, while page and totalUser are ints.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ForumHomeRecommendGuessInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String accountName;
    private String betCoin;
    /**
     * getGuessList returns the stored list itself, not a copy; a list that was never set stays
     * null, so callers check for null before iterating.
     */
    private ArrayList<ForumGuessInfo> guessList;
    private String guessType;
    private String id;
    private String imageUrl;
    private String moneyPool;
    private String moneyPoolName;
    /**
     * page and totalUser are ints that read 0 until set; page is held on each item.
     */
    private int page;
    private String title;
    /**
     * totalCoin is a string, so sums and comparisons need parsing first; for example "120" and
     * "95" compared as text put "120" first, since '1' sorts before '9'.
     */
    private String totalCoin;
    private int totalUser;

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setBetCoin(String betCoin) {
        this.betCoin = betCoin;
    }

    public ArrayList<ForumGuessInfo> getGuessList() {
        return guessList;
    }

    public void setGuessList(ArrayList<ForumGuessInfo> guessList) {
        this.guessList = guessList;
    }

    public String getGuessType() {
        return guessType;
    }

    public void setGuessType(String guessType) {
        this.guessType = guessType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMoneyPool(String moneyPool) {
        this.moneyPool = moneyPool;
    }

    public void setMoneyPoolName(String moneyPoolName) {
        this.moneyPoolName = moneyPoolName;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(String totalCoin) {
        this.totalCoin = totalCoin;
    }

    public int getTotalUser() {
        return totalUser;
    }

    public void setTotalUser(int totalUser) {
        this.totalUser = totalUser;
    }
}
