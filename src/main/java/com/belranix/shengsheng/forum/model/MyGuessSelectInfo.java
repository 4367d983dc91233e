/*
 * Holds one selected guess: its id, its name, the odds and the coins bet. Odds and bet amount are
 * kept as strings, so any number parsing or rounding is left to the code that reads them.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class MyGuessSelectInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String betCoin;
    private String id;
    private String name;
    private String odds;

    public String getBetCoin() {
        return betCoin;
    }

    public void setBetCoin(String betCoin) {
        this.betCoin = betCoin;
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

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }
}
