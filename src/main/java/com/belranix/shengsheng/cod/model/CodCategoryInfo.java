/*
 * Describes a category entry: an id and name, a remote image URL and/or a local default image id,
 * and isHot and isAll flags held as Strings. Each constructor sets a different subset of fields,
 * and any field not set stays null. Code that shows the image must therefore handle whichever of
 * imgUrl and defaultImgId was left null.
 */
package com.belranix.shengsheng.cod.model;

public class CodCategoryInfo {
    /**
     * An Integer rather than int, so it is null, not 0, when a constructor without it is used.
     */
    private Integer defaultImgId;
    private String id;
    private String imgUrl;
    private String categoryName;
    private String isAll;
    private String isHot;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Integer getDefaultImgId() {
        return this.defaultImgId;
    }

    public void setDefaultImgId(Integer defaultImgId) {
        this.defaultImgId = defaultImgId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getIsHot() {
        return this.isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getIsAll() {
        return this.isAll;
    }

    public void setIsAll(String isAll) {
        this.isAll = isAll;
    }

    public CodCategoryInfo(String id, String categoryName, String imgUrl, Integer defaultImgId) {
        this.id = id;
        this.categoryName = categoryName;
        this.imgUrl = imgUrl;
        this.defaultImgId = defaultImgId;
    }

    /**
     * Sets the local image id only; imgUrl stays null.
     */
    public CodCategoryInfo(String categoryId, String categoryName, Integer defaultImgId) {
        this.categoryName = categoryName;
        this.defaultImgId = defaultImgId;
        this.id = categoryId;
    }

    /**
     * Sets the image URL only; defaultImgId stays null.
     */
    public CodCategoryInfo(String categoryId, String categoryName, String imgUrl) {
        this.categoryName = categoryName;
        this.imgUrl = imgUrl;
        this.id = categoryId;
    }

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public CodCategoryInfo() {
    }
}
