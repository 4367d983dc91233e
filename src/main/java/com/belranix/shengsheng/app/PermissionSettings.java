/*
 * Holds the user's posting and messaging permissions in a singleton backed by the default
 * SharedPreferences. The constructor binds the preferences object, loadPreferences copies the
 * stored values into fields, and each setter changes its field and writes the same key at once
 * through a put helper that commits synchronously. Getters only return fields, so until
 * loadPreferences runs they give Java defaults (false, 0, null) instead of the stored ones.
 */
package com.belranix.shengsheng.app;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PermissionSettings {
    /**
     * Created when the class is first loaded, and the constructor then calls
     * XjbApplication.getInstance(), so the class must not be touched before that returns a usable
     * context.
     */
    private static PermissionSettings instance = new PermissionSettings();

    /**
     * These six key names are persisted on the device; the other permissions use inline literals
     * in loadPreferences and their setters, which must stay identical in both places.
     */
    private final String sayHelloKey = "permission_say_hello";
    private final String sayHelloNumKey = "permission_say_hello_num";
    private final String highestVoteOptionKey = "permission_highest_vote_option";
    private final String letterImgKey = "permissio_letter_img";
    private final String letterLessKey = "permission_letter_less";
    private final String postVoteKey = "permission_post_vote";

    /**
     * Values as last loaded or set; strings such as postPermission and replyEnable are kept
     * verbatim and not interpreted in this class.
     */
    private int sayHelloNum;
    private int highestVoteOption;
    private boolean sayHello;
    private boolean letterImg;
    private boolean letterLess;
    private boolean postVote;
    private boolean talkContent;//说说是否可用
    private boolean talkContentImg;//说说发图是否可用
    private boolean talkContentReview;//说说回复是否可用

    private SharedPreferences preferences;

    private boolean postImgEnable;//发布是否能发图
    private String postPermission;
    private boolean betPermission;
    private int postRate;

    private boolean reviewImgEnable;//评论是否能发图
    private String reviewPermission;
    private int reviewRate;

    private String replyEnable;
    private int replyRate;

    private boolean modifyAvatarEnable;

    private boolean mailEnable;

    /**
     * Only binds the preferences; no field is read until loadPreferences.
     */
    private PermissionSettings() {
        preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
    }

    public static PermissionSettings getInstance() {
        return instance;
    }

    public void loadPreferences() {
        // Unset keys give the defaults here: false for flags, 0 for counts and rates, empty
        // strings for the string permissions, and 4 for highestVoteOption.
        try {
            sayHello = preferences.getBoolean(sayHelloKey, false);
            sayHelloNum = preferences.getInt(sayHelloNumKey, 0);
            highestVoteOption = preferences.getInt(highestVoteOptionKey, 4);
            letterImg = preferences.getBoolean(letterImgKey, false);
            letterLess = preferences.getBoolean(letterLessKey, false);
            postVote = preferences.getBoolean(postVoteKey, false);

            // Post, review and reply each have a permission string and a rate int, and post and
            // review also have an image flag; all are read together here.
            postPermission = preferences.getString("common_xjb_post_permission", "");
            betPermission = preferences.getBoolean("common_xjb_bet_permission", false);
            postRate = preferences.getInt("common_xjb_post_rate", 0);
            postImgEnable = preferences.getBoolean("common_xjb_post_img_enable", false);

            reviewPermission = preferences.getString("common_xjb_review_permission", "");
            reviewRate = preferences.getInt("common_xjb_review_rate", 0);
            reviewImgEnable = preferences.getBoolean("common_xjb_review_img_enable", false);

            replyEnable = preferences.getString("common_xjb_reply_enable", "");
            replyRate = preferences.getInt("common_xjb_reply_rate", 0);

            modifyAvatarEnable = preferences.getBoolean("common_xjb_modify_avatar_enable", false);

            mailEnable = preferences.getBoolean("common_xjb_mail_enable", false);

            talkContent = preferences.getBoolean("permission_talk_content", false);
            talkContentImg = preferences.getBoolean("permission_talk_content_img", false);
            talkContentReview = preferences.getBoolean("permission_talk_content_review", false);
        } catch (Exception e) {
            // A failed read, for example a key stored with another type, is printed and stops
            // loading, leaving that field and all later ones unchanged.
            e.printStackTrace();
        }
    }

    private void putBoolean(String key, boolean value) {
        // commit writes synchronously and its result is not checked, so the field is changed even
        // if the write fails.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public boolean isTalkContent() {
        return talkContent;
    }

    public void setTalkContent(boolean enable) {
        // Setters update memory before disk, so a getter on the same thread sees the new value
        // immediately.
        this.talkContent = enable;
        putBoolean("permission_talk_content", enable);
    }

    public boolean isTalkContentImg() {
        return talkContentImg;
    }

    public void setTalkContentImg(boolean enable) {
        this.talkContentImg = enable;
        putBoolean("permission_talk_content_img", enable);
    }

    public boolean isTalkContentReview() {
        return talkContentReview;
    }

    public void setTalkContentReview(boolean enable) {
        this.talkContentReview = enable;
        putBoolean("permission_talk_content_review", enable);
    }

    public int getSayHelloNum() {
        return sayHelloNum;
    }

    public void setSayHelloNum(int sayHelloNum) {
        // No range check: any int, including negatives, is stored and returned as given.
        this.sayHelloNum = sayHelloNum;
        putInt(sayHelloNumKey,sayHelloNum);
    }

    /**
     * Returns 4 when nothing is stored, but 0 if read before loadPreferences.
     */
    public int getHighestVoteOption() {
        return highestVoteOption;
    }

    public void setHighestVoteOption(int highestVoteOption) {
        this.highestVoteOption = highestVoteOption;
        putInt(highestVoteOptionKey,highestVoteOption);
    }

    public boolean isSayHello() {
        return sayHello;
    }

    public void setSayHello(boolean sayHello) {
        this.sayHello = sayHello;
        putBoolean(sayHelloKey,sayHello);
    }

    public boolean isLetterImg() {
        return letterImg;
    }

    public void setLetterImg(boolean letterImg) {
        this.letterImg = letterImg;
        putBoolean(letterImgKey,letterImg);
    }

    public boolean isLetterLess() {
        return letterLess;
    }

    public void setLetterLess(boolean letterLess) {
        this.letterLess = letterLess;
        putBoolean(letterLessKey,letterLess);
    }

    public boolean isPostVote() {
        return postVote;
    }

    public void setPostVote(boolean postVote) {
        this.postVote = postVote;
        putBoolean(postVoteKey,postVote);
    }

    public String getPostPermission() {
        return postPermission;
    }

    /**
     * A null value is allowed; SharedPreferences treats putString with null as removing the key,
     * so the next load returns the empty default.
     */
    public void setPostPermission(String postPermission) {
        this.postPermission = postPermission;
        putString("common_xjb_post_permission", postPermission);
    }

    public boolean isBetPermission() {
        return betPermission;
    }

    public void setBetPermission(boolean betPermission) {
        this.betPermission = betPermission;
        putBoolean("common_xjb_bet_permission", betPermission);
    }

    public int getPostRate() {
        return postRate;
    }

    public void setPostRate(int postRate) {
        this.postRate = postRate;
        putInt("common_xjb_post_rate", postRate);
    }

    public boolean isPostImgEnable() {
        return postImgEnable;
    }

    public void setPostImgEnable(boolean postImgEnable) {
        this.postImgEnable = postImgEnable;
        putBoolean("common_xjb_post_img_enable", postImgEnable);
    }

    public String getReviewPermission() {
        return reviewPermission;
    }

    public void setReviewPermission(String reviewPermission) {
        this.reviewPermission = reviewPermission;
        putString("common_xjb_review_permission", reviewPermission);
    }

    public int getReviewRate() {
        return reviewRate;
    }

    public void setReviewRate(int reviewRate) {
        this.reviewRate = reviewRate;
        putInt("common_xjb_review_rate", reviewRate);
    }

    public boolean isReviewImgEnable() {
        return reviewImgEnable;
    }

    public void setReviewImgEnable(boolean reviewImgEnable) {
        this.reviewImgEnable = reviewImgEnable;
        putBoolean("common_xjb_review_img_enable", reviewImgEnable);
    }

    public String getReplyEnable() {
        return replyEnable;
    }

    public void setReplyEnable(String replyEnable) {
        this.replyEnable = replyEnable;
        putString("common_xjb_reply_enable", replyEnable);
    }

    public int getReplyRate() {
        return replyRate;
    }

    public void setReplyRate(int replyRate) {
        this.replyRate = replyRate;
        putInt("common_xjb_reply_rate", replyRate);
    }

    public void setModifyAvatarEnable(boolean enable) {
        this.modifyAvatarEnable = enable;
        putBoolean("common_xjb_modify_avatar_enable", modifyAvatarEnable);
    }

    /**
     * Returns false until a true value is stored or set.
     */
    public boolean isMailEnable() {
        return mailEnable;
    }
    public void setMailEnable(boolean mailEnable) {
        this.mailEnable = mailEnable;
        putBoolean("common_xjb_mail_enable", mailEnable);
    }
}
