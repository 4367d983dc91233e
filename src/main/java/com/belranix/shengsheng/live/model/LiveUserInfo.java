/*
 * Holds a user's live profile: identity, intro, title, sex, a type code, five integer counters and
 * four boolean flags. Three of the flags have a boolean setter and a String setter, and isManage
 * has only the String one. Each String setter treats only the exact text "1" as true. The counters
 * default to 0 and the flags to false.
 */
package com.belranix.shengsheng.live.model;

import android.text.TextUtils;

public class LiveUserInfo {
    private String uuid;
    private String avatar;
    private String nickname;

    /**
     * The five counters are plain ints with no range checks, so negative values pass through.
     */
    private int followers;
    private int charmValue;
    private int receiveGiftValue;
    private int sendGiftValue;
    private int followering;
    private String hostIntro;

    private String title;
    private String sexType;
    private int type; // 用户类型

    private boolean isFollow;
    private boolean isManage;
    private boolean isBlock;
    private boolean isSuperManage;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSexType() {
        return sexType;
    }

    public void setSexType(String sexType) {
        this.sexType = sexType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHostIntro() {
        return hostIntro;
    }

    public void setHostIntro(String hostIntro) {
        this.hostIntro = hostIntro;
    }

    public int getFollowers() {
        return followers;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public int getCharmValue() {
        return charmValue;
    }

    public void setCharmValue(int charmValue) {
        this.charmValue = charmValue;
    }

    public int getReceiveGiftValue() {
        return receiveGiftValue;
    }

    public void setReceiveGiftValue(int receiveGiftValue) {
        this.receiveGiftValue = receiveGiftValue;
    }

    public int getSendGiftValue() {
        return sendGiftValue;
    }

    public void setSendGiftValue(int sendGiftValue) {
        this.sendGiftValue = sendGiftValue;
    }

    public int getFollowering() {
        return followering;
    }

    public void setFollowering(int followering) {
        this.followering = followering;
    }

    public boolean isFollow() {
        return isFollow;
    }

    /**
     * Only the exact string "1" gives true; null, an empty string, "0", "true" or " 1" all give
     * false.
     */
    public void setIsFollow(String isFollow) {
        this.isFollow = !TextUtils.isEmpty(isFollow) && "1".equals(isFollow);
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isManage() {
        return isManage;
    }

    /**
     * The only setter for this flag, so it can be set only from text, with the same "1" rule.
     */
    public void setIsManage(String isManage) {
        this.isManage = !TextUtils.isEmpty(isManage) && "1".equals(isManage);
    }

    public boolean isBlock() {
        return isBlock;
    }

    /**
     * The same "1" rule: for example, "1" blocks, while "01" or null leaves the flag false.
     */
    public void setIsBlock(String isBlock) {
        this.isBlock = !TextUtils.isEmpty(isBlock) && "1".equals(isBlock);
    }

    public void setIsBlock(boolean isBlock) {
        this.isBlock = isBlock;
    }

    public boolean isSuperManage() {
        return isSuperManage;
    }

    /**
     * The same "1" rule as the other text setters; the boolean overload below sets the flag
     * directly.
     */
    public void setIsSuperManage(String isSuperManage) {
        this.isSuperManage = !TextUtils.isEmpty(isSuperManage) && "1".equals(isSuperManage);
    }

    public void setIsSuperManage(boolean isSuperManage) {
        this.isSuperManage = isSuperManage;
    }
}
