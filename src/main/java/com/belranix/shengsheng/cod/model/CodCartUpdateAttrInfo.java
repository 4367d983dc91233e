/*
 * Represents one attribute selection inside a cart update, written by Gson under the keys attr_id
 * and goods_attr_id. The constructor takes goodsAttrId first and attrId second, the reverse of the
 * field order. Swapping the arguments at a call site silently swaps the two values that are sent.
 */
package com.belranix.shengsheng.cod.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CodCartUpdateAttrInfo implements Serializable {
    private static final long serialVersionUID = 1;
    @Expose
    @SerializedName("attr_id")
    private String attrId;
    @Expose
    @SerializedName("goods_attr_id")
    private String goodsAttrId;

    public CodCartUpdateAttrInfo(String goodsAttrId, String attrId) {
        this.goodsAttrId = goodsAttrId;
        this.attrId = attrId;
    }

    public String getGoodsAttrId() {
        return this.goodsAttrId;
    }

    public void setGoodsAttrId(String goodsAttrId) {
        this.goodsAttrId = goodsAttrId;
    }

    public String getAttrId() {
        return this.attrId;
    }

    public void setAttrId(String attrId) {
        this.attrId = attrId;
    }
}
