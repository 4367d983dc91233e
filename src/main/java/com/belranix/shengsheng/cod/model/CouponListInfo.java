/*
 * Splits coupons into two lists, leftList and rightList. Java serialization of this object
 * succeeds only if CouponInfo is itself Serializable. With no serialVersionUID declared, the JVM
 * derives one from the class shape, so any edit to the class changes it.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;
import java.util.List;

public class CouponListInfo implements Serializable {
    private List<CouponInfo> leftList;
    private List<CouponInfo> rightList;

    public List<CouponInfo> getLeftList() {
        return leftList;
    }

    public void setLeftList(List<CouponInfo> leftList) {
        this.leftList = leftList;
    }

    public List<CouponInfo> getRightList() {
        return rightList;
    }

    public void setRightList(List<CouponInfo> rightList) {
        this.rightList = rightList;
    }
}
