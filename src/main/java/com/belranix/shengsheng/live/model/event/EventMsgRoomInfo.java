/*
 * Mutable snapshot of a live room's status code and six counters, set field by field and read back
 * through matching getters. Every value is held as a String, so no arithmetic, range check or
 * parsing happens here; empty or non-numeric text passes through unchanged and fields never set
 * stay null.
 */
package com.belranix.shengsheng.live.model.event;

public class EventMsgRoomInfo extends EventMsgBase {
    private String statusCode;          // 状态码
    private String cheerTotal;          // 金币
    /**
     * Kept separate from cheerTotal; the two totals are set and read independently and nothing
     * here relates one to the other.
     */
    private String realCheerTotal;      // 真实金币
    private String profitTotal;         // 狮钻数
    private String nickNum;             // 麦序
    private String loginNum;            // 回放-进入直播间的人数
    private String charmNum;            // 魅力值

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setCheerTotal(String cheerTotal) {
        this.cheerTotal = cheerTotal;
    }

    public String getCheerTotal() {
        return cheerTotal;
    }

    public void setProfitTotal(String profitTotal) {
        this.profitTotal = profitTotal;
    }

    public String getProfitTotal() {
        return profitTotal;
    }

    public void setNickNum(String nickNum) {
        this.nickNum = nickNum;
    }

    public String getNickNum() {
        return nickNum;
    }

    public void setLoginNum(String loginNum) {
        this.loginNum = loginNum;
    }

    public String getLoginNum() {
        return loginNum;
    }

    public void setRealCheerTotal(String realCheerTotal) {
        this.realCheerTotal = realCheerTotal;
    }

    public String getRealCheerTotal() {
        return realCheerTotal;
    }

    public void setCharmNum(String charmNum) {
        this.charmNum = charmNum;
    }

    public String getCharmNum() {
        return charmNum;
    }

    @Override
    public String toString() {
        // Prints all seven fields in declaration order, quoting each value, so a null field shows
        // as 'null' and an empty one as ''.
        return "EventMsgRoomInfo{" +
                "statusCode='" + statusCode + '\'' +
                ", cheerTotal='" + cheerTotal + '\'' +
                ", realCheerTotal='" + realCheerTotal + '\'' +
                ", profitTotal='" + profitTotal + '\'' +
                ", nickNum='" + nickNum + '\'' +
                ", loginNum='" + loginNum + '\'' +
                ", charmNum='" + charmNum + '\'' +
                '}';
    }


}
