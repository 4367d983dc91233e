/*
 * Holds every backend endpoint string the app uses and decides whether those endpoints point at
 * production or test servers. Production and test base URLs sit in paired public static fields,
 * and the current-prefixed fields hold whichever base is active; they start out as the production
 * bases. applyEnvironment reads the stored mode and copies one whole set of bases into the current
 * fields. Each nested group builds its full URLs by appending a path to a current base when that
 * group is first initialized, so the group keeps whatever bases were current at that moment.
 * applyEnvironment must therefore run before any group is first touched.
 */
package com.belranix.shengsheng.constants;

import com.belranix.shengsheng.utils.AppPreferences;

/**
 * The api_urls.
 */
public final class ApiUrls {
    /**
     * Private, so the class can only serve as a holder of static members and cannot be
     * instantiated from outside.
     */
    private ApiUrls() {
    }

    /**
     * Holds the simple class name, ApiUrls, computed once when the class is initialized.
     */
    private static final String LOG_TAG = ApiUrls.class.getSimpleName();

    /**
     * The interface Room urls.
     */
    public interface RoomUrls {
        /**
         * Interface fields are implicitly public, static and final, so every live endpoint here is
         * fixed when the interface is initialized, on first access to any of its fields. Most
         * paths append to currentLiveApiV1Url, trade calls use currentLiveTradeApiV1Url and
         * messaging calls use currentLiveMsgApiV1Url. For example, if applyEnvironment picked
         * _TEST before this interface was first used, roomInfoUrl becomes devApiUrlA followed by
         * /Room/getRoomInfo.
         */
        String streamStringUrl = currentLiveApiV1Url + "/Stream/getStreamString";
        /**
         * Room paths have no trailing ?, so a query string appended to them needs its own leading
         * ?.
         */
        String roomInfoUrl = currentLiveApiV1Url + "/Room/getRoomInfo";
        String accountRoomInfoUrl = currentLiveApiV1Url + "/Room/accountGetRoomInfo";
        String giftListUrl = currentLiveApiV1Url + "/Gift/getGiftList";
        String sendFreeGiftUrl = currentLiveApiV1Url + "/Gift/sendFreeGift";
        String updateRoomTitleUrl = currentLiveApiV1Url + "/Room/updateRoomTitle";
        String addCheerUrl = currentLiveApiV1Url + "/Cheer/addCheer";
        String endLiveUrl = currentLiveApiV1Url + "/Room/endLive";
        String isOnLiveUrl = currentLiveApiV1Url + "/Room/isOnLive";
        String enableStreamUrl = currentLiveApiV1Url + "/Room/enableStream";
        /**
         * Hall and follow lists share the live API base, so in test mode they go to devApiUrlA
         * like the room paths.
         */
        String hostListUrl = currentLiveApiV1Url + "/HomeHall/getHostList";
        String accountFollowListUrl = currentLiveApiV1Url + "/Follow/getAccountFollowList";
        /**
         * Built on the live messaging base, so in test mode it follows devApiUrlC rather than
         * devApiUrlA.
         */
        String instantMessageUrl = currentLiveMsgApiV1Url + "/Broadcast/sendInstantMessage";
        /**
         * Order calls go to the live trade base, which in test mode is devApiUrlB.
         */
        String sendDanUrl = currentLiveTradeApiV1Url + "/Order/sendDan";
        String operateFollowUrl = currentLiveApiV1Url + "/Follow/operateFollow";
        String roomRankListUrl = currentLiveApiV1Url + "/Rank/getRoomRankList";
        /**
         * Host paths use the same live API base as the room paths.
         */
        String followersAndEarningsUrl = currentLiveApiV1Url + "/Host/getFollowersAndEarnings";
        String isHostUrl = currentLiveApiV1Url + "/Host/isHost";
        String hostInfoUrl = currentLiveApiV1Url + "/Host/getHostInfo";
        String accountInfoUrl = currentLiveApiV1Url + "/Host/getAccountInfo";
        String roomOnlineListUrl = currentLiveApiV1Url + "/Rank/getRoomOnlineList";
        /**
         * Builds the same string as operateFollowUrl; the two are computed independently, so
         * editing one path leaves the other unchanged.
         */
        String operateFollowUrlAlt = currentLiveApiV1Url + "/Follow/operateFollow";
        String cancelRoomManageUrl = currentLiveApiV1Url + "/Room/cancelRoomManage";
        String setRoomManageUrl = currentLiveApiV1Url + "/Room/setRoomManage";
        String hostBlockAccountUrl = currentLiveApiV1Url + "/Room/hostBlockAccount";
        String hostCancelBlockAccountUrl = currentLiveApiV1Url + "/Room/hostCancelBlockAccount";
        String manageBlockAccountUrl = currentLiveApiV1Url + "/Room/manageBlockAccount";
        String manageCancelBlockAccountUrl = currentLiveApiV1Url + "/Room/manageCancelBlockAccount";
        String shareInfoUrl = currentLiveApiV1Url + "/Share/getShareInfo";
        String reportHostUrl = currentLiveApiV1Url + "/Host/reportHost";
        /**
         * Ends with hostid=, so a host id appended directly completes the share page address. It
         * is built on the H5 base rather than an API base, so it switches between marketH5Url and
         * testH5Url.
         */
        String roomShareH5Url = currentH5BaseUrl + "/app/live/share/index.html?hostid=";
        /**
         * Same path as roomRankListUrl, computed separately.
         */
        String roomRankListUrlAlt = currentLiveApiV1Url + "/Rank/getRoomRankList";
        String sendGiftUrl = currentLiveTradeApiV1Url + "/Order/sendGift";
        String balanceUrl = currentLiveTradeApiV1Url + "/Balance/get";
        /**
         * The entries from sendGiftUrl through qualificationUrl all sit on
         * currentLiveTradeApiV1Url.
         */
        String inpourUrl = currentLiveTradeApiV1Url + "/Inpour/inpour";
        String journalRecordUrl = currentLiveTradeApiV1Url + "/History/getJournalRecord";
        String journalRecordDetailUrl = currentLiveTradeApiV1Url + "/History/getJournalRecordDetail";
        String qualificationUrl = currentLiveTradeApiV1Url + "/Promotion/getQualification";
        /**
         * Back on the live API base after the trade entries.
         */
        String liveRoomInfoUrl = currentLiveApiV1Url + "/Host/getLiveRoomInfo";
        String updateHostIntroUrl = currentLiveApiV1Url + "/Host/updateHostIntro";
        String submitRoomCoverUrl = currentLiveApiV1Url + "/Room/submitRoomCover";
        /**
         * Same path as isHostUrl, computed separately.
         */
        String isHostAltUrl = currentLiveApiV1Url + "/Host/isHost";
        /**
         * Built on the live messaging base, like instantMessageUrl.
         */
        String cometUrl = currentLiveMsgApiV1Url + "/Comet/get";
        /**
         * Agreement pages sit on the H5 base, so they follow currentH5BaseUrl as it stood when
         * this interface was initialized.
         */
        String customerAgreementUrl = currentH5BaseUrl + "/app/agreement/customer.html";
        String hostAgreementUrl = currentH5BaseUrl + "/app/agreement/host.html";
        /**
         * Like every entry here, it is resolved once at interface initialization, so a later
         * applyEnvironment call does not reach it.
         */
        String agreeTermsUrl = currentLiveApiV1Url + "/Account/agreeTerms";
    }

    /**
     * The type Forum urls.
     */
    public static class ForumUrls {
        /**
         * Forum endpoints, computed when ForumUrls is first initialized. Fields that are not final
         * can be reassigned by any code afterwards; the final talk fields near the end cannot.
         * Most paths end in ?, so a parameter string can be appended directly: signInUrl followed
         * by a=1 ends in /Home/signIn?a=1. Paths without the ? need the query mark added along
         * with the parameters.
         */
        public static String addUserPostsUrl = currentBbsApiV4Url + "/Post/addUserPosts?";
        public static String addVotePostUrl = currentBbsApiV4Url + "/Post/addVotePost?";
        public static String signInUrl = currentBbsApiV4Url + "/Home/signIn?";
        /**
         * Built on currentBbsApiV4Url like nearly all forum paths; in test mode that base is
         * testBbsApiV4Url, provided applyEnvironment ran before this class initialized.
         */
        public static String homeModuleInfoListUrl = currentBbsApiV4Url + "/Home/getHomeModuleInfoList?";
        public static String postAdListUrl = currentBbsApiV4Url + "/Home/getPostAdList?";
        public static String reviewAdListUrl = currentBbsApiV4Url + "/Home/getReviewAdList?";
        public static String tagListUrl = currentBbsApiV4Url + "/tag/getTagList?";
        public static String recommendCategoryListUrl = currentBbsApiV4Url + "/Home/getRecommendCategoryList?";
        public static String recommendPostListUrl = currentBbsApiV4Url + "/Home/getRecommendPostList?";
        public static String adListUrl = currentBbsApiV4Url + "/Home/getAdList?";
        public static String createOneReportUrl = currentBbsApiV4Url + "/Reports/createOneReport?";
        public static String guideListUrl = currentBbsApiV4Url + "/Guide/getGuideList?";
        public static String circleBannerInfoUrl = currentBbsApiV4Url + "/Circle/getBannerInfo?";
        /**
         * One of the few forum paths without a trailing ?, so a query string needs its own ? here.
         */
        public static String beautyGuidePostInfoUrl = currentBbsApiV4Url + "/Guide/getBeautyGuidePostInfo";
        /**
         * The only ForumUrls entry on the v3 bbs base, so it follows currentBbsApiV3Url instead of
         * the v4 base.
         */
        public static String samePostListUrl = currentBbsApiV3Url + "/GuidePost/getSamePostList?";
        public static String randomGuidePostListUrl = currentBbsApiV4Url + "/Guide/getRandomGuidePostList?";
        public static String homeCircleListUrl = currentBbsApiV4Url + "/Circle/getHomeCircleList?";
        public static String synFollowCircleUrl = currentBbsApiV4Url + "/Circle/SynFollowCircle?";
        public static String circleContactTagsListUrl = currentBbsApiV4Url + "/Circle/getCircleContactTagsList?";
        public static String allCircleListUrl = currentBbsApiV4Url + "/Circle/getAllCircleList?";
        public static String operateCircleUrl = currentBbsApiV4Url + "/Circle/operateCircle?";
        public static String wetReviewUrl = currentBbsApiV4Url + "/Wet/wetReview?";
        public static String pointWetUrl = currentBbsApiV4Url + "/Wet/pointWet?";
        public static String addPostWetUrl = currentBbsApiV4Url + "/Wet/addPostWet?";
        public static String postByTypeUrl = currentBbsApiV4Url + "/Post/getPostByType?";
        public static String addForumReviewUrl = currentBbsApiV4Url + "/Review/addForumReview?";
        /**
         * Carries a trailing ?, so appending a parameter string such as a=1 yields a path ending
         * in /Post/getPostById?a=1.
         */
        public static String postByIdUrl = currentBbsApiV4Url + "/Post/getPostById?";
        public static String recomContentByPidUrl = currentBbsApiV4Url + "/Post/getRecomContentByPid?";
        public static String addVoteUrl = currentBbsApiV4Url + "/Post/addVote?";
        public static String sharePostHtmlUrl = currentBbsApiV4Url + "/Web/getSharePostHtml?";
        public static String postsListByUserUrl = currentBbsApiV4Url + "/Post/getPostsListByUser?";
        public static String removePostByUserUrl = currentBbsApiV4Url + "/Post/removePostByUser?";
        public static String howToPlayUrl = currentBbsApiV4Url + "/Web/howToPlay?";
        public static String quCoinTaskListUrl = currentBbsApiV4Url + "/Web/getQuCoinTaskList?";
        public static String quCoinDetailsUrl = currentBbsApiV4Url + "/QuCoin/quCoinDetails?";
        public static String quCoinTasksUrl = currentBbsApiV4Url + "/QuCoin/taskList?";
        public static String quCoinRuleDetailUrl = currentBbsApiV4Url + "/Web/getQuCoinRuleDetail?";
        public static String rewardListByPidUrl = currentBbsApiV4Url + "/QuCoin/getRewardListByPid?";
        public static String quCoinRewardUrl = currentBbsApiV4Url + "/QuCoin/quCoinReward?";
        /**
         * Manage operations use the same bbs v4 base as ordinary post paths.
         */
        public static String manageOperationUrl = currentBbsApiV4Url + "/Manage/doOperation?";
        public static String punchCardEntranceListUrl = currentBbsApiV4Url + "/Home/getEntranceListForPunchCard?";
        public static String nearPostListUrl = currentBbsApiV4Url + "/Post/getNearPostList?";
        public static String findTabListUrl = currentBbsApiV4Url + "/Find/getTabList?";
        public static String findListByTabUrl = currentBbsApiV4Url + "/Find/getFindListByTab?";
        public static String findBannerListUrl = currentBbsApiV4Url + "/Find/getBannerList?";
        public static String magazineInfoByIdUrl = currentBbsApiV4Url + "/Find/getMagazineInfoById?";
        public static String articleInfoByIdUrl = currentBbsApiV4Url + "/Find/getArticleInfoById?";
        public static String storyByIdUrl = currentBbsApiV4Url + "/Find/getStoryById?";
        /**
         * Same path as addPostWetUrl, computed separately.
         */
        public static String addPostWetAltUrl = currentBbsApiV4Url + "/Wet/addPostWet?";
        public static String tagAdListUrl = currentBbsApiV4Url + "/tag/getTagAdList?";
        public static String postByTagUrl = currentBbsApiV4Url + "/tag/getPostByTag?";//松松分类
        public static String addBetUrl = currentBbsApiV4Url + "/Post/addBet?";
        public static String quizLookerListByUserUrl = currentBbsApiV4Url + "/Post/getQuizLookerListByUser?";
        public static String quizInvolvedListByUserUrl = currentBbsApiV4Url + "/Post/getQuizInvolvedListByUser?";
        public static String accountQuizListUrl = currentBbsApiV4Url + "/Post/getAccountQuizList?";//我主持的竞答
        public static String quizBonusRankUrl = currentBbsApiV4Url + "/Post/quizBonusRank?";//竞答中奖榜
        public static String quizWinRankUrl = currentBbsApiV4Url + "/Post/quizWinRank?";
        public static String filterShareContentUrl = currentBbsApiV4Url + "/Post/filterShareContent?";
        public static String quizPostRankUrl = currentBbsApiV4Url + "/Post/getQuizPostRank?";
        public static String operateQuizFollowUrl = currentBbsApiV4Url + "/Post/operateQuizFollow?";//竞答达人关注
        public static String recommendQuizPostUrl = currentBbsApiV4Url + "/Home/getRecommendQuizPost?";//推荐竞答达人
        public static String postChoiceByAccountUrl = currentBbsApiV4Url + "/Home/getPostChoiceByAccount?";//推荐
        public static String homeHotPostListUrl = currentBbsApiV4Url + "/Home/getHomeHotPostList?";//热门帖子列表
        public static String newVotePostByAccountUrl = currentBbsApiV4Url + "/Home/getNewVotePostByAccount?";//评价帖子列表
        /**
         * Unlike the neighbouring Home paths, this one has no trailing ?.
         */
        public static String recommendPunchCardListUrl = currentBbsApiV4Url + "/Home/getRecommendPunchCardList";
        public static String myQuizUrl = currentBbsApiV4Url + "/Account/getMyQuiz?";//我的竞答
        public static String onlineUserUrl = currentBbsApiV4Url + "/Account/getOnlineUser?";
        public static String myFavoriteListUrl = currentBbsApiV4Url + "/Account/getMyFavoriteList?";//我的收藏列表
        public static String favoritePostsUrl = currentBbsApiV4Url + "/Account/favoritePosts?";//收藏和取消收藏
        public static String isFavoriteUrl = currentBbsApiV4Url + "/Account/isFavorite?";//是否已收藏
        public static String accountInvolvedNumUrl = currentBbsApiV4Url + "/Account/getAccountInvolvedNum?";;//我的成就
        public static String growthTaskListUrl = currentBbsApiV4Url + "/GrowthCenter/taskList?";//升级中心
        public static String receiveTaskAwardUrl = currentBbsApiV4Url + "/GrowthCenter/receiveTaskAward?";//领取奖励
        public static String newVotePostByAccountListUrl = currentBbsApiV4Url + "/Home/getNewVotePostByAccountList?";//最新评价帖子列表
        public static String moreHomeHotPostListUrl = currentBbsApiV4Url + "/Home/getMoreHomeHotPostList?";//热门最新评价帖子列表
        public static String postChoiceByAccountListUrl = currentBbsApiV4Url + "/Home/getPostChoiceByAccountList?";//邻家精华帖子列表
        /**
         * These gift paths use the bbs v4 base and are separate from the live gift paths in
         * RoomUrls.
         */
        public static String getGiftUrl = currentBbsApiV4Url + "/Gift/getGift?";
        public static String giveGiftUrl = currentBbsApiV4Url + "/Gift/giveGift?";//赠送礼物
        public static String giftListByUserUrl = currentBbsApiV4Url + "/Gift/getGiftListByUser?";
        public static String broadcastGiftUrl = currentBbsApiV4Url + "/Gift/broadcast?";//广播消息
        public static String broadcastCountUrl = currentBbsApiV4Url + "/Gift/getBroadcastCount?";//广播次数
        /**
         * The Letter and LetterBlackList paths have no trailing ?, so a query string needs a
         * leading ?.
         */
        public static String addUserLetterUrl = currentBbsApiV4Url + "/Letter/addUserLetter";//私聊
        public static String removeBatchLetterUrl = currentBbsApiV4Url + "/Letter/removeBatchLetterList";//批量删除
        public static String letterListUrl = currentBbsApiV4Url + "/Letter/getLetterList"; //系统消息列表
        public static String historyChatListUrl = currentBbsApiV4Url + "/Letter/getHistoryChatList";//历史聊天记录
        public static String chatListUrl = currentBbsApiV4Url + "/Letter/getChatList";//聊天记录
        public static String hasNewLetterUrl = currentBbsApiV4Url + "/Letter/hasNewLetter";//新的系统消息
        public static String letterBlackListUrl = currentBbsApiV4Url + "/LetterBlackList/getLetterBlackList";//黑名单列表
        public static String editLetterBlackListUrl = currentBbsApiV4Url + "/LetterBlackList/editLetterBlackList"; // 编辑黑名单列表
        /**
         * Review and reply paths end with ? again, unlike the Letter paths just above.
         */
        public static String reviewsWithReplyUrl = currentBbsApiV4Url + "/Review/getReviewsWithReply?";//回声消息列表
        public static String reviewInfoUrl = currentBbsApiV4Url + "/Review/getReviewInfo?";//主回复详情(帖子详情)
        public static String reviewPostInfoUrl = currentBbsApiV4Url + "/Post/getReviewPostInfo?";//主回复详情(帖子详情)
        public static String reviewListInfoUrl = currentBbsApiV4Url + "/Review/getReviewListInfo?";//主回复列表详情
        public static String replyListUrl = currentBbsApiV4Url + "/Reply/getReplyList?";//对主回复的回复详情列表
        public static String replyListInfoUrl = currentBbsApiV4Url + "/Reply/getReplyListInfo?";//回复详情列表
        public static String addReplyUrl = currentBbsApiV4Url + "/Reply/addReply?";//回复
        public static String newReplyNumUrl = currentBbsApiV4Url + "/Reply/getNewReplyNum?";//新回声数量
        public static String replyListForMeUrl = currentBbsApiV4Url + "/Reply/getReplyListForMe?";//回声列表
        public static String myReviewListUrl = currentBbsApiV4Url + "/Review/getMyReviewList?";//我回复的(帖子详情)
        /**
         * Upload token paths sit on currentUploadUrl and already carry a type query parameter, so
         * any further parameter must begin with & rather than ?.
         */
        public static String forumTokenUrl = currentUploadUrl + "/File/getTokenByType?type=forum";
        public static String avatarTokenUrl = currentUploadUrl + "/File/getTokenByType?type=avatar";
        public static String feedbackTokenUrl = currentUploadUrl + "/File/getTokenByType?type=feedback";
        public static String goodsReviewTokenUrl = currentUploadUrl + "/File/getTokenByType?type=goods_review";
        public static String salesTicketTokenUrl = currentUploadUrl + "/File/getTokenByType?type=sales_ticket";
        public static String circleTipUrl = currentBbsApiV4Url + "/Circle/circleTip"; //关注圈子和取消关注圈子引导
        public static String accountPostListUrl = currentBbsApiV4Url + "/Post/getAccountPostList?";//他人帖子列表
        /**
         * Uses the image v5 base, not the bbs base, so it switches with currentImageApiV5Url.
         * AccountUrls.profileUrl uses the same base with the /Info/getProfile path instead of
         * /Home/getProfile.
         */
        public static String profileUrl = currentImageApiV5Url + "/Home/getProfile?";//查看他人资料
        public static String accountGuideListUrl = currentBbsApiV4Url + "/Guide/getAccountGuideList?";//他人指南列表和我的指南列表
        public static String postByGoodsIdListUrl = currentBbsApiV4Url + "/Guide/getPostByGoodsIdList?";//商品相关指南列表
        public static String postByGoodsIdUrl = currentBbsApiV4Url + "/Guide/getPostByGoodsId?";//指南详情
        /**
         * PunchCard paths share the bbs v4 base and all end with ?.
         */
        public static String myPunchCardListUrl = currentBbsApiV4Url + "/PunchCard/getMyPunchCardList?";//我的卡片列表
        public static String hotPunchCardListUrl = currentBbsApiV4Url + "/PunchCard/getHotPunchCardList?";//精选卡片列表
        public static String allPunchCardListUrl = currentBbsApiV4Url + "/PunchCard/getAllPunchCardList?";//全部卡片列表
        public static String accountPunchCardListUrl = currentBbsApiV4Url + "/PunchCard/getAccountPunchCardList?";//他人卡片列表
        public static String punchCardRankListUrl = currentBbsApiV4Url + "/PunchCard/getPunchCardRankList?";//卡片排行榜用户列表
        public static String unfollowPunchCardUrl = currentBbsApiV4Url + "/PunchCard/unfollowPunchCard?";//取消关注打卡
        public static String followPunchCardUrl = currentBbsApiV4Url + "/PunchCard/followPunchCard?";//关注打卡
        public static String punchCardInfoUrl = currentBbsApiV4Url + "/PunchCard/getPunchCardInfo?";//卡片信息
        public static String punchCardDataUrl = currentBbsApiV4Url + "/PunchCard/getPunchCardData?";//首页卡片数据信息
        public static String punchCardUrl = currentBbsApiV4Url + "/PunchCard/punchCard?";//签到
        public static String punchCardRewardUrl = currentBbsApiV4Url + "/PunchCard/getPunchCardRewardTqCoin?";//卡片是否有常规奖励
        public static String accountPunchCardLogUrl = currentBbsApiV4Url + "/PunchCard/getAccountPunchCardLog?";//卡片日志
        /**
         * From here on the paths use currentBbsApiV5Url instead of the v4 base.
         */
        public static String circleInfoUrl = currentBbsApiV5Url + "/Circle/getCircleInfo?";//圈子话题信息
        /**
         * Final, unlike the fields above, so these talk endpoints cannot be reassigned after
         * ForumUrls is initialized; their value still depends on the v5 base current at that
         * moment.
         */
        public static final String addTalkContentUrl = currentBbsApiV5Url + "/TalkContent/addTalkContent?"; // 发表话题讨论帖
        public static final String delTalkContentUrl = currentBbsApiV5Url + "/TalkContent/delTalkContent"; // 删除话题讨论帖
        public static final String addTalkContentWetUrl = currentBbsApiV5Url + "/TalkContent/addTalkContentWet"; // 新增话题讨论帖赞
        public static final String talkInfoUrl = currentBbsApiV5Url + "/Talk/getTalkInfo"; // 获取某个讨论的的详情
        /**
         * No trailing ?, so a query string appended here needs one added.
         */
        public static final String talkContentListUrl = currentBbsApiV5Url + "/TalkContent/getTalkContentList"; // 获取全部讨论帖
        public static final String talkContentInfoUrl = currentBbsApiV5Url + "/TalkContent/getTalkContentInfo?"; // 获取单个讨论帖详情 Get
        public static final String recommendTalkListUrl = currentBbsApiV5Url + "/Talk/getRecommendTalkList?"; // 获取圈子推荐话题 Get
        public static final String talkListUrl = currentBbsApiV5Url + "/Talk/getTalkList?"; // 获取圈子的全部话题 Get
        public static final String addTalkReviewUrl = currentBbsApiV5Url + "/TalkReview/addTalkReview?"; // 回复主讨论贴
        public static final String talkReviewListUrl = currentBbsApiV5Url + "/TalkReview/getTalkReviewList?"; // 获取讨论贴回复列表 Get
        public static final String talkReviewWetListUrl = currentBbsApiV5Url + "/Wet/getTalkReviewWetList?"; // 获取用户对讨论贴赞状态 Get
        public static final String addTalkReviewWetUrl = currentBbsApiV5Url + "/Wet/addTalkReviewWet?"; // 新增点赞状态 Get
        public static final String delTalkReviewUrl = currentBbsApiV5Url + "/TalkReview/delTalkReview"; // 删除评论 Get
    }

    /**
     * The type Account.
     */
    public static class AccountUrls {
        /**
         * Account endpoints, fixed when AccountUrls is first initialized. Most use the image v5
         * base, but reportAppInfoUrl, the three push config entries, accountGroupInfoUrl and
         * checkManagePswUrl use the v4 base, so each group follows its own current field.
         */
        public static String regDeviceUrl = currentImageApiV5Url + "/Info/regDevice?";
        public static String loginUrl = currentImageApiV5Url + "/Account/login?";
        public static String regUrl = currentImageApiV5Url + "/Account/reg?";
        public static String guestRegUrl = currentImageApiV5Url + "/Account/guestReg?";
        public static String accountInfoByUserUrl = currentImageApiV5Url + "/Info/getAccountInfoByUser?";
        public static String setAccountInfoByUserUrl = currentImageApiV5Url + "/Info/setAccountInfoByUser?";
        public static String nicknameRateUrl = currentImageApiV5Url + "/Info/getNicknameRate?";
        public static String setNicknameUrl = currentImageApiV5Url + "/Info/setNickname?";
        public static String modifyPasswordUrl = currentImageApiV5Url + "/Account/modifyPassword?";
        /**
         * No trailing ?, unlike the other Verify send paths.
         */
        public static String sendRegisterCodeUrl = currentImageApiV5Url + "/Verify/sendRegisterCode";
        public static String sendResetPasswordCodeUrl = currentImageApiV5Url + "/Verify/sendResetPasswordCode?";
        public static String sendBindMobileCodeUrl = currentImageApiV5Url + "/Verify/sendBindMobileCode?";
        public static String sendModifyMobileCodeUrl = currentImageApiV5Url + "/Verify/sendModifyMobileCode?";
        /**
         * Verify paths sit on the v5 image base along with the login and registration paths.
         */
        public static String checkRegCodeUrl = currentImageApiV5Url + "/Verify/checkRegCode?";
        public static String relatedMobileUrl = currentImageApiV5Url + "/Verify/relatedMobile?";
        /**
         * No trailing ?, so a query string needs its own ?.
         */
        public static String changeMobileUrl = currentImageApiV5Url + "/Verify/changeMobile";
        public static String resetPasswordUrl = currentImageApiV5Url + "/Account/resetPassword?";
        public static String logoutUrl = currentImageApiV5Url + "/Account/logout?";
        /**
         * On the v4 image base, unlike the v5 entries around it.
         */
        public static String reportAppInfoUrl = currentImageApiV4Url + "/Info/reportAppInfo?";
        public static String profileUrl = currentImageApiV5Url + "/Info/getProfile?";
        public static String accountPrivUrl = currentImageApiV5Url + "/Info/getAccountPriv?"; //判断权限
        public static String setPushForumUrl = currentImageApiV4Url + "/Info/setPushForum?";
        public static String setAccountPushConfigUrl = currentImageApiV4Url + "/Info/setAccountPushConfig?";
        public static String getAccountPushConfigUrl = currentImageApiV4Url + "/Info/getAccountPushConfig?";
        public static String coinNumUrl = currentImageApiV5Url + "/Info/getCoinNum?";
        public static String meUrl = currentImageApiV5Url + "/Info/Me?";
        public static String accountGroupInfoUrl = currentImageApiV4Url + "/Info/getAccountGroupInfo?";
        public static String checkManagePswUrl = currentImageApiV4Url + "/Info/checkManagePsw?";
        /**
         * The ThirdLogin paths share the v5 image base with login and registration.
         */
        public static String weChatLoginUrl = currentImageApiV5Url + "/ThirdLogin/weChatLogin?";
        public static String isExistNicknameUrl = currentImageApiV5Url + "/Info/isExistNickname?";
        public static String thirdRegUrl = currentImageApiV5Url + "/ThirdLogin/thirdReg?";
        public static String thirdLoginUrl = currentImageApiV5Url + "/ThirdLogin/thirdLogin?";
        public static String bindTaQuUrl = currentImageApiV5Url + "/ThirdLogin/bindTaQu?";
        public static String bindThirdLoginUrl = currentImageApiV5Url + "/ThirdLogin/bindThirdLogin?";
        public static String setPasswordUrl = currentImageApiV5Url + "/Account/setPassword?";
        public static String reBindThirdLoginUrl = currentImageApiV5Url + "/ThirdLogin/reBindThirdLogin?";
        public static String accountThirdLoginInfoUrl = currentImageApiV5Url + "/ThirdLogin/getAccountThirdLoginInfo?"; // 获取已经绑定的账号
    }

    /**
     * Instant messaging endpoints, all on currentMsgApiV2Url and fixed when ImUrls is first
     * initialized; changing the msg v2 base after that leaves these strings unchanged.
     */
    public static class ImUrls {
        public static String imTokenUrl = currentMsgApiV2Url + "/IM/getIMToken?";
        /**
         * Every IM path ends with ?, so parameters follow directly.
         */
        public static String friendListUrl = currentMsgApiV2Url + "/IM/getFriendList?";
        public static String friendUuidListUrl = currentMsgApiV2Url + "/IM/getFriendUuidList?";
        public static String historyFriendListUrl = currentMsgApiV2Url + "/IM/getHistoryFriendList?";
        public static String friendInfoListUrl = currentMsgApiV2Url + "/IM/getFriendInfoList?";
        public static String friendInfoByUuidUrl = currentMsgApiV2Url + "/IM/getFriendInfoByUuid?";
        public static String makeFriendUrl = currentMsgApiV2Url + "/IM/makeFriend?";
        public static String removeFriendUrl = currentMsgApiV2Url + "/IM/removeFriend?";
        public static String addBlackListUrl = currentMsgApiV2Url + "/IM/addBlackList?";
        public static String removeBlackListUrl = currentMsgApiV2Url + "/IM/removeBlackList?";
        public static String blackListUrl = currentMsgApiV2Url + "/IM/getBlackList?";
        public static String pushConfigUrl = currentMsgApiV2Url + "/IM/getPushConfig?";
        public static String setPushConfigUrl = currentMsgApiV2Url + "/IM/setPushConfig?";
        public static String userPushConfigUrl = currentMsgApiV2Url + "/IM/getUserPushConfig?";
        public static String faqUrl = currentMsgApiV2Url + "/IM/getFAQ?";
    }

    /**
     * The type Shop.
     */
    public static class ShopUrls {
        /**
         * Shop endpoints spread over several bases: mall v1, v2 and v3, trade v2, promo v2, time,
         * shop, and one bbs v4 path. Each field is fixed when ShopUrls is first initialized, using
         * whichever current base was active then.
         */
        public static String safeDomainUrl = currentMallApiV3Url + "/Config/getSafeDomain";//域名收集获取安全域名
        public static String bottomListUrl = currentMallApiV3Url + "/Portal/getBottomList";//底部图标和文字接口
        public static String bottomDisplayUrl = currentMallApiV3Url + "/Portal/getBottomDisplay";//底部图标和文字接口
        /**
         * Promotion data comes from the promo base even within the shop group.
         */
        public static String latestTwoOfferUrl = currentPromoApiV2Url + "/LimitTimeOffer/getLatestTwo?";//限时秒杀数据

        public static String goodsListByTopicIdUrl = currentMallApiV3Url + "/SpecialTopic/getGoodsListByTopicId?";//专题id商品列表
        public static String goodsListByCouponGroupUrl = currentMallApiV3Url + "/SpecialTopic/getGoodsListByCouponGroupUuid?";//获取优惠券组的商品列表
        /**
         * The only entry on currentTimeApiUrl.
         */
        public static String timeUrl = currentTimeApiUrl + "/Time/getTime?";
        public static String activityListUrl = currentMallApiV1Url + "/Activity/getActivityList?";
        public static String activityGoodsUrl = currentMallApiV1Url + "/Activity/getActivityGoods?";
        public static String startpagesUrl = currentMallApiV3Url + "/Ad/startpages?";
        public static String aboutUrl = currentMallApiV3Url + "/Common/about?";
        public static String helpUrl = currentMallApiV3Url + "/Common/help?";
        public static String configDetailUrl = currentMallApiV3Url + "/Config/detail?";
        public static String defaultInfoUrl = currentMallApiV3Url + "/Config/getDefaultInfo?";
        /**
         * Config paths use the v3 mall base.
         */
        public static String appVersionCheckUrl = currentMallApiV3Url + "/Config/appVersionCheck?";
        public static String syncAddressInfoUrl = currentTradeApiV2Url + "/Region/syncAddressInfo?";
        /**
         * The key path lives on the trade base with the other Pay paths.
         */
        public static String publicKeyUrl = currentTradeApiV2Url + "/Pay/getPublicKey?";
        public static String moreAppListUrl = currentMallApiV3Url + "/Ad/getMoreAppList?";

        /**
         * Category guide paths use the v2 mall base, while the goods listing paths below use v3.
         */
        public static String goodsCategoryIndexUrl = currentMallApiV2Url + "/GoodsCategoryGuide/Index?";
        public static String categoryPortalUrl = currentMallApiV3Url + "/Goods/getCategoryPortal?";
        public static String categoryRecomsUrl = currentMallApiV3Url + "/Goods/getCategoryRecoms?";
        public static String categoryMiddlePageUrl = currentMallApiV2Url + "/GoodsCategoryGuide/getMiddlePage?";
        public static String infoListByCategoryIdUrl = currentMallApiV3Url + "/Goods/getInfoListByCategoryId?";
        public static String infoListByBrandIdUrl = currentMallApiV3Url + "/Goods/getInfoListByBrandId?";
        public static String infoListByTagIdUrl = currentMallApiV3Url + "/Goods/getInfoListByTagId?";
        public static String availableSelectItemsUrl = currentMallApiV3Url + "/Goods/getAvailableSelectItems?";
        public static String searchUrl = currentMallApiV3Url + "/Goods/search?";

        public static String infoByGoodsIdUrl = currentMallApiV3Url + "/Goods/getInfoByGoodsId?";
        public static String priceAndAttrListUrl = currentMallApiV3Url + "/Goods/getPriceAndAttrList?";
        public static String galleryListUrl = currentMallApiV3Url + "/Goods/getGalleryList?";
        public static String gradeUrl = currentMallApiV3Url + "/GoodsReview/getGrade?";
        public static String reviewListUrl = currentMallApiV3Url + "/GoodsReview/getList?";
        public static String reviewSummaryUrl = currentMallApiV3Url + "/GoodsReview/getSummary?";
        /**
         * Taken from the trade base even though its neighbours use the mall base.
         */
        public static String reviewOrderGoodsUrl = currentTradeApiV2Url + "/Order/getReviewOrderGoods?";
        public static String addReviewUrl = currentMallApiV3Url + "/GoodsReview/add?";
        public static String detailIntroHtmlUrl = currentMallApiV3Url + "/Goods/getDetailIntroHtml?";
        public static String recommendGoodsUrl = currentMallApiV3Url + "/Goods/getRecommendGoods?";
        public static String recommendGoodsOnCartUrl = currentMallApiV3Url + "/Goods/getRecommendGoodsOnCart?";
        public static String goodsPromotionListUrl = currentPromoApiV2Url + "/Promotion/getGoodsPromotionList?";
        /**
         * No trailing ?, unlike goodsPromotionListUrl above.
         */
        public static String goodsCouponListUrl = currentPromoApiV2Url + "/Promotion/getGoodsCouponList";
        public static String drawAndRedeemUrl = currentPromoApiV2Url + "/Coupon/drawAndRedeem";

        public static String goodsPromotionListV2Url = currentPromoApiV2Url + "/Promotion/getGoodsPromotionListV2?";
        public static String hotWordsUrl = currentMallApiV3Url + "/Goods/getHotWords?";
        public static String infoListByTitleUrl = currentMallApiV3Url + "/Goods/getInfoListByTitle?";
        /**
         * Built on the bbs v4 base, so it switches with currentBbsApiV4Url rather than with the
         * mall bases.
         */
        public static String homeRecommendUrl = currentBbsApiV4Url + "/Home/getHomeRecommend?";

        /**
         * Cart, order, address and payment paths all sit on currentTradeApiV2Url.
         */
        public static String itemDetailUrl = currentTradeApiV2Url + "/Cart/getItemDetail?";
        public static String submitOrderUrl = currentTradeApiV2Url + "/Order/submit?";
        public static String submitOrderV2Url = currentTradeApiV2Url + "/Order/submitV2?";//提交订单
        public static String consigneeAddressUrl = currentTradeApiV2Url + "/Consignee/getAddress?";
        public static String userAddressListUrl = currentTradeApiV2Url + "/Address/getUserAddressList?";
        public static String setDefaultAddressUrl = currentTradeApiV2Url + "/Address/setDefault?";
        public static String deleteAddressUrl = currentTradeApiV2Url + "/Address/delete?";
        public static String addAddressUrl = currentTradeApiV2Url + "/Address/add?";
        public static String updateAddressUrl = currentTradeApiV2Url + "/Address/update?";
        /**
         * checkout and checkoutV2 are separate paths on the same base.
         */
        public static String checkoutUrl = currentTradeApiV2Url + "/Order/checkout?";
        public static String checkoutV2Url = currentTradeApiV2Url + "/Order/checkoutV2?";//获取确认订单信息
        public static String noticesUrl = currentTradeApiV2Url + "/Cart/getNotices?";
        public static String itemListUrl = currentTradeApiV2Url + "/Cart/getItemList?";
        public static String addItemUrl = currentTradeApiV2Url + "/Cart/addItem?";
        public static String modifyItemsUrl = currentTradeApiV2Url + "/Cart/modifyItems?";
        public static String delItemsUrl = currentTradeApiV2Url + "/Cart/delItems?";
        /**
         * No trailing ?, unlike doWxPayUrl below.
         */
        public static String doAlipayUrl = currentTradeApiV2Url + "/Pay/doAlipay";
        public static String purchasedGoodsListUrl = currentTradeApiV2Url + "/Order/getUserPurchasedGoodsList?";
        public static String doWxPayUrl = currentTradeApiV2Url + "/Pay/doWXpay?";
        public static String payListUrl = currentTradeApiV2Url + "/Pay/getList?";
        public static String reportPayErrorUrl = currentTradeApiV2Url + "/Pay/reportError?";
        /**
         * Coupon and gift entries go to the promo base.
         */
        public static String userCouponListV2Url = currentPromoApiV2Url + "/Coupon/getUserCouponListV2?";
        public static String redeemCouponUrl = currentPromoApiV2Url + "/Coupon/redeem?";
        public static String receiveGiftUrl = currentPromoApiV2Url + "/Gift/receiveGift?";
        public static String giftDetailUrl = currentPromoApiV2Url + "/Gift/getGiftDetail?";
        public static String giftAvailableUrl = currentPromoApiV2Url + "/Gift/getGiftAvailable?";

        /**
         * currentShopApiUrl already ends with shopx.php?, so appending
         * m=User&a=getSystemMessageList gives shopx.php?m=User&a=getSystemMessageList. These shop
         * entries put their query directly after the base, with no path segment between.
         */
        public static String systemMessageListUrl = currentShopApiUrl + "m=User&a=getSystemMessageList";
        public static String clearSystemMessageUrl = currentShopApiUrl + "m=User&a=clearSystemMessList";
        public static String orderShippingDetailUrl = currentTradeApiV2Url + "/Order/getOrderShippingDetail?";
        public static String hasNewMessageUrl = currentShopApiUrl + "m=User&a=hasNewMessage";
        /**
         * Order paths use the trade base, while the shop message entries around them use the shop
         * query style.
         */
        public static String userOrderListUrl = currentTradeApiV2Url + "/Order/getUserOrderList?";
        public static String userOnGoingOrderListUrl = currentTradeApiV2Url + "/Order/getUserOnGoingOrderList?";
        public static String userOrderDetailUrl = currentTradeApiV2Url + "/Order/getUserOrderDetail?";
        public static String userOrderDetailV3Url = currentTradeApiV2Url + "/Order/getUserOrderDetailV3?";//订单详情
        public static String cancelReasonListUrl = currentTradeApiV2Url + "/Order/getCancelReasonList?";
        public static String addTicketUrl = currentTradeApiV2Url + "/Ticket/addTicket?";
        public static String ticketDetailUrl = currentTradeApiV2Url + "/Ticket/getTicketDetail?";
        public static String cancelTicketUrl = currentTradeApiV2Url + "/Ticket/cancelTicket?";
        public static String hideOrderUrl = currentTradeApiV2Url + "/Order/hide?";
        public static String cancelOrderUrl = currentTradeApiV2Url + "/Order/cancel?";

        /**
         * Favorite goods paths are on the v3 mall base.
         */
        public static String favoriteGoodsListUrl = currentMallApiV3Url + "/FavoriteGoods/getList?";
        public static String addFavoriteGoodsUrl = currentMallApiV3Url + "/FavoriteGoods/add?";
        public static String cancelFavoriteGoodsUrl = currentMallApiV3Url + "/FavoriteGoods/cancel?";
        public static String updateFavoriteGoodsUrl = currentMallApiV3Url + "/FavoriteGoods/update?";

        /**
         * On the v3 mall base, like the favorites group above.
         */
        public static String migrateAnonyDataUrl = currentMallApiV3Url + "/Sync/migrateAnonyData?";

        /**
         * Feedback paths are on the v3 mall base and all end with ?.
         */
        public static String submitFeedbackUrl = currentMallApiV3Url + "/Feedback/submitFeedback?";
        public static String feedbackListUrl = currentMallApiV3Url + "/Feedback/getFeedbackList?";
        public static String feedbackDetailUrl = currentMallApiV3Url + "/Feedback/getFeedbackDetail?";
        public static String submitFeedbackReplyUrl = currentMallApiV3Url + "/Feedback/submitFeedbackReply?";
        public static String delFeedbackUrl = currentMallApiV3Url + "/Feedback/delMyFeedback?";
        public static String newFeedbackReplyNumUrl = currentMallApiV3Url + "/Feedback/getNewReplyNum?";

        /**
         * On the trade base, with the other Pay paths.
         */
        public static String saveAlipayReturnUrl = currentTradeApiV2Url + "/Pay/saveAlipayReturn?";
        public static String portalAdListUrl = currentMallApiV3Url + "/Portal/getAdList?";
        public static String entranceListUrl = currentMallApiV2Url + "/Portal/getEntranceList?";
        public static String portalModuleListUrl = currentMallApiV2Url + "/Portal/getModuleList?";
        /**
         * Same path as portalModuleListUrl but on the v3 mall base instead of v2.
         */
        public static String portalModuleListAltUrl = currentMallApiV3Url + "/Portal/getModuleList?";

        /**
         * Portal upper and lower use the v1 mall base.
         */
        public static String upperUrl = currentMallApiV1Url + "/Portal/getUpper?";
        public static String lowerUrl = currentMallApiV1Url + "/Portal/getLower?";

        /**
         * Daily special paths use the v1 mall base; the topic paths below use v3.
         */
        public static String dailySpecialListUrl = currentMallApiV1Url + "/DailySpecial/getList?";
        public static String dailySpecialContentUrl = currentMallApiV1Url + "/DailySpecial/getContent?";
        public static String topicListsUrl = currentMallApiV3Url + "/Topic/lists?";
        public static String topicDetailUrl = currentMallApiV3Url + "/Topic/detail?";
        public static String topicRecommendUrl = currentMallApiV3Url + "/Topic/recommend?";

        public static String floatAdListUrl = currentMallApiV3Url + "/Portal/getFloatAdList?";

        /**
         * Same shop query style as the message entries: the m and a parameters follow the base's
         * trailing ?.
         */
        public static String kaiLouLeUrl = currentShopApiUrl + "m=Loualou&a=kaiLouLe";
        public static String louOptionsUrl = currentShopApiUrl + "m=Loualou&a=getLouOptions";
        public static String louIntroUrl = currentShopApiUrl + "m=Loualou&a=getLoualouIntro";

        /**
         * On the promo base.
         */
        public static String userHongBaoUrl = currentPromoApiV2Url + "/HongBao/getUserHongBao?";
        public static String testScoreUrl = currentShopApiUrl + "m=Sexability&a=getTestSocre";

        /**
         * Trial review paths are on the promo base; the first four end in ? and the last four do
         * not.
         */
        public static String trialEventDetailUrl = currentPromoApiV2Url + "/TrialReview/getEventDetail?";//试用事件详情
        public static String applySuccessUserUrl = currentPromoApiV2Url + "/TrialReview/getApplySuccessUser?";//中奖用户名单
        public static String trialEventArticleListUrl = currentPromoApiV2Url + "/TrialReview/getEventArticleList?";//试客列表
        public static String trialPlazaArticleListUrl = currentPromoApiV2Url + "/TrialReview/getPlazaArticleList?";//热门试用广场列表
        public static String applyTrialUrl = currentPromoApiV2Url + "/TrialReview/apply";//申请试用
        public static String trialEventListUrl = currentPromoApiV2Url + "/TrialReview/getEventList";//小编分享列表
        public static String myTrialListUrl = currentPromoApiV2Url + "/TrialReview/getMyTrialList";//我的试用列表
        /**
         * Same path as applySuccessUserUrl but without the trailing ?.
         */
        public static String applySuccessUserAltUrl = currentPromoApiV2Url + "/TrialReview/getApplySuccessUser";//查看往期中奖名单

        /**
         * Group-buy paths on the promo base. The final ones below cannot be reassigned once
         * ShopUrls is initialized.
         */
        public static String pintuanEventDetailUrl = currentPromoApiV2Url + "/Pintuan/getEventDetail?";//获得拼团事件详情
        public static String pintuanThreeEventListUrl = currentPromoApiV2Url + "/Pintuan/getThreeEventList?";
        /**
         * Group-buy checkout and submit live on the promo base, not the trade base used by
         * ordinary orders.
         */
        public static String pintuanCheckoutV2Url = currentPromoApiV2Url + "/Pintuan/checkoutV2";//拼团结算
        public static String pintuanSubmitV2Url = currentPromoApiV2Url + "/Pintuan/submitV2";//提交拼团订单
        public static String pintuanUserOrderDetailV2Url = currentPromoApiV2Url + "/Pintuan/getUserOrderDetailV2";//拼团订单详情
        public static final String pintuanEventListUrl = currentPromoApiV2Url + "/Pintuan/getEventList"; //获取拼团main
        public static final String pintuanTeamDetailV2Url = currentPromoApiV2Url + "/Pintuan/getTeamDetailV2"; // 新拼团团详情
        public static final String pintuanTeamListV2Url = currentPromoApiV2Url + "/Pintuan/getTeamListV2"; // 新获取全部参团列表
        public static final String pintuanCheckMilingUrl = currentPromoApiV2Url + "/Pintuan/checkMiling"; // 是否可以参团
        public static final String pintuanUserOrderListUrl = currentPromoApiV2Url + "/Pintuan/getUserOrderList"; // 拼团订单列表

        /**
         * Touch card paths use the trade base, not the promo base.
         */
        public static String touchCardCheckoutUrl = currentTradeApiV2Url + "/TouchCard/checkout?"; // 碰碰卡结算
        public static String touchCardSubmitUrl = currentTradeApiV2Url + "/TouchCard/submit?"; // 碰碰卡提交
        /**
         * Last shop entry, also on the trade base.
         */
        public static String touchCardTransactionRecordsUrl = currentTradeApiV2Url + "/TouchCard/getTransactionRecords?"; // 碰碰卡交易记录
    }

    /**
     * The type External.
     */
    public static class ExternalUrls {

        /**
         * External endpoints with literal hosts read no current field, so applyEnvironment never
         * changes them.
         */
        public static String diShuUrl = "http://s.appservice.example/v1/DiShu/get?";
        public static String diShuAltUrl = "http://s.apphub.example/v1/DiShu/get?";
        /**
         * Error and app log endpoints use fixed hosts, so test mode still sends to the same hosts
         * as production.
         */
        public static String errorLogAndroidUrl = "http://log.cn.appservice.example/v1/ErrorLog/android";
        public static String androidLogUrl = "http://cube.appservice.example/v2/App/androidLog?";
        public static String appConfigAndroidUrl = "http://cube.appservice.example/v2/AppConfig/android?";
        /**
         * The one ExternalUrls entry on a switchable base; it takes currentMsgApiV1Url as it
         * stands when ExternalUrls initializes.
         */
        public static String androidSubmitDeviceUrl = currentMsgApiV1Url + "/Push/androidSubmitDevice";
        public static String errorLogAndroidAltUrl = "http://cube.appservice.example/v2/ErrorLog/android?";

        /**
         * Public HTTPS endpoint of the Weibo open API, fixed regardless of environment.
         */
        public static String weiboFriendshipCreateUrl = "https://api.weibo.com/2/friendships/create.json";

        public static String emptyUrl = "";

    }

    /**
     * The type Web page urls.
     */
    public static class WebPageUrls {
        /**
         * Both pages sit on currentH5BaseUrl, captured when WebPageUrls is first initialized.
         */
        public static String ruleIndexUrl = currentH5BaseUrl + "/rule/index.html";
        /**
         * Built on the H5 base, so it switches between marketH5Url and testH5Url.
         */
        public static String luyiluPageUrl = currentH5BaseUrl + "/app/luyilu/luyilu.html"; //乐逸乐活动页
    }

    /** 普通的接口URL begin */

    public static String marketH5Url = "http://market-h5.apphub.example/html";
    /**
     * Production bases. Each is copied into its current field when ApiUrls initializes, and again
     * whenever applyEnvironment selects _ONLINE. They must stay declared above the current fields,
     * because a static initializer may not read a later-declared field by its simple name.
     */
    public static String shopApiUrl = "http://shop.cn.appservice.example/shopx.php?";//shop
    public static String imageApiV4Url = "http://i.cn.appservice.example/v4";//image_api
    public static String imageApiV5Url = "http://i.cn.appservice.example/v5";//image_api
    public static String timeApiUrl = "http://time.cn.appservice.example/v1";//time_api
    public static String mallApiV1Url = "http://mall.cn.appservice.example/v1";//mall_api
    public static String mallApiV2Url = "http://mall.cn.appservice.example/v2";//mall_api
    public static String mallApiV3Url = "http://mall.cn.appservice.example/v3";//mall_api
    /**
     * Three bbs versions on one host; ForumUrls uses v4 for most paths, v3 for one path and v5 for
     * the talk paths.
     */
    public static String bbsApiV3Url = "http://bbs.cn.appservice.example/v3";//bbs_api
    public static String bbsApiV4Url = "http://bbs.cn.appservice.example/v4";//bbs_api
    public static String bbsApiV5Url = "http://bbs.cn.appservice.example/v5";//bbs_api
    public static String tradeApiV2Url = "http://trade.cn.appservice.example/v2";//trade_api
    /**
     * No version segment: paths such as /File/getTokenByType attach straight to the host.
     */
    public static String uploadUrl = "http://up.cn.appservice.example";//upload
    public static String promoApiV2Url = "http://promo.cn.appservice.example/v2";//promo_api
    public static String msgApiV2Url = "http://msg.cn.appservice.example/v2";//msg_api
    public static String msgApiV1Url = "http://msg.cn.appservice.example/v1";//msg_api
    /**
     * Copied into currentShareUrl; the test counterpart carries an explicit port.
     */
    public static String shareUrl = "http://share.apphub.example";//share
    public static String squareApiV5Url = "http://sq.appservice.example/v5"; // 广场页
    /**
     * Live streaming bases. In test mode these three are replaced by devApiUrlA, devApiUrlB and
     * devApiUrlC rather than by test-prefixed fields.
     */
    public static String liveApiV1Url = "http://api.live.apphub.example/v1"; // 直播接口
    public static String liveTradeApiV1Url = "http://trade.live.apphub.example/v1"; // 直播交易接口
    public static String liveMsgApiV1Url = "http://msg.live.apphub.example/v1"; // 直播通信接口
    /**
     * Ends with ?, so share parameters follow directly.
     */
    public static String goodsShareUrl = "http://market.apphub.example/scripts/goods-share/index.html?";//分享商品

    /** 普通的接口URL end */

    public static String avatarUrlPrimary = "http://avatar01.avatarcdn.example/avatar/36536f87ea91a7d6b1986a335aee463c.jpg"; // 默认头像(男)
    /**
     * Default avatar strings are fixed; neither this one nor avatarUrlPrimary changes with the
     * environment.
     */
    public static String avatarUrlSecondary = "http://avatar01.avatarcdn.example/avatar/528f351eb9e8cd2d9fd23972abeb69bb.jpg"; // 默认头像(女)

    /**
     * Active mode marker, _ONLINE until applyEnvironment runs; after that it is always either
     * _ONLINE or _TEST.
     */
    private static String environment = "_ONLINE";

    /**
     * Reports the mode chosen by the last applyEnvironment call, or _ONLINE if it has not run yet.
     */
    public static String getEnvironment() {
        return environment;
    }

    /**
     * Switches every current base to the production or the test set, according to the stored
     * developer mode. Because the nested groups copy the current bases when first initialized,
     * this has to run before any of them is touched. A group initialized earlier keeps strings
     * built from the old bases for as long as the class stays loaded.
     */
    public static final void applyEnvironment() {
        // The stored value may be anything; the check below narrows it to one of two markers.
        environment = AppPreferences.getUrlDeveloperMode();

        // Any value other than the two known markers falls back to production: a stored _DEV
        // becomes _ONLINE. A null also falls back, because both equals calls return false for
        // null.
        if (!("_ONLINE".equals(environment) || "_TEST".equals(environment))) {// 如果不是选择的 在线 或 测试的地址 就保存为事件的 在线地址
            environment = "_ONLINE";
        }

        // After the fallback above, exactly one of these two branches runs.
        if ("_ONLINE".equals(environment)) {//在线
            // Each assignment pairs a current field with its production counterpart.
            currentH5BaseUrl = marketH5Url;
            currentShopApiUrl = shopApiUrl;//shop
            currentImageApiV4Url = imageApiV4Url;//image_api
            currentImageApiV5Url = imageApiV5Url;//image_api
            currentTimeApiUrl = timeApiUrl;//time_api
            currentMallApiV1Url = mallApiV1Url;//mall_api
            currentMallApiV2Url = mallApiV2Url;//mall_api
            currentMallApiV3Url = mallApiV3Url;//mall_api
            currentBbsApiV3Url = bbsApiV3Url;//bbs_api
            currentBbsApiV4Url = bbsApiV4Url;//bbs_api
            currentTradeApiV2Url = tradeApiV2Url;//trade_api
            currentUploadUrl = uploadUrl;//upload
            currentPromoApiV2Url = promoApiV2Url;//promo_api
            currentMsgApiV2Url = msgApiV2Url;//msg_api
            currentMsgApiV1Url = msgApiV1Url;//msg_api
            currentShareUrl = shareUrl;//share
            currentSquareApiV5Url = squareApiV5Url;
            currentLiveApiV1Url = liveApiV1Url;
            currentLiveTradeApiV1Url = liveTradeApiV1Url;
            currentLiveMsgApiV1Url = liveMsgApiV1Url;
            currentGoodsShareUrl = goodsShareUrl;//share goods
        } else if ("_TEST".equals(environment)) {//测试
            // Test bases mostly carry explicit ports on the test hosts.
            currentH5BaseUrl = testH5Url;
            currentShopApiUrl = testShopApiUrl;//shop
            currentImageApiV4Url = testImageApiV4Url;//image_api
            currentImageApiV5Url = testImageApiV5Url;//image_api
            currentTimeApiUrl = testTimeApiUrl;//time_api
            currentMallApiV1Url = testMallApiV1Url;//mall_api
            currentMallApiV2Url = testMallApiV2Url;//mall_api
            currentMallApiV3Url = testMallApiV3Url;//mall_api
            currentBbsApiV3Url = testBbsApiV3Url;//bbs_api
            currentBbsApiV4Url = testBbsApiV4Url;//bbs_api
            currentBbsApiV5Url = testBbsApiV5Url;//bbsv5
            currentTradeApiV2Url = testTradeApiV2Url;//trade_api
            currentUploadUrl = testUploadUrl;//upload
            currentPromoApiV2Url = testPromoApiV2Url;//promo_api
            currentMsgApiV2Url = testMsgApiV2Url;//msg_api
            currentMsgApiV1Url = testMsgApiV1Url;// msg_api
            currentShareUrl = testShareUrl;//share
            // In test mode the square base is the same string as the bbs v5 test base.
            currentSquareApiV5Url = testSquareApiV5Url;// bbsv5
            // Live streaming endpoints use the dev fields here, not test-prefixed ones.
            currentLiveApiV1Url = devApiUrlA;//直播接口
            currentLiveTradeApiV1Url = devApiUrlB;// 直播交易接口
            currentLiveMsgApiV1Url = devApiUrlC;// 直播通信接口
            // Goods sharing switches to a page on the test H5 host.
            currentGoodsShareUrl = testGoodsShareH5Url; // 商品分享
        }
    }

    /**
     * Active H5 base, starting as the production value; it is declared after marketH5Url because
     * its initializer reads that field.
     */
    public static String currentH5BaseUrl = marketH5Url;
    /**
     * Chosen by the _TEST branch of applyEnvironment.
     */
    public static String testH5Url = "http://h5.test.apphub.example/html";


    /**
     * 测试环境域名地址
     */
    public static String currentShopApiUrl = shopApiUrl;//shop
    /**
     * Test counterpart of shopApiUrl. It also ends in shopx.php?, so the shop query entries build
     * the same way on both.
     */
    public static String testShopApiUrl = "http://shop.test.apphub.example:2001/shopx.php?";

    public static String testForumApiUrl = "http://forum.test.apphub.example:1001/forumx.php?";

    public static String currentImageApiV4Url = imageApiV4Url;//image_api
    /**
     * Both image test bases share one host and port and differ only in the version segment.
     */
    public static String testImageApiV4Url = "http://i.test.apphub.example:3002/v4";

    public static String currentImageApiV5Url = imageApiV5Url;//image_api
    public static String testImageApiV5Url = "http://i.test.apphub.example:3002/v5";

    public static String currentTimeApiUrl = timeApiUrl;//time_api
    public static String testTimeApiUrl = "http://time.test.apphub.example:5005/v1";

    public static String currentMallApiV1Url = mallApiV1Url;//mall_api
    /**
     * The three mall test bases share host and port and differ by version segment, mirroring the
     * production trio.
     */
    public static String testMallApiV1Url = "http://mall.test.apphub.example:2002/v1";

    public static String currentMallApiV2Url = mallApiV2Url;//mall_api
    public static String testMallApiV2Url = "http://mall.test.apphub.example:2002/v2";

    public static String currentMallApiV3Url = mallApiV3Url;//mall_api
    public static String testMallApiV3Url = "http://mall.test.apphub.example:2002/v3";

    public static String currentBbsApiV3Url = bbsApiV3Url;//bbs_api
    public static String testBbsApiV3Url = "http://bbs.test.apphub.example:1002/v3";

    public static String currentBbsApiV4Url = bbsApiV4Url;//bbs_api
    public static String testBbsApiV4Url = "http://bbs.test.apphub.example:1002/v4";

    /**
     * Starts as bbsApiV5Url.
     */
    public static String currentBbsApiV5Url = bbsApiV5Url;//bbsv5
    public static String testBbsApiV5Url = "http://bbs.test.apphub.example:1002/v5";

    public static String currentTradeApiV2Url = tradeApiV2Url;//trade_api
    /**
     * Port 80 is the HTTP default, so this names the same port a URL without a port would use.
     */
    public static String testTradeApiV2Url = "http://trade.test.apphub.example:80/v2";

    public static String currentUploadUrl = uploadUrl;//upload
    /**
     * Like uploadUrl, has no version segment.
     */
    public static String testUploadUrl = "http://up.test.apphub.example:4000";

    public static String currentPromoApiV2Url = promoApiV2Url;//promo_api
    public static String testPromoApiV1Url = "http://promo.test.apphub.example:7000/v1";
    /**
     * Copied into currentPromoApiV2Url in test mode.
     */
    public static String testPromoApiV2Url = "http://promo.test.apphub.example:7000/v2";

    public static String currentMsgApiV2Url = msgApiV2Url;
    /**
     * The two msg test bases differ only in their version segment.
     */
    public static String testMsgApiV2Url = "http://msg.test.apphub.example:5002/v2";

    public static String currentMsgApiV1Url = msgApiV1Url;
    public static String testMsgApiV1Url = "http://msg.test.apphub.example:5002/v1";

    public static String currentShareUrl = shareUrl;//share
    public static String testShareUrl = "http://share.test.apphub.example:1101";

    /**
     * Starts as squareApiV5Url.
     */
    public static String currentSquareApiV5Url = squareApiV5Url;//sq接口
    public static String testSquareApiV5Url = "http://bbs.test.apphub.example:1002/v5";
    /**
     * Live bases start as the production values; in test mode they are replaced by the dev fields
     * below.
     */
    public static String currentLiveApiV1Url = liveApiV1Url; // 直播接口
    public static String currentLiveTradeApiV1Url = liveTradeApiV1Url; // 直播交易接口
    public static String currentLiveMsgApiV1Url = liveMsgApiV1Url; // 直播通信接口

    public static String currentGoodsShareUrl = goodsShareUrl;//share 商品
    /**
     * Replaces goodsShareUrl in test mode; like it, this one ends in ? so parameters follow
     * directly.
     */
    public static String testGoodsShareH5Url = "http://h5.test.apphub.example/html/app/goods-share/index.html?";//分享商品

    /**
     * Dev bases for the live API, live trade and live messaging services, used in that order by
     * the _TEST branch; they differ only in port.
     */
    public static String devApiUrlA = "http://10.10.60.189:8889/v1";
    public static String devApiUrlB = "http://10.10.60.189:8890/v1";
    public static String devApiUrlC = "http://10.10.60.189:8892/v1";


}
