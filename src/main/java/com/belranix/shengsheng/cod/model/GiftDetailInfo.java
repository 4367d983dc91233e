/*
 * Holds the detail of one gift: name, picture, price text, description address, relaction and its
 * name, a timeout, and a list of LimitPromotionInfo entries. All accessors pass values straight
 * through, with no checks.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;
import java.util.List;

public class GiftDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String describe_url;
    /**
     * The list is stored and returned as the same object, not copied, so changes made through
     * either reference show in both.
     */
    private List<LimitPromotionInfo> list;
    private String name;
    private String pic_url;
    /**
     * price is text, so it is shown as received and needs a parse for arithmetic.
     */
    private String price;
    private String relaction;
    private String relaction_name;
    /**
     * The timeout is a long kept as given; no clock check happens here.
     */
    private long timeout;

    public String getDescribe_url() {
        return describe_url;
    }

    public void setDescribe_url(String describe_url) {
        this.describe_url = describe_url;
    }

    public List<LimitPromotionInfo> getList() {
        return list;
    }

    public void setList(List<LimitPromotionInfo> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }

    public String getRelaction_name() {
        return relaction_name;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
