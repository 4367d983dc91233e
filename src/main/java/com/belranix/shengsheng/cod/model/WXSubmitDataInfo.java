/*
 * Holds the seven string values of a payment submission: appid, partnerid, prepayid, noncestr,
 * timestamp, sign and wxPackage. Each setter stores its value unchanged, and nothing here builds,
 * orders or verifies the values, including sign.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class WXSubmitDataInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String appid;
    private String noncestr;
    private String partnerid;
    private String prepayid;
    /**
     * sign is only stored, so changing another field later leaves this value as it was.
     */
    private String sign;
    /**
     * timestamp is a String, so no unit, range or numeric check applies here.
     */
    private String timestamp;
    private String wxPackage;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getWxPackage() {
        return wxPackage;
    }

    public void setWxPackage(String wxPackage) {
        this.wxPackage = wxPackage;
    }
}
