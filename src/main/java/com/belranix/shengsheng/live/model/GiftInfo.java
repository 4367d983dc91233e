/*
 * Pairs a gift id with its combo value, both held as unvalidated strings behind plain getters and
 * setters.
 */
package com.belranix.shengsheng.live.model;

public class GiftInfo {

    private String giftId;
    private String giftCombo;

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftCombo(String giftCombo) {
        this.giftCombo = giftCombo;
    }

    public String getGiftCombo() {
        return giftCombo;
    }
}
