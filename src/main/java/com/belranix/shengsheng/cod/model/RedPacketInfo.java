/*
 * Holds two amounts, hongbao_amount and remain_amount, as Strings with plain accessors.
 */
package com.belranix.shengsheng.cod.model;

public class RedPacketInfo {
    private String hongbao_amount;

    public String getHongbao_amount() {
        return hongbao_amount;
    }

    public void setHongbao_amount(String hongbao_amount) {
        this.hongbao_amount = hongbao_amount;
    }

    public String getRemain_amount() {
        return remain_amount;
    }

    public void setRemain_amount(String remain_amount) {
        this.remain_amount = remain_amount;
    }

    /**
     * The field being declared after its accessors does not affect them.
     */
    private String remain_amount;
}
