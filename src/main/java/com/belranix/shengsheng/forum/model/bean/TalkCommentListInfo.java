/*
 * Holds one page of comments plus remaining and total counts, both kept as strings. After parsing,
 * the doExtra hook from HostConfig turns each comment's avatar into a 240-size URL built on
 * getImgHost().
 */
package com.belranix.shengsheng.forum.model.bean;

import cn.evterix.lib.utils.ImageUrlUtils;

import com.google.gson.annotations.SerializedName;
import com.belranix.shengsheng.http.HostConfig;

import java.util.List;

public class TalkCommentListInfo extends HostConfig {
    @SerializedName("review_remain_count")
    public String reviewRemainCount;
    @SerializedName("reviews_count")
    public String reviewsCount;
    @SerializedName("review_list")
    public List<TalkCommentInfo> reviewList;

    @Override
    public void doExtra() {
        // A response without review_list leaves the list null, so the loop is skipped; entries are
        // rewritten in place.
        if (reviewList != null) {
            for (TalkCommentInfo commentInfo : reviewList) {
                commentInfo.avatar = ImageUrlUtils.toUrl240(commentInfo.avatar, getImgHost());
            }
        }
    }
}
