/*
 * Turns short link parameter maps into screen launches, and also holds several unrelated app-wide
 * helpers. All the public open methods feed dispatchParams, which drops calls that come closer
 * than 700 ms apart. It then reads the module key "m" and the action key "a", and either builds
 * the Intent itself or hands off to handleShopLink, handleForumLink, handleTalkLink or
 * handleMineLink, with most launches going through startNewTask. Four static activity lists,
 * guarded by the class lock, keep at most two screens per group by finishing the oldest one. The
 * remaining methods are standalone helpers for server time sync, review vote state, log appending,
 * profile completeness, star rounding and the dialer.
 */
package com.belranix.shengsheng.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.cod.BuyTouchCardActivity;
import com.belranix.shengsheng.cod.CategoryListActivity;
import com.belranix.shengsheng.cod.CodOrdersDetailActivity;
import com.belranix.shengsheng.cod.DailySpecialActivity;
import com.belranix.shengsheng.cod.FlashSaleActivity;
import com.belranix.shengsheng.cod.LimitGiftActivity;
import com.belranix.shengsheng.cod.MyCouponActivity;
import com.belranix.shengsheng.cod.PintuanCenterActivity;
import com.belranix.shengsheng.cod.PintuanEventDetailActivity;
import com.belranix.shengsheng.cod.ProductDetailActivity;
import com.belranix.shengsheng.cod.ShakePrizeActivity;
import com.belranix.shengsheng.cod.ShakePrizeActivity2;
import com.belranix.shengsheng.cod.ShopCarActivity;
import com.belranix.shengsheng.cod.TopicDetailActivity;
import com.belranix.shengsheng.cod.TopicListActivity;
import com.belranix.shengsheng.cod.TouchCardDetailListActivity;
import com.belranix.shengsheng.cod.TrialEventListActivity;
import com.belranix.shengsheng.cod.TrialReviewDetailActivity;
import com.belranix.shengsheng.cod.TrialSquareActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.ArticleActivity;
import com.belranix.shengsheng.forum.BeautyShoppersActivity;
import com.belranix.shengsheng.forum.BeautyShoppersListActivity;
import com.belranix.shengsheng.forum.DiscoveryJunpActiviey;
import com.belranix.shengsheng.forum.ForumFloorActivity;
import com.belranix.shengsheng.forum.ForumLabelListActivity;
import com.belranix.shengsheng.forum.ForumListActivity;
import com.belranix.shengsheng.forum.ForumMyGiftBaseActivity;
import com.belranix.shengsheng.forum.ForumMySpeakActivity;
import com.belranix.shengsheng.forum.ForumNearPostActivity;
import com.belranix.shengsheng.forum.ForumReplyMeListActivity;
import com.belranix.shengsheng.forum.ForumReviewActivity;
import com.belranix.shengsheng.forum.MagazineActivity;
import com.belranix.shengsheng.forum.MyForumActivity;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.forum.PunchCardBaseActivity;
import com.belranix.shengsheng.forum.PunchOutDetailActivity;
import com.belranix.shengsheng.forum.TalKContentActivity;
import com.belranix.shengsheng.forum.TalkContentListActivity;
import com.belranix.shengsheng.forum.api.ForumApi;
import com.belranix.shengsheng.forum.model.DiscoveryTabInfo;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.forum.model.ForumReplyInfo;
import com.belranix.shengsheng.imchat.ChatMessageActivity;
import com.belranix.shengsheng.imchat.MessageHomeActivity;
import com.belranix.shengsheng.live.activity.LiveBoardActivity;
import com.belranix.shengsheng.live.activity.WatchLiveActivity;
import com.belranix.shengsheng.mine.AccountSafeActivity;
import com.belranix.shengsheng.mine.FeedbackTabActivity;
import com.belranix.shengsheng.mine.MineOrdersListActivity;
import com.belranix.shengsheng.mine.MoreAppActivity;
import com.belranix.shengsheng.mine.MyFavoriteActivity;
import com.belranix.shengsheng.mine.PersonalInfoActivity;
import com.belranix.shengsheng.mine.XjbLoginActivity;
import com.belranix.shengsheng.mine.model.TaskActivity;
import com.belranix.shengsheng.pub.SearchGridActivity;
import com.belranix.shengsheng.pub.TopicActivity;
import com.belranix.shengsheng.pub.WebViewActivity;
import com.belranix.shengsheng.pub.model.ShareInfo;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.widget.ShareDialog;

import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ActivityRouter {
    /**
     * Compared against TimeUtils.getCurrentTime() in syncServerTime and is public, but nothing in
     * this class assigns it. While it stays 0, every syncServerTime call whose current time is
     * more than sycnTime away from 0 queues a sync.
     */
    public static long lastSyncTime = 0;
    /**
     * Time of the last navigation that passed the debounce in dispatchParams. It is shared by
     * every caller, so a link opened from one screen also blocks a link from another screen for
     * the same window.
     */
    private static long lastNavigateTime;

    /**
     * Each list holds the live activities of one group, and pushActivity picks the list by
     * comparing its type argument against mainType through fourthType. Access goes through
     * synchronized static methods, but the lists themselves are public and can be reached without
     * that lock.
     */
    public static ArrayList<Activity> mainStack = new ArrayList();
    public static ArrayList<Activity> secondStack = new ArrayList();
    public static ArrayList<Activity> thirdStack = new ArrayList();
    public static ArrayList<Activity> fourthStack = new ArrayList();
    /**
     * The tags that pushActivity compares against. They are mutable statics, so changing one
     * changes which list a push lands in.
     */
    public static int mainType = 1;
    public static int secondType = 2;
    public static int thirdType = 3;
    public static int fourthType = 4;

    /**
     * Threshold for syncServerTime, in whatever unit TimeUtils.getCurrentTime returns; a sync is
     * queued only when the difference from lastSyncTime is strictly greater than this.
     */
    private static int sycnTime = 30;

    /**
     * A single worker thread, so sync tasks queued in quick succession run one after another,
     * never in parallel.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 判断当前是否是主包
     */
    public static boolean isMainAppPackage() {
        // Compares the running application's package name with a fixed literal. Any build
        // installed under a different package id gets false.
        return "com.belranix.shengsheng".equals(XjbApplication.getInstance().getPackageName());
    }

    /**
     * @param needLoading 为 false 时关闭页面切换动画
     */
    public static void openUrlWithTransition(Context context, String url, boolean needLoading) {
        // Same as openUrl, but the flag is passed through. When it is false, dispatchParams calls
        // overridePendingTransition(0, 0) after the launch, which needs context to be an Activity.
        dispatchParams(context, StringUtils.parseUrlParams(url), null, needLoading);
    }

    public static void openUrl(Context context, String url) {
        // The URL is split into a key/value map by StringUtils.parseUrlParams, and no title is
        // passed, so the "referral/detail" branch receives null for its image extra.
        dispatchParams(context, StringUtils.parseUrlParams(url), null, true);
    }

    public static void openParams(Context context, HashMap<String, String> params) {
        // Lets callers that already hold a key/value map skip URL parsing. The map must contain
        // "m", or nothing opens.
        dispatchParams(context, params, null, true);
    }


    public static void openUrlWithTitle(Context context, String url, String title) {
        // The only entry point that supplies title. Inside dispatchParams it is read only by the
        // "referral/detail" branch.
        dispatchParams(context, StringUtils.parseUrlParams(url), title, true);
    }


    private static void dispatchParams(Context context, HashMap<String, String> params, String title, boolean needLoading) {
        // Debounce window in milliseconds. Example: with lastNavigateTime at 1000, a call at 1500
        // returns at once and leaves lastNavigateTime untouched, while a call at 1800 passes and
        // sets it to 1800. Math.abs also blocks calls when the clock has moved backwards by less
        // than 700 ms.
        long intervalTime = 700;
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastNavigateTime) < intervalTime) return;
        // The timestamp is stored before the params check, so even a null or empty map uses up the
        // next 700 ms.
        lastNavigateTime = currentTime;

        if (null == params || params.isEmpty()) return;
        try {
            // Everything after this point runs inside one try block. Any exception, including the
            // NullPointerException from switching on a missing "m" or from a.equals with a missing
            // "a", is printed and the navigation is silently dropped.
            Logger.debug(params.toString());
            String m = params.get("m");
            String a = params.get("a");
            // These keys are read once for all branches. Absent keys stay null, and each branch
            // passes them into extras unchanged.
            String tl = params.get("tl");
            String id = params.get("id");
            String ul = params.get("ul");
            String cid = params.get("cid");
            String p = params.get("p");
            String name = params.get("name");
            // A string switch on a null m throws a NullPointerException, which the surrounding
            // catch handles, so links without "m" do nothing.
            switch (m) {
                case "shop":
                    handleShopLink(context, a, params);
                    break;
                case "forum":
                    handleForumLink(context, a, params);
                    break;
                case "talk":
                    handleTalkLink(context, a, params);
                    break;
                case "mine":
                    handleMineLink(context, a);
                    break;
                case "topic":
                    // "list" is matched case-insensitively but "shop" only exactly. Both open the
                    // topic screen with mode 1, while the shop module's "coupon_activity" uses
                    // mode 2.
                    if ("list".equalsIgnoreCase(a) || "shop".equals(a)) {
                        TopicActivity.startTopic(context, tl, id, 1);
                    } else if ("sexlist".equalsIgnoreCase(a)) {
                        Intent intent = new Intent(context, TopicListActivity.class);
                        startNewTask(context, intent);
                    } else if ("detail".equalsIgnoreCase(a)) {
                        Intent intent = new Intent(context, TopicDetailActivity.class);
                        intent.putExtra("INTENT_TOPIC_ID", id);
                        startNewTask(context, intent);
                    }
                    break;
                case "activity":
                    // Unlike the other branches, this calls equals on a, so a missing "a" throws
                    // here and is swallowed by the catch.
                    if (a.equals("list")) {
                        TopicActivity.startTopic(context, tl, id, 1);
                    }
                    break;

                // 订单
                case "order":
                    if ("detail".equalsIgnoreCase(a)) {
                        CodOrdersDetailActivity.startDetail(context, id);
                    } else if ("list".equalsIgnoreCase(a)) {
                        Intent intent = new Intent(context, MineOrdersListActivity.class);
                        startNewTask(context, intent);
                    }
                    break;

                // 打卡
                case "punch":
                    // Only the lower- or upper-case action "punch_home" is handled; any other
                    // punch action is ignored.
                    if ("punch_home".equalsIgnoreCase(a)) {// 首页
                        Navigator.openPunchCard(context);
                    }
                    break;

                case "wap":
                    // Same WebViewActivity launch as "web/url", plus the webview_need_tickid flag
                    // set to true.
                    if ("url".equalsIgnoreCase(a)) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("webview_url", ul);
                        intent.putExtra("webview_need_tickid", true);
                        intent.putExtra("webview_top_title", tl);
                        startNewTask(context, intent);
                    }
                    break;
                case "web":
                    if ("url".equalsIgnoreCase(a)) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("webview_url", ul);
                        intent.putExtra("webview_top_title", tl);
                        startNewTask(context, intent);
                    } else if ("app".equalsIgnoreCase(a)) {
                        // The toast is shown on the calling thread before the download task starts
                        // with the "ul" value as its source.
                        Toast.makeText(context, "正准备下载应用...", Toast.LENGTH_LONG).show();
                        new ApkDownloadTask(context, ul).start();
                    } else if ("luyilu".equalsIgnoreCase(a)) {
                        Intent intent = new Intent(context, ShakePrizeActivity2.class);
                        startNewTask(context, intent);
                    } else if ("noaction".equalsIgnoreCase(a)) {
                        //do nothing
                    }
                    break;

                case "promotion":
                    if ("limit".equalsIgnoreCase(a)) {
                        Intent intent = new Intent(context, FlashSaleActivity.class);
                        // The caller's simple class name is passed along, so the opened screen can
                        // tell which screen launched it.
                        intent.putExtra("cod_product_detail_activity_name", context.getClass().getSimpleName());
                        startNewTask(context, intent);
                    } else if ("loualou".equalsIgnoreCase(a)) {
                        Intent intent = new Intent(context, ShakePrizeActivity.class);
                        startNewTask(context, intent);
                    } else if ("gift".equalsIgnoreCase(a)) {
                        LimitGiftActivity.start(context);
                    }
                    break;

                case "referral":
                    if ("detail".equalsIgnoreCase(a)) {
                        Intent intent = new Intent(context, BeautyShoppersActivity.class);
                        intent.putExtra("intent_beauty_shoppers_id", id);
                        // The title given to openUrlWithTitle goes into the image extra. Through
                        // openUrl or openParams it is always null here.
                        intent.putExtra("Intent_beauty_shoppers_Image", title);
                        intent.putExtra("intent_beauty_shoppers_activity_name", context.getClass().getSimpleName());
                        startNewTask(context, intent);
                    } else if ("list".equalsIgnoreCase(a)) {
                        // 美人圈列表页
                        Intent intent = new Intent(context, BeautyShoppersListActivity.class);
                        intent.putExtra("intent_beauty_shoppers_cid", cid);
                        startNewTask(context, intent);
                    }
                    break;

                case "share":
                    // Share fields are read only inside this case. Each may be null, and it is
                    // passed to ShareInfo unchanged.
                    String content = params.get("content");
                    String img_url = params.get("img_url");
                    String share_url = params.get("share_url");
                    String shareChannel = params.get("share_channel");
                    String copyText = params.get("copy_text");
                    if ("wxcircle".equalsIgnoreCase(a)) {
                        ShareInfo shareInfo = new ShareInfo();
                        shareInfo.setTitle(tl);
                        shareInfo.setContent(content);
                        shareInfo.setImageUrl(img_url);
                        shareInfo.setUrl(share_url);
                        // A fresh request signature from AccountManager is attached to each share.
                        shareInfo.setShareToken(AccountManager.createRequestSign());
                        shareInfo.setCopyText(copyText);
                        ShareDialog shareDialog = new ShareDialog(context, shareInfo);
                        shareDialog.show();
                        // Called after show(), with true only for the first two options, which
                        // narrows the dialog compared with the "all" branch below, where the
                        // defaults stay.
                        shareDialog.setVisibleOptions(true, true, false, false, false, false);
                    } else if ("all".equalsIgnoreCase(a)) {
                        ShareInfo shareInfo = new ShareInfo();
                        shareInfo.setTitle(tl);
                        shareInfo.setContent(content);
                        shareInfo.setImageUrl(img_url);
                        shareInfo.setUrl(share_url);
                        shareInfo.setShareToken(AccountManager.createRequestSign());
                        shareInfo.setCopyText(copyText);
                        ShareDialog shareDialog = new ShareDialog(context, shareInfo);
                        shareDialog.show();
                    }
                    break;

                case "dailyspecial":
                    if ("list".equalsIgnoreCase(a)) {
                        // 每日特卖列表页
                        Intent intent = new Intent(context, DailySpecialActivity.class);
                        startNewTask(context, intent);
                    } else if ("detail".equalsIgnoreCase(a)) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        // The id is joined onto the base URL with plain string concatenation, so a
                        // missing id yields the literal text "id=null".
                        intent.putExtra("webview_url", ApiUrls.ShopUrls.dailySpecialContentUrl + "id=" + id);
                        intent.putExtra("webview_intent_secure_module", EnumContainer.EnumSecureModule.SHOP.toString());
                        startNewTask(context, intent);
                    }
                    break;
                case "goods":
                    if ("brand".equalsIgnoreCase(a)) {
                        // Brand and tag links differ only in the category type extra, and both are
                        // ignored when "id" is null or empty.
                        if (StringUtils.isNotEmpty(id)) {
                            Intent intent = new Intent(context, CategoryListActivity.class);
                            intent.putExtra("intent_category_type", EnumContainer.EnumCategoryType.brand_id);
                            intent.putExtra("intent_category_id", id);
                            intent.putExtra("intent_category_title", tl);
                            intent.putExtra("intent_param_list", p);
                            intent.putExtra("intent_category_detail_activity_name", context.getClass().getSimpleName());
                            startNewTask(context, intent);
                        }
                    } else if ("tag".equalsIgnoreCase(a)) {
                        if (StringUtils.isNotEmpty(id)) {
                            Intent intent = new Intent(context, CategoryListActivity.class);
                            intent.putExtra("intent_category_type", EnumContainer.EnumCategoryType.tag_id);
                            intent.putExtra("intent_category_id", id);
                            intent.putExtra("intent_category_title", tl);
                            intent.putExtra("intent_param_list", p);
                            intent.putExtra("intent_category_detail_activity_name", context.getClass().getSimpleName());
                            startNewTask(context, intent);
                        }
                    }
                    break;
                case "me": //设置相关页面
                    // The "weibo" action is matched but opens nothing.
                    if ("weibo".equalsIgnoreCase(a)) {

                    } else if ("aboutus".equalsIgnoreCase(a)) {
                        // The analytics event is sent before the screen opens, so it is counted
                        // even if the launch later fails.
                        AnalyticsUtils.trackEvent(context, "opt_setting_about_us");
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("webview_url", ApiUrls.ShopUrls.aboutUrl);
                        intent.putExtra("webview_intent_secure_module", EnumContainer.EnumSecureModule.SHOP.toString());
                        intent.putExtra("webview_top_title", tl);
                        startNewTask(context, intent);
                    } else if ("app".equalsIgnoreCase(a)) {
                        AnalyticsUtils.trackEvent(context, "opt_setting_recommend_app");
                        Intent intent = new Intent(context, MoreAppActivity.class);
                        startNewTask(context, intent);
                    } else if ("web".equalsIgnoreCase(a)) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("webview_url", ul);
                        intent.putExtra("webview_top_title", tl);
                        startNewTask(context, intent);
                    } else if ("fav".equalsIgnoreCase(a)) {
                        Intent intent = null;
                        // Logged-out users get the login screen in mode 1 in place of the
                        // favorites screen. After logging in they are not sent on to favorites by
                        // this code.
                        if (!AccountManager.isLoggedIn()) {
                            intent = new Intent(context, XjbLoginActivity.class);
                            intent.putExtra("intent_mode_login_register", 1);
                        } else {
                            intent = new Intent(context, MyFavoriteActivity.class);
                        }
                        startNewTask(context, intent);
                    } else if ("coupon".equalsIgnoreCase(a)) {
                        // Here the login redirect goes through Navigator.startLogin, not the
                        // XjbLoginActivity intent used by "fav".
                        if (AccountManager.isLoggedIn()) {
                            MyCouponActivity.start(context);
                        } else {
                            Navigator.startLogin(context);
                        }
                    } else if ("service".equalsIgnoreCase(a)) {
                        Intent intent = new Intent(context, ChatMessageActivity.class);
                        intent.putExtra("INTENT_MESSAGE_CHAT_TYPE", "MESSAGE_CHAT_TYPE_KEFU");
                        startNewTask(context, intent);
                    } else if ("hotline".equalsIgnoreCase(a)) {
                        // The dialog is shown first and the call event is then tracked, whether or
                        // not the user places the call.
                        DialogHelper.showServiceCallDialog(context).show();
                        AnalyticsUtils.trackEvent(context, "opt_mine_callphone");
                    } else if ("feedback".equalsIgnoreCase(a)) {
                        startNewTask(context, new Intent(context, FeedbackTabActivity.class));
                    }

                    break;

                case "personal":
                    if ("homepage".equalsIgnoreCase(a)) {
                        // The homepage and all-gifts actions read the account from "aid", while
                        // "recentgift" uses "id" plus "name" and opens the gift screen on page
                        // item 1.
                        String aid = params.get("aid");
                        Intent intent = new Intent(context, PersonalCenterActivity.class);
                        intent.putExtra("intent_personal_center_account_id", aid);
                        startNewTask(context, intent);
                    } else if ("allgift".equalsIgnoreCase(a)) {
                        String aid = params.get("aid");
                        Intent intent = new Intent(context, ForumMyGiftBaseActivity.class);
                        intent.putExtra("intent_account_id", aid);
                        startNewTask(context, intent);
                    } else if ("recentgift".equalsIgnoreCase(a)) {
                        Intent intent = new Intent(context, ForumMyGiftBaseActivity.class);
                        intent.putExtra("intent_account_id", id);
                        intent.putExtra("intent_account_name", name);
                        intent.putExtra("intent_page_item", 1);
                        startNewTask(context, intent);
                    }
                    break;
                case "article":
                    if ("detail".equalsIgnoreCase(a)) {
                        Intent intent = new Intent(context, ArticleActivity.class);
                        // The article screen takes its id under "intent_magazine_id". The magazine
                        // screen below uses a differently cased key, "Intent_Magazine_Id".
                        intent.putExtra("intent_magazine_id", id);
                        startNewTask(context, intent);
                    }
                    break;
                case "magazine":
                    if ("detail".equalsIgnoreCase(a)) {
                        Intent intent = new Intent(context, MagazineActivity.class);
                        intent.putExtra("Intent_Magazine_Id", id);
                        startNewTask(context, intent);
                    }
                    break;
                case "find":
                    if ("list".equalsIgnoreCase(a)) {
                        // A tab descriptor is built on the fly with type "1", using the link's id,
                        // title, banner flag and banner id, and the title is also passed
                        // separately.
                        DiscoveryTabInfo discoveryTabInfo = new DiscoveryTabInfo();
                        String show_banner = params.get("show_banner");
                        discoveryTabInfo.setShow_banner(show_banner);
                        discoveryTabInfo.setType("1");
                        discoveryTabInfo.setId(id);
                        discoveryTabInfo.setTab_name(tl);
                        discoveryTabInfo.setBanner_id(params.get("banner_id"));
                        Intent intent = new Intent(context, DiscoveryJunpActiviey.class);
                        intent.putExtra("intent_tab_info", discoveryTabInfo);
                        intent.putExtra("intent_title", tl);
                        startNewTask(context, intent);
                    }
                    break;
                case "trial":
                    if ("detail".equalsIgnoreCase(a)) {
                        Intent intent = new Intent(context, TrialReviewDetailActivity.class);
                        // The trial detail screen is keyed by "uuid", not by the shared "id"
                        // value.
                        intent.putExtra("intent_uuid", params.get("uuid"));
                        startNewTask(context, intent);
                    } else if ("events".equalsIgnoreCase(a)) {
                        // 试用列表页
                        Intent intent = new Intent(context, TrialEventListActivity.class);
                        startNewTask(context, intent);
                    } else if ("plaza".equalsIgnoreCase(a)) {
                        // 试用广场
                        Intent intent = new Intent(context, TrialSquareActivity.class);
                        startNewTask(context, intent);
                    }
                    break;
                case "im":
                    // 聊天会话列表
                    if ("message_home".equals(a)) {
                        Intent intent = new Intent(context, MessageHomeActivity.class);
                        startNewTask(context, intent);
                    }
                    break;
                case "account": {
                    if ("login".equals(a)) {
                        {
                            Intent intent = new Intent(context, XjbLoginActivity.class);
                            intent.putExtra("intent_mode_login_register", 1);
                            // The cast requires context to be an Activity. Otherwise a
                            // ClassCastException is caught and nothing opens. Request code 1001 is
                            // what the caller's onActivityResult will see.
                            startActivityForResult((Activity) context, intent, 1001);
                        }
                    }
                    break;
                }
                case "shopcar": {
                    if ("list".equalsIgnoreCase(a)) {
                        ShopCarActivity.start(context);
                    }
                    break;
                }
                case "pintuan":// 拼团活动
                    if ("events".equalsIgnoreCase(a)) {
                        // 拼团中心
                        startNewTask(context, new Intent(context, PintuanCenterActivity.class));
                    } else if ("detail".equalsIgnoreCase(a)) {
                        // 拼团活动详情页
                        PintuanEventDetailActivity.start(context, id);
                    }
                    break;
                case "touchcard":// 实体卡
                    if ("buy".equalsIgnoreCase(a)) {
                        BuyTouchCardActivity.start(context, id);
                    } else if ("recorddetail".equalsIgnoreCase(a)) {// 我的卡资产
                        // Buying a card needs no login check here, but viewing card assets does.
                        if (!AccountManager.isLoggedIn()) {
                            Navigator.startLogin(context);
                        } else {
                            TouchCardDetailListActivity.start(context);
                        }
                    }
                    break;
                case "live":// 直播
                    if ("board".equalsIgnoreCase(a)) {// 直播榜单
                        startNewTask(context, new Intent(context, LiveBoardActivity.class));
                    } else if ("watch".equalsIgnoreCase(a)) {// 直播详情
                        Intent intent = new Intent(context, WatchLiveActivity.class);
                        intent.putExtra("HOST_UUID", id);
                        // Unlike the other branches, this one launches directly, without
                        // FLAG_ACTIVITY_NEW_TASK, so the screen joins the caller's task.
                        context.startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
            // This runs after whatever branch ran, including branches that opened nothing, and
            // needs context to be an Activity or the cast throws into the catch.
            if (!needLoading) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The shop keys are read again from the map, because dispatchParams passes only the action and
     * the whole map.
     */
    private static void handleShopLink(Context context, String a, HashMap<String, String> params) {
        String tl = params.get("tl");
        String id = params.get("id");
        String kw = params.get("kw");
        String p = params.get("p");
        // "category" is matched in any case but "list" only exactly, and both require a non-empty
        // id. A shop "list" link without an id falls through to the later checks and opens
        // nothing.
        if (("category".equalsIgnoreCase(a) || "list".equals(a)) && StringUtils.isNotEmpty(id)) {
            Intent intent = new Intent(context, CategoryListActivity.class);
            intent.putExtra("intent_category_type", EnumContainer.EnumCategoryType.category_id);
            intent.putExtra("intent_category_id", id);
            intent.putExtra("intent_category_title", tl);
            intent.putExtra("intent_param_list", p);
            // The caller's class name is sent under two different extra keys, so both readers of
            // this intent can find it.
            intent.putExtra("intent_categorylist_activity_name", context.getClass().getSimpleName());
            intent.putExtra("intent_category_detail_activity_name", context.getClass().getSimpleName());
            startNewTask(context, intent);
        } else if ("detail".equalsIgnoreCase(a)) {
            // Opens product detail with empty referral values, since a shop link carries no
            // referral source.
            ProductDetailActivity.launchWithReferral(context, id, "", "");
        } else if ("search".equalsIgnoreCase(a)) {
            Intent intent = new Intent(context, SearchGridActivity.class);
            intent.putExtra("intent_search_xjb_keywords", kw);
            intent.putExtra("intent_search_xjb_title", tl);
            // Marks the search as not being the default search, with the link's keyword and title
            // prefilled.
            intent.putExtra("intent_search_xjb_isdefault", "0");

            startNewTask(context, intent);

        } else if ("cod".equalsIgnoreCase(a) || "cover".equalsIgnoreCase(a)) {
            // "cod" and "cover" both return to the main navigation screen with the cod tab
            // selected, instead of opening a separate screen.
            Intent intent = new Intent(context, NavigationActivity.class);
            intent.putExtra("intent_param_tab_select", "cod_tab");
            startNewTask(context, intent);
        } else if ("coupon_activity".equalsIgnoreCase(a)) {
            // Mode 2 separates coupon topics from the mode-1 topic lists opened from
            // dispatchParams.
            TopicActivity.startTopic(context, tl, id, 2);
        }
    }

    private static void handleForumLink(Context context, String a, HashMap<String, String> params) {
        String tl = params.get("tl");
        String id = params.get("id");
        String cid = params.get("cid");
        String userCouldPost = params.get("user_could_post");
        String genderType = params.get("gender_type");

        // The key is spelled "posttpye". Links must use that exact spelling, or the floor screen
        // gets a null post type.
        String posttype = params.get("posttpye");
        String postid = params.get("postid");
        String reviewid = params.get("reviewid");
        String floor = params.get("floor");
        String name = params.get("name");
        if ("detail".equalsIgnoreCase(a)) {
            // The helper decides from the gender type whether the user may proceed, and it may
            // redirect instead. The launch happens only when it returns true. Detail passes false
            // and list passes true as the third argument.
            if (ForumTextHelper.requireLoginOrRedirect(genderType, context, false)) {
                Intent intent = new Intent(context, ForumReviewActivity.class);
                intent.putExtra("forum_review_pid", id);
                intent.putExtra("forum_review_is_allow_to_cate", true);
                intent.putExtra("forum_reivew_activity_name", context.getClass().getSimpleName());
                startNewTask(context, intent);
            }

        } else if ("list".equalsIgnoreCase(a)) {
            if (ForumTextHelper.requireLoginOrRedirect(genderType, context, true)) {
                Intent intent = new Intent(context, ForumListActivity.class);
                ForumCategoryInfo info = new ForumCategoryInfo();
                // The list screen receives a category object built from the link. "cid" becomes
                // its id, "tl" its name and "user_could_post" its posting flag.
                info.setId(cid);
                info.setName(tl);
                info.setIsCouldPost(userCouldPost);
                intent.putExtra("Intent_category_info", info);
                intent.putExtra("intent_forum_list_activity_name", context.getClass().getSimpleName());
                startNewTask(context, intent);
            }
        } else if ("replyme".equalsIgnoreCase(a)) {
            Intent intent = null;
            // As with "me/fav", a logged-out user lands on the login screen in mode 1 and is not
            // forwarded afterwards.
            if (!AccountManager.isLoggedIn()) {
                intent = new Intent(context, XjbLoginActivity.class);
                intent.putExtra("intent_mode_login_register", 1);
            } else {
                intent = new Intent(context, ForumReplyMeListActivity.class);
            }
            startNewTask(context, intent);
        } else if ("home".equalsIgnoreCase(a)) {
            Intent intent = new Intent(context, NavigationActivity.class);
            intent.putExtra("intent_param_tab_select", "bbs_tab");
            startNewTask(context, intent);
        } else if ("localpost".equalsIgnoreCase(a)) {
            startNewTask(context, new Intent(context, ForumNearPostActivity.class));
        } else if ("PunchCard".equalsIgnoreCase(a)) {
            startNewTask(context, new Intent(context, PunchCardBaseActivity.class));
        } else if ("punchCardDetail".equalsIgnoreCase(a)) {
            // The punch detail id comes from its own "punchCardId" key, not from the shared "id".
            String punchCardId = params.get("punchCardId");
            Intent intent = new Intent(context, PunchOutDetailActivity.class);
            intent.putExtra("intent_punch_id", punchCardId);
            startNewTask(context, intent);
        } else if ("growthCenter".equalsIgnoreCase(a)) {
            if (!AccountManager.isLoggedIn()) {
                Navigator.startLogin(context);
            } else {
                startNewTask(context, new Intent(context, TaskActivity.class));
            }
        } else if ("floor".equalsIgnoreCase(a)) {
            Intent intent = new Intent(context, ForumFloorActivity.class);
            intent.putExtra("intent_post_type", posttype);
            // The reply object carries only the post id and review id. The floor number travels as
            // a separate extra.
            ForumReplyInfo info = new ForumReplyInfo();
            info.setPost_id(postid);
            info.setReviewId(reviewid);
            intent.putExtra("forum_reply_info", info);
            intent.putExtra("forum_review_floor", floor);
            startNewTask(context, intent);
        } else if ("posttag".equalsIgnoreCase(a)) {
            // 根据标签跳转到指定的列表
            Intent intent = new Intent(context, ForumLabelListActivity.class);
            // The extra keys use the "itent_" spelling. The tag list screen must read them with
            // exactly these names.
            intent.putExtra("itent_tag_id_forumlabellistactivity", id);
            intent.putExtra("itent_title_name_forumlabellistactivity", name);
            startNewTask(context, intent);
        }
    }

    private static void handleTalkLink(Context context, String a, HashMap<String, String> params) {
        String tl = params.get("tl");
        String id = params.get("id");
        String cid = params.get("cid");
        String userCouldPost = params.get("user_could_post");
        String genderType = params.get("gender_type");

        String posttype = params.get("posttpye");
        String postid = params.get("postid");
        String reviewid = params.get("reviewid");
        String floor = params.get("floor");
        String name = params.get("name");
        // Only "contentdetail" and "contentlist" open anything. Both use "id", and the content
        // list is opened with an empty second argument.
        if ("contentdetail".equalsIgnoreCase(a)) {
            TalKContentActivity.start(context, id);//内容详情
        } else if ("contentlist".equalsIgnoreCase(a)) {
            TalkContentListActivity.start(context, id, "");//内容列表
        }
    }

    private static void handleMineLink(Context context, String a) {
        // "home" goes back to the main navigation screen with the "my_tab" tab selected, like the
        // tab selection used by the shop and forum home links.
        if ("home".equalsIgnoreCase(a)) {
            Intent intent = new Intent(context, NavigationActivity.class);
            intent.putExtra("intent_param_tab_select", "my_tab");
            startNewTask(context, intent);
        } else if ("info".equalsIgnoreCase(a)) {
            startNewTask(context, new Intent(context, PersonalInfoActivity.class));
        } else if ("safe".equalsIgnoreCase(a)) {
            startNewTask(context, new Intent(context, AccountSafeActivity.class));
        } else if ("resetpw".equalsIgnoreCase(a)) {
            // No screen opens here. A two-button confirm dialog is shown, where the positive
            // button's listener gets the context to continue the password flow and the negative
            // one only dismisses.
            DialogHelper.showTwoButtonDialog(context, "是否重新设置隐私保护", "好哒", new SetPasswordClickListener(context), "不了", new DismissClickListener());

        } else if ("myspeak".equalsIgnoreCase(a)) {
            // For "myspeak" and "level", logged-out users are not redirected to login; the link is
            // just ignored.
            if (AccountManager.isLoggedIn()) {
                startNewTask(context, new Intent(context, ForumMySpeakActivity.class));
            }
        } else if ("level".equalsIgnoreCase(a)) {
            if (AccountManager.isLoggedIn()) {
                startNewTask(context, new Intent(context, MyForumActivity.class));
            }
        }
    }

    static void startNewTask(Context context, Intent intent) {
        // setFlags replaces any flags already on the intent, and NEW_TASK allows launching from a
        // context that is not an Activity, such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void startActivityForResult(Activity parent, Intent intent, int requestCode) {
        // Kept separate from startNewTask because a result request must come from an Activity, and
        // no NEW_TASK flag is added.
        parent.startActivityForResult(intent, requestCode);
    }


    public static void syncServerTime() {
        // Queues a sync only when the clock is more than sycnTime away from lastSyncTime in either
        // direction. The task runs on the single background executor, not on the caller's thread.
        if (Math.abs(TimeUtils.getCurrentTime() - lastSyncTime) > sycnTime) {
            executor.execute(new InitThread());
        }
    }

    /**
     * The public push methods are synchronized on the class, so pushes and removes across all four
     * lists are serialized.
     */
    public static synchronized void pushMainActivity(Activity activity) {
        pushActivity(activity, mainType);
    }

    public static synchronized void pushSecondActivity(Activity activity) {
        pushActivity(activity, secondType);
    }

    public static synchronized void pushFourthActivity(Activity activity) {
        pushActivity(activity, fourthType);
    }

    /**
     * 每个栈最多保留两个页面，超出时先关闭最早加入的
     */
    private static synchronized void pushActivity(Activity activity, int pushType) {
        // A pushType that matches none of the four tags is ignored. Any exception from finishing
        // an activity is printed and the push is abandoned.
        try {
            if (pushType == mainType) {
                addToStack(mainStack, activity);
            } else if (pushType == secondType) {
                addToStack(secondStack, activity);
            } else if (pushType == thirdType) {
                addToStack(thirdStack, activity);
            } else if (pushType == fourthType) {
                addToStack(fourthStack, activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static synchronized void addToStack(ArrayList<Activity> stack, Activity activity) {
        // Keeps at most two entries. Example: with [A, B], pushing C finishes A, removes it and
        // leaves [B, C]. A null slot is removed without a finish call.
        while (stack.size() >= 2) {
            if (null != stack.get(0)) {
                stack.get(0).finish();
            }
            stack.remove(0);
        }
        // The new activity is added even if it is already in the list, so the same activity can
        // take both slots.
        stack.add(activity);
    }

    public static synchronized void removeMainActivity(Activity activity) {
        try {
            // Removes the first matching entry by equals. Removing an activity that is not present
            // does nothing.
            mainStack.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void removeSecondActivity(Activity activity) {
        try {
            secondStack.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void removeFourthActivity(Activity activity) {
        try {
            fourthStack.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateWetPoint(boolean isRemove, String pid, String reviewId) {
        // Local vote state is updated before the network call starts. If the request fails, the
        // local point is not rolled back here.
        if (isRemove) {
            XjbModel.getInstance().removeWetPoint(reviewId);
            new ForumApi().downvoteReview(pid, reviewId);
        } else {
            XjbModel.getInstance().addWetReviewPoint(reviewId);
            new ForumApi().upvoteReview(pid, reviewId);
        }
    }

    public static void writeLog(String s) {
        try {
            // Writes in every storage state except exactly MEDIA_UNMOUNTED, so other unavailable
            // states reach the file code and fail into the catch.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED)) {
                File file = new File(cn.evterix.lib.utils.StorageUtils.getStorageDir(XjbApplication.getInstance(), "belranix/Log"), "belranix-log.txt");
                // Opened in append mode, so each call adds to the end of the same file. No newline
                // is added, so callers must include their own separators.
                FileWriter fw = new FileWriter(file, true);
                fw.write(s);
                fw.flush();
                // If write or flush throws, close is skipped and the exception is only printed.
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void updatePointCount() {
        // Five profile fields are each worth 20 points, so the stored value is 0 to 100. Example:
        // a sex type of "1", a nickname, no avatar, birth 0 and an address of "0" count 2, which
        // stores 40.
        int completeCount = 0;
        if (StringUtils.isNotEmpty(AccountPrefs.getInstance().getSexType())) {
            // The string "0" is treated the same as empty, so a field holding "0" counts as not
            // filled in.
            if (!"0".equals(AccountPrefs.getInstance().getSexType())) {
                completeCount++;
            }
        }

        if (StringUtils.isNotEmpty(AccountPrefs.getInstance().getNickName())) {
            if (!"0".equals(AccountPrefs.getInstance().getNickName())) {
                completeCount++;
            }
        }

        if (StringUtils.isNotEmpty(AccountPrefs.getInstance().getAvatar())) {
            if (!"0".equals(AccountPrefs.getInstance().getAvatar())) {
                completeCount++;
            }
        }

        // Birth is checked as a number, and any nonzero value counts, including negatives.
        if (0 != AppPreferences.getUserInfoBirth()) {
            completeCount++;
        }

        if (StringUtils.isNotEmpty(AppPreferences.getUserInfoBaseAddr())) {
            if (!"0".equals(AppPreferences.getUserInfoBaseAddr())) {
                completeCount++;
            }
        }

        AppPreferences.setUserInfoCompleteness(completeCount*20);
    }


    public static float toStarRating(float data) {
        // Rounds a score to the nearest half star using fixed cut-offs. Example: 3.3 is above 3.2
        // but not above 3.6, so it returns 3.5, while 0.7 returns 1. Negative values return 0, and
        // NaN fails every comparison and falls through to 5.
        if (data <= 0.2) {
            return 0f;
        } else if (data <= 0.6) {
            return 0.5f;
        } else if (data <= 1.2) {
            return 1f;
        } else if (data <= 1.6) {
            return 1.5f;
        } else if (data <= 2.2) {
            return 2f;
        } else if (data <= 2.6) {
            return 2.5f;
        } else if (data <= 3.2) {
            return 3f;
        } else if (data <= 3.6) {
            return 3.5f;
        } else if (data <= 4.2) {
            return 4f;
        } else if (data <= 4.6) {
            return 4.5f;
        } else {
            return 5f;
        }
    }

    public static void callPhone(Context context, String phoneNumber){
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed. The
        // number is not checked, so a null becomes the text "tel:null".
        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // NEW_TASK lets this be called with the application context as well as an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
