/*
 * Serializable bet option: name, bettor count, odds, the amount bet, the largest allowed bet, and
 * flags for whether a bet was placed and whether it succeeded. Values are only stored. The setters
 * do not compare betCoin with maxCanBetQuCion or link the two flags, so callers enforce those
 * rules.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class ForumGuessInfo implements Serializable {
	private String id;
	private String name;//  下注名称
	private int guessUserCount;// 下注人数
	private boolean isGuessed;// 是否被下注
	private int betCoin;// 下注TQ币
	private boolean isGuessSuccess;// 是否下注成功
	private String guessSuccesscoin;// 下注成功label
	/**
	 * The odds are a String; convert them before computing any payout.
	 */
	private String odds;// 下注赔率
	private int maxCanBetQuCion;//最大下注TQ币
	
	public void setOdds(String odds) {
		this.odds = odds;
	}

	public String getOdds() {
		return odds;
	}

	public int getMaxCanBetQuCion() {
		return maxCanBetQuCion;
	}

	public void setMaxCanBetQuCion(int maxCanBetQuCion) {
		this.maxCanBetQuCion = maxCanBetQuCion;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getGuessUserCount() {
		return guessUserCount;
	}

	public void setGuessUserCount(int guessUserCount) {
		this.guessUserCount = guessUserCount;
	}

	public boolean isGuessed() {
		return isGuessed;
	}

	/**
	 * The setters are setIsGuessed and setIsGuessSuccess while the getters are isGuessed and
	 * isGuessSuccess, so rename both sides together.
	 */
	public void setIsGuessed(boolean isGuessed) {
		this.isGuessed = isGuessed;
	}

	public int getBetCoin() {
		return betCoin;
	}

	public void setBetCoin(int betCoin) {
		this.betCoin = betCoin;
	}

	public boolean isGuessSuccess() {
		return isGuessSuccess;
	}

	public void setIsGuessSuccess(boolean isGuessSuccess) {
		this.isGuessSuccess = isGuessSuccess;
	}

	public String getGuessSuccesscoin() {
		return guessSuccesscoin;
	}

	public void setGuessSuccesscoin(String guessSuccesscoin) {
		this.guessSuccesscoin = guessSuccesscoin;
	}
}
