/*
 * Holds the data for a group-buy event detail: title, description, group price, goods_pricel,
 * goods and attribute ids, participant number, banner pictures, tips, a describe URL,
 * captain_promo and two lists of PostModuleInfos. Each accessor reads or writes one field, with no
 * checks and no derived values.
 */
package com.belranix.shengsheng.cod.model;

import com.belranix.shengsheng.forum.model.PostModuleInfos;
import com.belranix.shengsheng.pub.model.BannerInfo;

import java.util.ArrayList;
import java.util.List;

public class PintuanEventDetailInfo {

    private String title;

    private String description;

    private String pintuan_price;

    private String goods_pricel;

    private String goods_id;

    private String goods_attr_id;

    /**
     * Defaults to 0 when never set.
     */
    private int participant_number;

    /**
     * Typed as List, while imgList and postModuleList are ArrayList, so their setters accept only
     * ArrayList instances.
     */
    private List<BannerInfo> pic_list;

    private String tips;

    /**
     * Stored and returned by reference, so changes to the returned list change this object.
     */
    private ArrayList<PostModuleInfos> imgList;

    private String pintuan_describe_url;

    private String captain_promo;

    /**
     * Like imgList, this list is shared with callers rather than copied.
     */
    private ArrayList<PostModuleInfos> postModuleList;

    public String getGoods_attr_id() {
        return goods_attr_id;
    }

    public void setGoods_attr_id(String goods_attr_id) {
        this.goods_attr_id = goods_attr_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_pricel() {
        return goods_pricel;
    }

    public void setGoods_pricel(String goods_pricel) {
        this.goods_pricel = goods_pricel;
    }

    public ArrayList<PostModuleInfos> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<PostModuleInfos> imgList) {
        this.imgList = imgList;
    }

    public int getParticipant_number() {
        return participant_number;
    }

    public void setParticipant_number(int participant_number) {
        this.participant_number = participant_number;
    }

    public List<BannerInfo> getPic_list() {
        return pic_list;
    }

    public void setPic_list(List<BannerInfo> pic_list) {
        this.pic_list = pic_list;
    }

    public String getPintuan_describe_url() {
        return pintuan_describe_url;
    }

    public void setPintuan_describe_url(String pintuan_describe_url) {
        this.pintuan_describe_url = pintuan_describe_url;
    }

    public String getPintuan_price() {
        return pintuan_price;
    }

    public void setPintuan_price(String pintuan_price) {
        this.pintuan_price = pintuan_price;
    }

    public ArrayList<PostModuleInfos> getPostModuleList() {
        return postModuleList;
    }

    public void setPostModuleList(ArrayList<PostModuleInfos> postModuleList) {
        this.postModuleList = postModuleList;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setCaptain_promo(String captain_promo) {
        this.captain_promo = captain_promo;
    }

    public String getCaptain_promo() {
        return captain_promo;
    }
}
