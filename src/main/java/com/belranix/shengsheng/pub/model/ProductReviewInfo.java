/*
 * Plain holder for one product review: spec text, the nickname shown, review content and date, all
 * stored as strings.
 */
package com.belranix.shengsheng.pub.model;

public class ProductReviewInfo {

    private String auctionSku;//宝贝规格
    private String displayUserNick;
    private String rateContent;
    /**
     * rateDate is kept as text; no date parsing happens here.
     */
    private String rateDate;

    public String getAuctionSku() {
        return auctionSku;
    }

    public void setAuctionSku(String auctionSku) {
        this.auctionSku = auctionSku;
    }

    public String getDisplayUserNick() {
        return displayUserNick;
    }

    public void setDisplayUserNick(String displayUserNick) {
        this.displayUserNick = displayUserNick;
    }

    public String getRateContent() {
        return rateContent;
    }

    public void setRateContent(String rateContent) {
        this.rateContent = rateContent;
    }

    public String getRateDate() {
        return rateDate;
    }

    public void setRateDate(String rateDate) {
        this.rateDate = rateDate;
    }

    /**
     * Sets all four fields; the empty constructor leaves them null.
     */
    public ProductReviewInfo(String auctionSku, String displayUserNick,
                             String rateContent, String rateDate) {
        super();
        this.auctionSku = auctionSku;
        this.displayUserNick = displayUserNick;
        this.rateContent = rateContent;
        this.rateDate = rateDate;
    }

    /**
     * Needed alongside the four-argument constructor, because declaring any constructor removes
     * the implicit no-argument one.
     */
    public ProductReviewInfo() {
    }
}
