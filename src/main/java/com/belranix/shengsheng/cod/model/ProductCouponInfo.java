/*
 * Holds one coupon's text values, its 0-or-1 status and a tag string, with one getter and setter
 * per field.
 */
package com.belranix.shengsheng.cod.model;

public class ProductCouponInfo {
    private String couponNum;                    //优惠券面值
    private String endTime;                        //优惠券过期时间
    private String product_uuid;                //优惠券商品条形码编号
    private int status;                            //  1:已使用  0 ：未使用
    private String useType;                        //优惠券使用状态
    private String use_condition;                //优惠券使用条件
    private String tag;                            //选中标签

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Any int is stored as given, so values other than 0 and 1 are kept unchanged.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public String getUseType() {
        return useType;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setUse_condition(String use_condition) {
        this.use_condition = use_condition;
    }

    public String getUse_condition() {
        return use_condition;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setProduct_uuid(String product_uuid) {
        this.product_uuid = product_uuid;
    }

    public String getProduct_uuid() {
        return product_uuid;
    }
}
