/*
 * Serializable, cloneable category entry: display data such as name, image, introduction and
 * activeness, plus flags for list rows. Identity rests on id alone, because equals() and
 * hashCode() ignore every other field. Two entries with the same id therefore match in sets, maps
 * and list lookups even when their names or flags differ. clone() makes a field-by-field copy.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class ForumCategoryInfo implements MultiForumCategoryBean, Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String image;
    private String introduction;
    private String tag;
    private String activeness;
    private boolean isAttention;
    /**
     * Explicit defaults: this flag starts false and the last-item line flag below starts true,
     * unlike the other booleans.
     */
    private boolean isAddDeleteCircleBtnGone = false;// 是否去掉添加删除圈子按钮
    private boolean isLastItemLineVisible = true;
    private String genderType;
	/**
	 * Stored as a String, not a boolean, and its accessors keep the Is prefix: getIsCouldPost and
	 * setIsCouldPost.
	 */
	private String isCouldPost;// 是否可发帖
	/**
	 * Read through isAddMoreCircle() but written through setIsAddMoreCircle(), so the getter and
	 * setter names differ.
	 */
	private boolean isAddMoreCircle;// 全部圈子
    private String posHomeRecommendCircle;// 首页推荐圈子的位置
    private int position;// 当前圈子的位置
    private boolean postAdlet;// 发帖标签
    
    public ForumCategoryInfo() {
	}
    
    /**
     * Sets only id and name. Every other field keeps its default, including the two explicit
     * defaults above.
     */
    public ForumCategoryInfo(String id, String name) {
    	this.id = id;
    	this.name = name;
    }

    public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isPostAdlet() {
		return postAdlet;
	}

	public void setPostAdlet(boolean postAdlet) {
		this.postAdlet = postAdlet;
	}

	public String getPosHomeRecommendCircle() {
		return posHomeRecommendCircle;
	}

	public void setPosHomeRecommendCircle(String posHomeRecommendCircle) {
		this.posHomeRecommendCircle = posHomeRecommendCircle;
	}

	public boolean isAddMoreCircle() {
		return isAddMoreCircle;
	}

	public void setIsAddMoreCircle(boolean isAddMoreCircle) {
		this.isAddMoreCircle = isAddMoreCircle;
	}

	public String getGenderType() {
		return genderType;
	}

	public void setGenderType(String genderType) {
		this.genderType = genderType;
	}

	public String getIsCouldPost() {
		return isCouldPost;
	}

	public void setIsCouldPost(String isCouldPost) {
		this.isCouldPost = isCouldPost;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getActiveness() {
		return activeness;
	}

	public void setActiveness(String activeness) {
		this.activeness = activeness;
	}

	public boolean isAttention() {
		return isAttention;
	}

	public void setAttention(boolean isAttention) {
		this.isAttention = isAttention;
	}

	public boolean isAddDeleteCircleBtnGone() {
		return isAddDeleteCircleBtnGone;
	}

	public void setAddDeleteCircleBtnGone(boolean isAddDeleteCircleBtnGone) {
		this.isAddDeleteCircleBtnGone = isAddDeleteCircleBtnGone;
	}

	public boolean isLastItemLineVisible() {
		return isLastItemLineVisible;
	}

	public void setLastItemLineVisible(boolean isLastItemLineVisible) {
		this.isLastItemLineVisible = isLastItemLineVisible;
	}

	@Override
	public int getViewType() {
		return 0;
	}

	@Override
	public Object clone() {
		ForumCategoryInfo forumCategoryInfo;
		try {
			forumCategoryInfo = (ForumCategoryInfo)super.clone(); 
		} catch(CloneNotSupportedException e) { 
			throw new InternalError();
		}
		return forumCategoryInfo;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = true;
		if (this == o) {
			result = true;
		} else if (!(o instanceof ForumCategoryInfo)) {
			result = false;
		} else {
			ForumCategoryInfo e = (ForumCategoryInfo) o;
			// Null-aware comparison: two entries with null ids are equal, and an entry with a null
			// id never equals one that has an id.
			result = id != null ? id.equals(e.id) : e.id == null;
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Matches equals(): it hashes id only and gives 0 for a null id. Changing id after an
		// entry is put into a HashSet or HashMap makes it impossible to find.
		return id != null ? id.hashCode() : 0;
	}
}
