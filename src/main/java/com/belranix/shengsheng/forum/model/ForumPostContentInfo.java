/*
 * Carries one forum post's display data as plain fields with paired accessors: the post text and
 * author profile, status flags, attached images and goods, votes, and guess details with their
 * prize pool. No method computes or checks anything, since each getter returns the stored value
 * and each setter replaces it, so the object is filled by one side and read by another. It
 * implements Serializable with a fixed serialVersionUID, so it can be written out and read back
 * whole, as long as the referenced element types are serializable too.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ForumPostContentInfo implements Serializable{
    /**
     * Kept at 1L; changing it makes copies serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Every field starts at its Java default and nothing here fills it in: null for strings, lists
     * and goodInfo, false for booleans, 0 for numbers. A value that was never set therefore looks
     * the same as an explicit false or zero.
     */
    private String id;
    private String title;
    private String content;
    private String accountId;
    private String avatar;
    private String nickName;
    private String tag;
    private String stamper;
    private String cid;
    private String cname;
    private String sexType;
    private String accountLevel;
    private String accountMedal;
    /**
     * Unlike its siblings, this field name starts with a capital letter; getMedalName and
     * setMedalName are the accessors for it.
     */
    private String MedalName;
    private String createTime;
    private String city;
    private boolean isAttention;
    private String userType;
    private boolean isAnonymity;
    /**
     * Held as text, so a caller that needs arithmetic or comparison must parse it first.
     */
    private String reviewCount;
    private boolean isSpecialUser;
    private boolean isMultimeDia; //是否有图片或者GIF
    /**
     * imgList, imgGifList and postModuleList share the PostModuleInfos element type. Their
     * accessors store and return the very list passed in, with no copy, so a caller that mutates a
     * returned list changes this post's state.
     */
    private ArrayList<PostModuleInfos> imgList;
    private String thumbSize;
    private String picSize;
    private boolean isGoods; //是否有物品
    private ForumGoodInfo goodInfo; //物品Model
    private ArrayList<PostModuleInfos> imgGifList;
    private String template;
    private ArrayList<PostModuleInfos> postModuleList;
    private boolean isTop;
    private boolean isBest; //是否是精华贴
    private boolean isRecommend; //是否是推荐贴
    private boolean isBall; //是否是有红包的帖子
    private String letterEnable; //是否接受私聊
    private boolean isVoted;
    private ArrayList<ForumVoteInfo> voteList;
    /**
     * The guess amounts are typed differently, with maxLimitBetCoin an int and totalGuessCoin a
     * String, so comparing them needs a conversion on the caller's side.
     */
    private int maxLimitBetCoin; //竞猜的最大下注金额
    private String guessStatus; //竞猜的状态
    private String totalGuessCoin; //竞猜总额
    /**
     * Left unset, this stays 0, which read as epoch milliseconds is a moment already in the past.
     */
    private long guessEndTime; //竞猜截止时间（毫秒）
    private ArrayList<ForumGuessInfo> guessList; //竞猜的结果选项
    private String guessResult; //竞猜得到的结果
    /**
     * maxGuessUser and totalGuessUser are set independently; nothing here keeps the total at or
     * below the maximum.
     */
    private int maxGuessUser; //竞猜上限人数
    private boolean postAdlet; //有广告小喇叭
    private int totalGuessUser;
    private String guess_type; //奖池是否以云币发放；0：不是以云币发放，1：以云币发放
    private String prize_pool_num; //图片奖池图标上获得的金额
    private String prize_pool_name; //图片奖池图标上所显示的数字的后缀
    private boolean isFollowGuess; //是否跟买
    private int winCoin; //是否有获得上一期的竞猜获奖

    public int getWinCoin() {
        return winCoin;
    }

    public void setWinCoin(int winCoin) {
        this.winCoin = winCoin;
    }

    public boolean isFollowGuess() {
        return isFollowGuess;
    }

    /**
     * The getter is isFollowGuess but the setter is setIsFollowGuess. Under JavaBeans naming the
     * getter exposes a property followGuess and the setter a property isFollowGuess, so tools that
     * pair accessors by name treat them as two properties.
     */
    public void setIsFollowGuess(boolean isFollowGuess) {
        this.isFollowGuess = isFollowGuess;
    }



    /**
     * Reads prize_pool_num, so the property seen through accessors is moneyPool rather than the
     * field's name; renaming either side changes the name under which the value is exposed.
     */
    public String getMoneyPool() {
        return prize_pool_num;
    }

    public void setMoneyPool(String prize_pool_num) {
        this.prize_pool_num = prize_pool_num;
    }

    /**
     * Likewise maps the field prize_pool_name to the accessor name moneyPoolName.
     */
    public String getMoneyPoolName() {
        return prize_pool_name;
    }

    public void setMoneyPoolName(String prize_pool_name) {
        this.prize_pool_name = prize_pool_name;
    }

    /**
     * Maps the field guess_type to the accessor name guessType.
     */
    public String getGuessType() {
        return guess_type;
    }

    public void setGuessType(String guess_type) {
        this.guess_type = guess_type;
    }

    public boolean isPostAdlet() {
        return postAdlet;
    }

    public int getTotalGuessUser() {
        return totalGuessUser;
    }

    public void setTotalGuessUser(int totalGuessUser) {
        this.totalGuessUser = totalGuessUser;
    }

    public void setPostAdlet(boolean postAdlet) {
        this.postAdlet = postAdlet;
    }

    public int getMaxGuessUser() {
        return maxGuessUser;
    }

    public void setMaxGuessUser(int maxGuessUser) {
        this.maxGuessUser = maxGuessUser;
    }

    public String getGuessResult() {
        return guessResult;
    }

    public void setGuessResult(String guessResult) {
        this.guessResult = guessResult;
    }

    public int getMaxLimitBetCoin() {
        return maxLimitBetCoin;
    }

    public void setMaxLimitBetCoin(int maxLimitBetCoin) {
        this.maxLimitBetCoin = maxLimitBetCoin;
    }

    public String getGuessStatus() {
        return guessStatus;
    }

    public void setGuessStatus(String guessStatus) {
        this.guessStatus = guessStatus;
    }

    public String getTotalGuessCoin() {
        return totalGuessCoin;
    }

    public void setTotalGuessCoin(String totalGuessCoin) {
        this.totalGuessCoin = totalGuessCoin;
    }

    public long getGuessEndTime() {
        return guessEndTime;
    }

    public void setGuessEndTime(long guessEndTime) {
        this.guessEndTime = guessEndTime;
    }

    public ArrayList<ForumGuessInfo> getGuessList() {
        return guessList;
    }

    public void setGuessList(ArrayList<ForumGuessInfo> guessList) {
        this.guessList = guessList;
    }

    public boolean isGoods() {
        return isGoods;
    }

    /**
     * Same split naming as setIsFollowGuess: the getter exposes goods and this setter exposes
     * isGoods.
     */
    public void setIsGoods(boolean isGoods) {
        this.isGoods = isGoods;
    }

    /**
     * goodInfo is set independently of the isGoods flag; nothing ties them, so a reader may find
     * the flag true with goodInfo null, or the reverse.
     */
    public ForumGoodInfo getGoodInfo() {
        return goodInfo;
    }

    public void setGoodInfo(ForumGoodInfo goodInfo) {
        this.goodInfo = goodInfo;
    }

    public boolean isVoted() {
        return isVoted;
    }

    /**
     * Same split naming again: isVoted pairs with setIsVoted, while voteList is set separately and
     * may be null whatever the flag says.
     */
    public void setIsVoted(boolean isVoted) {
        this.isVoted = isVoted;
    }

    public ArrayList<ForumVoteInfo> getVoteList() {
        return voteList;
    }

    public void setVoteList(ArrayList<ForumVoteInfo> voteList) {
        this.voteList = voteList;
    }

    public ArrayList<PostModuleInfos> getImgGifList() {
        return imgGifList;
    }

    public void setImgGifList(ArrayList<PostModuleInfos> imgGifList) {
        this.imgGifList = imgGifList;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public ArrayList<PostModuleInfos> getPostModuleList() {
        return postModuleList;
    }

    public void setPostModuleList(ArrayList<PostModuleInfos> postModuleList) {
        this.postModuleList = postModuleList;
    }

    public boolean isTop() {
        return isTop;
    }

    public boolean isBest() {
        return isBest;
    }

    /**
     * Here the setter drops the is prefix, so best, recommend, ball, top, attention, anonymity,
     * specialUser and multimeDia each form one property with their getters.
     */
    public void setBest(boolean isBest) {
        this.isBest = isBest;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public boolean isBall() {
        return isBall;
    }

    public void setBall(boolean isBall) {
        this.isBall = isBall;
    }

    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public boolean isAnonymity() {
        return isAnonymity;
    }

    public void setAnonymity(boolean isAnonymity) {
        this.isAnonymity = isAnonymity;
    }

    public boolean isSpecialUser() {
        return isSpecialUser;
    }

    public void setSpecialUser(boolean isSpecialUser) {
        this.isSpecialUser = isSpecialUser;
    }

    public ArrayList<PostModuleInfos> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<PostModuleInfos> imgList) {
        this.imgList = imgList;
    }

    public String getThumbSize() {
        return thumbSize;
    }

    public void setThumbSize(String thumbSize) {
        this.thumbSize = thumbSize;
    }

    public String getPicSize() {
        return picSize;
    }

    public void setPicSize(String picSize) {
        this.picSize = picSize;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isMultimeDia() {
        return isMultimeDia;
    }

    public void setMultimeDia(boolean isMultimeDia) {
        this.isMultimeDia = isMultimeDia;
    }



    public String getStamper() {
        return stamper;
    }

    public void setStamper(String stamper) {
        this.stamper = stamper;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getSexType() {
        return sexType;
    }

    public void setSexType(String sexType) {
        this.sexType = sexType;
    }

    public String getLetterEnable() {
        return letterEnable;
    }

    public void setLetterEnable(String letterEnable) {
        this.letterEnable = letterEnable;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getAccountLevel() {
        return accountLevel;
    }

    public void setAccountLevel(String accountLevel) {
        this.accountLevel = accountLevel;
    }

    public String getAccountMedal() {
        return accountMedal;
    }

    public void setAccountMedal(String accountMedal) {
        this.accountMedal = accountMedal;
    }

    public String getMedalName() {
        return MedalName;
    }

    public void setMedalName(String medalName) {
        // The parameter is lower-case medalName, so this plain assignment reaches the capitalised
        // field without needing this.
        MedalName = medalName;
    }
}
