package com.belranix.shengsheng.cod.model;

// TODO class DetailInfo; class HeadInfo; class MoreRecommend
public class TopicDetailInfo {
    private String detailInfo;
    private String headInfo;
    private String moreRecommend;
    private String viewType;

    public String getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public String getHeadInfo() {
        return headInfo;
    }

    public void setHeadInfo(String headInfo) {
        this.headInfo = headInfo;
    }

    public String getMoreRecommend() {
        return moreRecommend;
    }

    public void setMoreRecommend(String moreRecommend) {
        this.moreRecommend = moreRecommend;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }
}
