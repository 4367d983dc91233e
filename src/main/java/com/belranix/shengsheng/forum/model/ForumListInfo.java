/*
 * Holds one row of a forum post list as a serializable bean. The int type field picks how the row
 * is treated, using the constants 1 to 9 below. The remaining fields carry the data each kind of
 * row may need, such as vote options, guess items, ad timing, replies and image lists. Nothing in
 * the class checks that the fields filled in match the type, and every accessor just reads or
 * writes its own field. Equality and hash code depend on id alone, so rows are matched by id in
 * collections no matter what else they hold.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ForumListInfo implements Serializable {

    /**
     * A fixed serial version keeps the stream identifier the same when the class is recompiled;
     * without it Java would derive one from the class shape, and a field change would make stored
     * instances fail to read back. Serializing an instance with non-null lists also needs their
     * element types to be Serializable, or writing throws NotSerializableException.
     */
    private static final long serialVersionUID = 1L;

    // 帖子类型：1_普通、2_列表头部、3_空
    public static final int POST_IS_NORMAL = 1;
    public static final int IS_LIST_TITLE = 2;
    public static final int POST_EMPTY = 3;
    public static final int POST_IS_VOTE = 4;//投票帖
    public static final int POST_IS_GUESS = 5;//竞猜帖
    public static final int POST_IS_NEAR = 6;//身边的人模块帖
    public static final int POST_IS_AD = 7;//广告帖
    public static final int POST_IS_SEPARATE = 8;//单独的分隔符条目
    public static final int POST_IS_PERSONAL = 9;

    /**
     * Starts at 1, the same value as POST_IS_NORMAL, so a row whose type is never set is treated
     * as a normal post; setType does no range check, so a value outside 1 to 9 matches none of the
     * constants.
     */
    private int type = 1;//标识类型，默认为普通帖
    private String id;
    private String title;
    private String nickName;
    private String content;
    private String reviewCount;
    private String createTime;
    private String stamper;
    private String city;
    private String cid;//帖子版块编号
    private String cname;//帖子版块名称
    private String userAvatar;//用户头像
    private String genderType;//用户性别
    private int stamperType;/* 印章类型*/
    private int width;
    private String sexType;
    private String MedalName;
    private int height;
    private String lastreplyTime;//回复时间
    private String posts_img_count;//代表是否有图片
    /**
     * Three image collections sit side by side: imageList holds plain strings, while imgAdList and
     * imgList hold PostImageInfo and PostListImageInfo items; no setter copies data from one to
     * another, so each must be filled on its own.
     */
    private ArrayList<String> imageList; //图片地址列表
    private String imgUrl;//广告图片地址
    private String accountLevel;//用户等级
    private String accountMedal;//用户勋章图标
    private String examineTime;//填词时间
    private String reviewNum;//填词数
    private String isSameCity;/*是否同城，1.同城 ，0.非同城*/
    private ArrayList<ForumVoteInfo> voteList;//投票列表
    /**
     * voteCount is an int while optionCount is kept as a String, and this class never parses it,
     * so any arithmetic with the option count is up to the caller.
     */
    private int voteCount;
    private String optionCount;
    private boolean isVoted;//投票贴是否已投票
    private ArrayList<ForumGuessInfo> guessList;//竞猜贴竞猜列表
    private long guessEndTime;//竞猜贴结束时间秒
    private int maxGuessUser;//竞猜总上限
    private int totalGuessUser;//总竞猜人数
    private String totalGuessCoin;//总竞猜金币
    private ArrayList<ForumReviewInfo> reviewList;//回复列表
    private int winCoin;//竞猜获胜金币
    private String guessResult;//获胜竞猜项
    private String guessStatus;//竞猜贴结束状态
    private int maxLimitCoin;//上限金币
    private boolean isPointWet;//是否该点湿
    private long adStartTime;//广告开始时间
    private long adEndTime;//广告结束时间
    private int adPosition;//广告顺序对应第几个广告位
    private ArrayList<PostImageInfo> imgAdList;//多张图片列表
    private ArrayList<PostListImageInfo> imgList;//多张图片列表
    private int position;//针对置顶帖用于在条目中展示数字排名顺序
    private boolean isSeparateItem;
    private boolean isAnonymity;//是否匿名
    private String relaction;//关联帖子的供匿名比赛使用的id
    private String accountId;
    private String userType;
    /**
     * A separate String flag that is not tied to the int type field: setting type to POST_IS_GUESS
     * does not change it, nor the reverse.
     */
    private String guess_type;//标识是否是竞猜贴
    private String prize_pool_num;//那个金币
    private String prize_pool_name;//那个比赛名字。

    /**
     * The accessors for prize_pool_name and prize_pool_num are named getMoneyPoolName and
     * getMoneyPool rather than after the fields, so mapping through bean properties sees
     * moneyPoolName and moneyPool, while mapping that reads fields directly sees prize_pool_name
     * and prize_pool_num.
     */
    public void setMoneyPoolName(String prize_pool_name) {
        this.prize_pool_name = prize_pool_name;
    }

    public String getMoneyPoolName() {
        return this.prize_pool_name;
    }

    /**
     * Likewise the guess_type field is exposed as the bean property guessType.
     */
    public void setGuessType(String guess_type) {
        this.guess_type = guess_type;
    }

    public String getGuessType() {
        return this.guess_type;
    }

    public void setMoneyPool(String prize_pool_num) {
        this.prize_pool_num = prize_pool_num;
    }

    public String getMoneyPool() {
        return this.prize_pool_num;
    }

    public int getWinCoin() {
        return winCoin;
    }

    public void setWinCoin(int winCoin) {
        this.winCoin = winCoin;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * JavaBeans introspection reads this getter as property anonymity but the setter below as
     * property isAnonymity, so they show up as two properties; isPointWet and isVoted follow the
     * same pattern, while isSeparateItem pairs with setSeparateItem as the single property
     * separateItem.
     */
    public boolean isAnonymity() {
        return isAnonymity;
    }

    public void setIsAnonymity(boolean isAnonymity) {
        this.isAnonymity = isAnonymity;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public long getAdStartTime() {
        return adStartTime;
    }

    public void setAdStartTime(long adStartTime) {
        this.adStartTime = adStartTime;
    }

    public long getAdEndTime() {
        return adEndTime;
    }

    public void setAdEndTime(long adEndTime) {
        this.adEndTime = adEndTime;
    }

    /**
     * Getters return the stored list itself, not a copy, so adding to or clearing the returned
     * list changes this row; before the setter runs the list is null.
     */
    public ArrayList<PostImageInfo> getImgAdList() {
        return imgAdList;
    }

    public void setImgAdList(ArrayList<PostImageInfo> imgAdList) {
        this.imgAdList = imgAdList;
    }

    public boolean isPointWet() {
        return isPointWet;
    }

    public void setIsPointWet(boolean isPointWet) {
        this.isPointWet = isPointWet;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    /**
     * Declared here among the accessors rather than with the other fields; placement has no
     * effect, and like the other String fields it is null until set.
     */
    private String readCount;//浏览次数

    public int getWetCount() {
        return wetCount;
    }

    public void setWetCount(int wetCount) {
        this.wetCount = wetCount;
    }

    /**
     * An int, so it reads 0 when never set, unlike readCount, which reads null.
     */
    private int wetCount;//该点湿次数

    public ArrayList<ForumReviewInfo> getReviewList() {
        return reviewList;
    }

    public void setReviewList(ArrayList<ForumReviewInfo> reviewList) {
        this.reviewList = reviewList;
    }

    public String getGuessResult() {
        return guessResult;
    }

    public void setGuessResult(String guessResult) {
        this.guessResult = guessResult;
    }

    public int getMaxLimitCoin() {
        return maxLimitCoin;
    }

    public void setMaxLimitCoin(int maxLimitCoin) {
        this.maxLimitCoin = maxLimitCoin;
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

    public int getTotalGuessUser() {
        return totalGuessUser;
    }

    public void setTotalGuessUser(int totalGuessUser) {
        this.totalGuessUser = totalGuessUser;
    }

    public int getMaxGuessUser() {
        return maxGuessUser;
    }

    public void setMaxGuessUser(int maxGuessUser) {
        this.maxGuessUser = maxGuessUser;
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

    public boolean isVoted() {
        return isVoted;
    }

    public void setIsVoted(boolean isVoted) {
        this.isVoted = isVoted;
    }

    public String getOptionCount() {
        return optionCount;
    }

    public void setOptionCount(String optionCount) {
        this.optionCount = optionCount;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public ArrayList<ForumVoteInfo> getVoteList() {
        return voteList;
    }

    public void setVoteList(ArrayList<ForumVoteInfo> voteList) {
        this.voteList = voteList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isSeparateItem() {
        return isSeparateItem;
    }

    public void setSeparateItem(boolean separateItem) {
        isSeparateItem = separateItem;
    }

    public String getExamineTime() {
        return examineTime;
    }

    public void setExamineTime(String examineTime) {
        this.examineTime = examineTime;
    }

    public String getReviewNum() {
        return reviewNum;
    }

    public void setReviewNum(String reviewNum) {
        this.reviewNum = reviewNum;
    }

    public String getIsSameCity() {
        return isSameCity;
    }

    public void setIsSameCity(String isSameCity) {
        this.isSameCity = isSameCity;
    }

    public ArrayList<PostListImageInfo> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<PostListImageInfo> imgList) {
        this.imgList = imgList;
    }



    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getGenderType() {
        return genderType;
    }

    public void setGenderType(String genderType) {
        this.genderType = genderType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getStamperType() {
        return stamperType;
    }

    public void setStamperType(int stamperType) {
        this.stamperType = stamperType;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public String getStamper() {
        return stamper;
    }

    public void setStamper(String stamper) {
        this.stamper = stamper;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getLastreplyTime() {
        return lastreplyTime;
    }

    public void setLastreplyTime(String lastreplyTime) {
        this.lastreplyTime = lastreplyTime;
    }

    public String getPosts_img_count() {
        return posts_img_count;
    }

    public void setPosts_img_count(String posts_img_count) {
        this.posts_img_count = posts_img_count;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    public String getAccountLevel() {
        return accountLevel;
    }

    public void setAccountLevel(String accountLevel) {
        this.accountLevel = accountLevel;
    }


    public String getSexType() {
        return sexType;
    }

    public void setSexType(String sexType) {
        this.sexType = sexType;
    }

    public String getMedalName() {
        return MedalName;
    }

    /**
     * The field is spelled MedalName with a capital M, so the parameter medalName does not shadow
     * it and no this. prefix is needed.
     */
    public void setMedalName(String medalName) {
        MedalName = medalName;
    }

    public String getAccountMedal() {
        return accountMedal;
    }

    public void setAccountMedal(String accountMedal) {
        this.accountMedal = accountMedal;
    }

    /**
     * Two rows are equal when they have exactly the same class and matching ids, ignoring every
     * other field; two rows whose ids are both null are also equal, so such rows collapse together
     * in a HashSet or when removed from a list by equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass() rather than instanceof means a subclass instance never equals a plain
        // ForumListInfo, even with the same id, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ForumListInfo feedLists = (ForumListInfo) o;
        // The double negation reduces to an id match: both null gives !(false), true; this id null
        // and the other "7" gives !(true), false; both "7" gives !(!true), true.
        return !(id != null ? !id.equals(feedLists.id) : feedLists.id != null);
    }

    /**
     * Built from id alone to match equals: rows equal by id share a hash, and every row with a
     * null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
