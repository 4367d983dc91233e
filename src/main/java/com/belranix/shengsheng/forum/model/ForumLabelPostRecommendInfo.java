/*
 * Pairs two PostModuleInfos, one for label info and one for recommended posts; both stay null
 * until their setters run, and the getters return the same references.
 */
package com.belranix.shengsheng.forum.model;

public class ForumLabelPostRecommendInfo {

    private PostModuleInfos labelinfo;//帖子列表标签列表跟某个标签帖子列表（完全一样）
    private PostModuleInfos recommendPostInfo;

    public PostModuleInfos getLabelinfo() {
        return labelinfo;
    }

    public void setLabelinfo(PostModuleInfos labelinfo) {
        this.labelinfo = labelinfo;
    }

    public PostModuleInfos getRecommendPostInfo() {
        return recommendPostInfo;
    }

    public void setRecommendPostInfo(PostModuleInfos recommendPostInfo) {
        this.recommendPostInfo = recommendPostInfo;
    }
}
