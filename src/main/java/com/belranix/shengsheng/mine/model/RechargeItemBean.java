/*
 * Pairs an int amount with display text built in the constructor by dividing by 100.0; for
 * example, 600 gives "￥6.0(600趣豆)".
 */
package com.belranix.shengsheng.mine.model;

public class RechargeItemBean {

    public RechargeItemBean(int num) {
        this.num = num;
        setNumDesc(num);
    }

    private int num;

    public int getNum() {
        return num;
    }

    /**
     * Changes only num; numDesc keeps the old text until setNumDesc is called.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public String getNumDesc() {
        return numDesc;
    }

    public void setNumDesc(int num) {
        this.numDesc = "￥" + num / 100.d + "(" + num + "趣豆)";
    }

    private String numDesc;

}
