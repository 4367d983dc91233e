/*
 * One post inside a talk topic, mapped by Gson from its JSON keys. The doExtra hook from
 * HostConfig then rewrites the avatar to a 240-size URL and every image URL to a full address on
 * getImgHost(). GIF images are only joined to the host, while all other images go through the
 * 720-size conversion.
 */
package com.belranix.shengsheng.forum.model.bean;

import cn.evterix.lib.utils.ImageUrlUtils;

import com.google.gson.annotations.SerializedName;
import com.belranix.shengsheng.http.HostConfig;

import java.util.List;

public class TalkContentInfo extends HostConfig {
    @SerializedName("is_top")
    public String isTop;
    /**
     * The JSON key account_name is stored in nickName.
     */
    @SerializedName("account_name")
    public String nickName;
    @SerializedName("city")
    public String city;
    @SerializedName("content")
    public String content;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("review_count")
    public int reviewCount;
    @SerializedName("talk_name")
    public String talkName;
    @SerializedName("account_uuid")
    public String accountUuid;
    @SerializedName("wet_count")
    public int wetCount;
    @SerializedName("img_list")
    public List<ImageInfo> imgList;
    /**
     * The JSON key talk_content_uuid is stored in talkUuid, separate from talkId.
     */
    @SerializedName("talk_content_uuid")
    public String talkUuid;
    @SerializedName("talk_id")
    public String talkId;
    @SerializedName("examine_time")
    public String examineTime;
    @SerializedName("sex_type")
    public String sexType;

    @Override
    public void doExtra() {
        avatar = ImageUrlUtils.toUrl240(avatar, getImgHost());
        if (imgList != null) {
            for (ImageInfo pic : imgList) {

                // endsWith is called directly, so every image entry needs a non-null pic_url. For
                // example, "a.gif" becomes joinUrl(host, "a.gif"), while "a.jpg" goes through
                // toUrl720.
                if (pic.picUrl.endsWith(".gif")) {
                    pic.picUrl = ImageUrlUtils.joinUrl(getImgHost(), pic.picUrl);
                } else {
                    pic.picUrl = ImageUrlUtils.toUrl720(pic.picUrl, getImgHost());
                }
            }
        }
    }
}
