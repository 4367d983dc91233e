/*
 * Serializable product record with string fields for price, images, favourite, review and status
 * data, filled through setters or a ten-argument constructor. Gson annotations map the JSON key
 * "pid" to id and "status" to status; the remaining fields carry no annotation. The public isCheck
 * flag holds selection state outside the getter/setter pattern.
 */
package com.belranix.shengsheng.pub.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible class changes,
     * such as added fields. Changing a field's type still breaks reading older data.
     */
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("pid")
    private String id;

    private String cid;
    private String title;
    private String cname;
    private String price;
    private String orgPrice;
    private String volume;
    private String wapDetailUrl;
    private String picUrl;
    private String picSmallUrl;
    private String favCreateTime;
    private boolean isFav;
    private List<ProductReviewInfo> reviewList;
    private String[] detailPicUrls;
    private String intro;
    private String pos;

    private String is_on_sale;

    public ProductInfo() {
    }

    /**
     * Sets the ten listed fields, with cId going to cid. cname, orgPrice, picSmallUrl, intro, pos,
     * reviewList, detailPicUrls, is_on_sale, goodsStatus and isFav keep their defaults.
     */
    public ProductInfo(String id, String cId, String title, String price,
                       String volume, String wapDetailUrl, String picUrl,
                       String favCreateTime, String status, String commitStatus) {
        super();
        this.id = id;
        this.cid = cId;
        this.title = title;
        this.price = price;
        this.volume = volume;
        this.wapDetailUrl = wapDetailUrl;
        this.picUrl = picUrl;
        this.favCreateTime = favCreateTime;
        this.status = status;
        this.commitStatus = commitStatus;
    }

    /**
     * This field is declared after the constructor but has no initializer, so the value the
     * constructor assigns is not overwritten. Under Gson its JSON key is "status".
     */
    @Expose
    @SerializedName("status")
    private String status;

    private String commitStatus;


    private String goodsStatus;

    public String getGoodsStatus() {
        return goodsStatus;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setGoodsStatus(String goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public String getIs_on_sale() {
        return is_on_sale;
    }

    public void setIs_on_sale(String is_on_sale) {
        this.is_on_sale = is_on_sale;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCommitStatus() {
        return commitStatus;
    }

    public void setCommitStatus(String commitStatus) {
        this.commitStatus = commitStatus;
    }

    public String getOrgPrice() {
        return orgPrice;
    }

    public void setOrgPrice(String orgPrice) {
        this.orgPrice = orgPrice;
    }

    // 是否已经被选中
    public boolean isCheck = false;

    public String getId() {
        return id;
    }

    /**
     * Constant with the value "shop"; this class does not use it itself.
     */
    public static final String TYPE_XJB = "shop";

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getWapDetailUrl() {
        return wapDetailUrl;
    }

    public void setWapDetailUrl(String wapDetailUrl) {
        this.wapDetailUrl = wapDetailUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getFavCreateTime() {
        return favCreateTime;
    }

    public void setFavCreateTime(String favCreateTime) {
        this.favCreateTime = favCreateTime;
    }

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean favourite) {
        this.isFav = favourite;
    }

    /**
     * Returns the stored list reference, which is null until set.
     */
    public List<ProductReviewInfo> getReviewList() {
        return reviewList;
    }

    public void setReviewList(List<ProductReviewInfo> reviewList) {
        this.reviewList = reviewList;
    }

    /**
     * Returns the stored array itself, so changes a caller makes show up in this object.
     */
    public String[] getDetailPicUrls() {
        return detailPicUrls;
    }

    /**
     * Keeps the caller's array, not a copy.
     */
    public void setDetailPicUrls(String[] detailUrls) {
        this.detailPicUrls = detailUrls;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getPicSmallUrl() {
        return picSmallUrl;
    }

    public void setPicSmallUrl(String picSmallUrl) {
        this.picSmallUrl = picSmallUrl;
    }
}
