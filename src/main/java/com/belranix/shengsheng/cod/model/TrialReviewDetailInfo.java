/*
 * Holds the details of a trial item for display: names and status text, a price as a String,
 * application start and end times, several counts and int flags, two string lists and two
 * PostModuleInfos lists. It is a Serializable bean with only getters and setters, so any rules on
 * the values come from whoever fills it. List fields stay null until they are set, and getters
 * return them as stored.
 */
package com.belranix.shengsheng.cod.model;

import com.belranix.shengsheng.forum.model.PostModuleInfos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 试用详情Info
 */
public class TrialReviewDetailInfo implements Serializable {

    /**
     * Several fields share each declaration line. Naming mixes snake_case with camelCase
     * (userName), and the accessors keep each field's exact spelling, as in getPic_url_List. When
     * adding or renaming a field, update the matching getter and setter to match.
     */
    private String show_name, goods_id, status_code, status_title,userName,btn_name;
    private String goods_price;
    /**
     * These times are longs with no unit stated here, so code that compares or formats them must
     * agree with the producer on the unit. Both default to 0 when never set.
     */
    private long application_start_time, application_end_time;
    /**
     * These ints default to 0 when unset, so a missing value cannot be told apart from a real
     * zero. Flags such as has_bound_goods and is_appliable are ints, not booleans.
     */
    private int success_user_count, user_count, article_count, has_bound_goods,goods_quantity,tqcoin_cost,is_appliable;
    private List<String> pic_url_List, criteria_description_List;
    /**
     * Serializing an instance with these lists set requires PostModuleInfos to be Serializable;
     * otherwise a NotSerializableException is raised.
     */
    private ArrayList<PostModuleInfos> imgList, postModuleList;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBtn_name() {
        return btn_name;
    }

    public void setBtn_name(String btn_name) {
        this.btn_name = btn_name;
    }

    public long getApplication_end_time() {
        return application_end_time;
    }

    public void setApplication_end_time(long application_end_time) {
        this.application_end_time = application_end_time;
    }

    public long getApplication_start_time() {
        return application_start_time;
    }

    public void setApplication_start_time(long application_start_time) {
        this.application_start_time = application_start_time;
    }

    public int getArticle_count() {
        return article_count;
    }

    public void setArticle_count(int article_count) {
        this.article_count = article_count;
    }

    public List<String> getCriteria_description_List() {
        return criteria_description_List;
    }

    public void setCriteria_description_List(List<String> criteria_description_List) {
        this.criteria_description_List = criteria_description_List;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public int getGoods_quantity() {
        return goods_quantity;
    }

    public void setGoods_quantity(int goods_quantity) {
        this.goods_quantity = goods_quantity;
    }

    public int getHas_bound_goods() {
        return has_bound_goods;
    }

    public void setHas_bound_goods(int has_bound_goods) {
        this.has_bound_goods = has_bound_goods;
    }

    public ArrayList<PostModuleInfos> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<PostModuleInfos> imgList) {
        this.imgList = imgList;
    }

    public int getIs_appliable() {
        return is_appliable;
    }

    public void setIs_appliable(int is_appliable) {
        this.is_appliable = is_appliable;
    }

    public List<String> getPic_url_List() {
        return pic_url_List;
    }

    public void setPic_url_List(List<String> pic_url_List) {
        this.pic_url_List = pic_url_List;
    }

    public ArrayList<PostModuleInfos> getPostModuleList() {
        return postModuleList;
    }

    public void setPostModuleList(ArrayList<PostModuleInfos> postModuleList) {
        this.postModuleList = postModuleList;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public String getStatus_title() {
        return status_title;
    }

    public void setStatus_title(String status_title) {
        this.status_title = status_title;
    }

    /**
     * success_user_count and user_count have separate setters with no check between them, so
     * nothing here ties one value to the other.
     */
    public int getSuccess_user_count() {
        return success_user_count;
    }

    public void setSuccess_user_count(int success_user_count) {
        this.success_user_count = success_user_count;
    }

    public int getTqcoin_cost() {
        return tqcoin_cost;
    }

    public void setTqcoin_cost(int tqcoin_cost) {
        this.tqcoin_cost = tqcoin_cost;
    }

    public int getUser_count() {
        return user_count;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }
}
