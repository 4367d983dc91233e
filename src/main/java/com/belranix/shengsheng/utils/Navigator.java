/*
 * Central launcher for screens: discovery items, login and register, messages, punch card, chat
 * and forum post detail. Each is built as an explicit Intent with extras for the target activity.
 * Discovery items are routed by their numeric type. Forum opens are first gated by
 * ForumAccessChecker.checkListAccess, and most paths also log click events through AnalyticsUtils.
 * Every login and register variant funnels into startLoginWithMode, where requestCode decides
 * between a plain start and startActivityForResult.
 */
package com.belranix.shengsheng.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belranix.shengsheng.forum.ArticleActivity;
import com.belranix.shengsheng.forum.BeautyShoppersActivity;
import com.belranix.shengsheng.forum.ForumReviewActivity;
import com.belranix.shengsheng.forum.MagazineActivity;
import com.belranix.shengsheng.forum.PunchCardBaseActivity;
import com.belranix.shengsheng.forum.model.DiscoveryItemInfo;
import com.belranix.shengsheng.forum.model.DiscoveryTabInfo;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.imchat.ChatMessageActivity;
import com.belranix.shengsheng.imchat.MessageHomeActivity;
import com.belranix.shengsheng.mine.XjbLoginActivity;

import java.util.HashMap;

import cn.evterix.lib.utils.StringUtils;

public class Navigator {

    /**
     * Opens one discovery entry by its type and then logs the click. Types 0, 1, 2, 4, 5 and 8 are
     * handled. Any other type launches nothing but still logs the generic click event when a tab
     * is given. position is used only for the type 0 ad event, and a null currentTab skips the
     * tab-based events.
     */
    public static void openDiscoveryItem(final DiscoveryItemInfo discoveryItemInfo, final Activity activity, final int position, final DiscoveryTabInfo currentTab) {
        // Any exception from launching or logging is printed and swallowed, so a bad item does not
        // reach the caller.
        try {
            if (discoveryItemInfo != null) {
                switch (discoveryItemInfo.getType()) {
                    case 0:
                        // Type 0 hands the item's relaction to ActivityRouter with the transition
                        // flag on.
                        ActivityRouter.openUrlWithTransition(activity, discoveryItemInfo.getRelaction(), true);
                        // Only tab type "1" counts this as an ad click and logs the list position
                        // as text, so position 3 sends pos=3.
                        if (null != currentTab && "1".equals(currentTab.getType())) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("pos", position + "");
                            AnalyticsUtils.trackEventWithParams(activity, "opt_find_sall_ad", params);
                        }
                        break;
                    case 1:
                        // Type 1 opens post detail with category jumps allowed, and the opener's
                        // simple class name goes along so the detail knows which screen launched
                        // it.
                        Intent intentReviews = new Intent(activity, ForumReviewActivity.class);
                        intentReviews.putExtra("forum_review_pid", discoveryItemInfo.getId());
                        intentReviews.putExtra("forum_review_is_allow_to_cate", true);
                        intentReviews.putExtra("forum_reivew_activity_name", activity.getClass().getSimpleName());
                        activity.startActivity(intentReviews);
                        break;
                    case 2:
                        // Type 2 passes the shopper id together with its review count.
                        Intent intent = new Intent(activity, BeautyShoppersActivity.class);
                        intent.putExtra("intent_beauty_shoppers_id", discoveryItemInfo.getId());
                        intent.putExtra("Intent_beauty_shoppers_review_count", discoveryItemInfo.getReview_num());
                        activity.startActivity(intent);
                        break;
                    case 4:
                        // Types 4 and 5 both pass only the item id, to ArticleActivity and
                        // MagazineActivity under different extra keys.
                        Intent intentMagazine = new Intent(activity, ArticleActivity.class);
                        intentMagazine.putExtra("intent_magazine_id", discoveryItemInfo.getId());
                        activity.startActivity(intentMagazine);
                        break;
                    case 5:
                        Intent intentM = new Intent(activity, MagazineActivity.class);
                        intentM.putExtra("Intent_Magazine_Id", discoveryItemInfo.getId());
                        activity.startActivity(intentM);
                        break;
                    case 8:
                        // Type 8 reuses the post detail screen but disallows category jumps and
                        // flags the post as a joker post. Its event is logged before the launch.
                        Intent intentJokerReviews = new Intent(activity, ForumReviewActivity.class);
                        intentJokerReviews.putExtra("forum_review_pid", discoveryItemInfo.getId());
                        intentJokerReviews.putExtra("forum_review_is_allow_to_cate", false);
                        intentJokerReviews.putExtra("intent_is_type_joker", true);
                        intentJokerReviews.putExtra("forum_reivew_activity_name", activity.getClass().getSimpleName());
                        AnalyticsUtils.trackEvent(activity, "opt_find_story_list_item_click");
                        activity.startActivity(intentJokerReviews);
                        break;
                }

                //统计
                if (discoveryItemInfo.getType() != 0 && null != currentTab) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("tab_name", "" + currentTab.getTab_name());
                    params.put("tab_type", "" + discoveryItemInfo.getType_tab());
                    params.put("fid", discoveryItemInfo.getId());
                    AnalyticsUtils.trackEventWithParams(activity, "opt_find_click_list_content", params);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Plain login: requestCode 0 expects no result and shows no message.
     */
    public static void startLogin(Context context) {
        startLoginForResult(context, 0);
    }

    public static void startLoginForResult(Context context, int requestCode) {
        startLoginWithMessage(context, requestCode, "");
    }

    /**
     * An empty msg behaves the same as no message, because startLoginWithMode only adds non-empty
     * text.
     */
    public static void startLoginWithMessage(Context context, int requestCode, String msg) {
        startLoginWithMode(context, requestCode, msg, true);
    }
    /**
     * Register variants pass isLogin false, which adds the mode extra with value 2.
     */
    public static void startRegister(Context context) {
        startLoginWithMode(context, 0, "", false);
    }

    public static void startRegisterForResult(Context context, int requestCode) {
        startLoginWithMode(context, requestCode, "", false);
    }

    /**
     * Shared by every login and register entry point. The mode extra is added only for register,
     * so login relies on whatever default XjbLoginActivity applies.
     */
    public static void startLoginWithMode(Context context, int requestCode, String msg, boolean isLogin) {
        Intent intent = new Intent(context, XjbLoginActivity.class);
        if(!isLogin){
            intent.putExtra("intent_mode_login_register", 2);
        }
        if (StringUtils.isNotEmpty(msg)) {
            intent.putExtra("intent_Toast_message_need_login", msg);
        }

        // A positive requestCode requires context to be an Activity, because it is cast to start
        // for a result. Zero or a negative value uses a normal start.
        if (requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    public static void openMessageHome(Context context) {
        context.startActivity(new Intent(context, MessageHomeActivity.class));
    }

    public static void openPunchCard(Context context) {
        context.startActivity(new Intent(context, PunchCardBaseActivity.class));
    }

    /**
     * Passes the chat partner's uid, name, avatar, level and sex to ChatMessageActivity as string
     * extras, without checking for empty values.
     */
    public static void openChat(Context context, String customerServiceUid, String customerServiceName, String customerServiceAvatar, String customerServiceLevel, String customerSex) {
        Intent intentChat = new Intent(context, ChatMessageActivity.class);
        intentChat.putExtra("INTENT_MESSAGE_CHATING_ID", customerServiceUid);
        intentChat.putExtra("INTENT_MESSAGE_CHATING_NAME", customerServiceName);
        intentChat.putExtra("INTENT_MESSAGE_CHATING_AVATAR", customerServiceAvatar);
        intentChat.putExtra("intent_message_chating_level", customerServiceLevel);
        intentChat.putExtra("intent_message_chating_sex_type", customerSex);
        context.startActivity(intentChat);
    }

    public static void openForumReview(Context context, ForumListInfo forumReviewView) {
        // Does nothing for a null post or one the access check rejects. The whole ForumListInfo
        // travels as an extra next to its id.
        if (forumReviewView == null || !ForumAccessChecker.checkListAccess(context, forumReviewView)) return;
        Intent intentForumReviews = new Intent(context, ForumReviewActivity.class);
        intentForumReviews.putExtra("forum_review_pid", forumReviewView.getId());
        intentForumReviews.putExtra("forum_review_list_info", forumReviewView);
        intentForumReviews.putExtra("forum_reivew_activity_name", context.getClass().getSimpleName());
        context.startActivity(intentForumReviews);
    }

    /**
     * Like openForumReview, but it waits for a result with request code 102, so context must be an
     * Activity. Category jumps are allowed only for POST_IS_NEAR posts, and gusserCid is forwarded
     * to the detail screen.
     */
    public static void openForumReviewForResult(Context context, ForumListInfo forumReviewView, String gusserCid) {
        if (forumReviewView == null || !ForumAccessChecker.checkListAccess(context, forumReviewView)) return;

        Intent intentForumReviews = new Intent(context, ForumReviewActivity.class);
        intentForumReviews.putExtra("forum_review_pid", forumReviewView.getId());
        intentForumReviews.putExtra("forum_review_list_info", forumReviewView);
        if (forumReviewView.getType() == ForumListInfo.POST_IS_NEAR) {
            intentForumReviews.putExtra("forum_review_is_allow_to_cate", true);
        } else {
            intentForumReviews.putExtra("forum_review_is_allow_to_cate", false);
        }
        intentForumReviews.putExtra("forum_reivew_activity_name", context.getClass().getSimpleName());
        intentForumReviews.putExtra("forum_review_forum_guess_cid", gusserCid);
        ((Activity) context).startActivityForResult(intentForumReviews, 102);

        //Analytics
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", forumReviewView.getCid());
        AnalyticsUtils.trackEventWithParams(context, "opt_forum_list_item", map);
        if (forumReviewView.isVoted()) {
            AnalyticsUtils.trackEvent(context, "opt_forum_vote_detail_click");
        }
        if ("135".equals(forumReviewView.getCid())) {
            AnalyticsUtils.trackEvent(context, "opt_guess_list_click");
        }

    }

    /**
     * Fragment variant: the result returns to the fragment, and POST_IS_PERSONAL posts also get
     * category jumps, unlike the Activity variant. fragment.getContext() is used throughout, so
     * the fragment must be attached.
     */
    public static void openForumReviewFromFragment(Fragment fragment, ForumListInfo forumReviewView, String gusserCid) {
        if (forumReviewView == null || !ForumAccessChecker.checkListAccess(fragment.getContext(), forumReviewView)) return;
        Intent intentForumReviews = new Intent(fragment.getContext(), ForumReviewActivity.class);
        intentForumReviews.putExtra("forum_review_pid", forumReviewView.getId());
        intentForumReviews.putExtra("forum_review_list_info", forumReviewView);
        if (forumReviewView.getType() == ForumListInfo.POST_IS_NEAR || forumReviewView.getType() == ForumListInfo.POST_IS_PERSONAL) {
            intentForumReviews.putExtra("forum_review_is_allow_to_cate", true);
        } else {
            intentForumReviews.putExtra("forum_review_is_allow_to_cate", false);
        }
        intentForumReviews.putExtra("forum_reivew_activity_name", fragment.getContext().getClass().getSimpleName());
        intentForumReviews.putExtra("forum_review_forum_guess_cid", gusserCid);
        fragment.startActivityForResult(intentForumReviews, 102);

        //Analytics
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", forumReviewView.getCid());
        // Logs the same events as the Activity variant, using the fragment's context.
        AnalyticsUtils.trackEventWithParams(fragment.getContext(), "opt_forum_list_item", map);
        if (forumReviewView.isVoted()) {
            AnalyticsUtils.trackEvent(fragment.getContext(), "opt_forum_vote_detail_click");
        }
        if ("135".equals(forumReviewView.getCid())) {
            AnalyticsUtils.trackEvent(fragment.getContext(), "opt_guess_list_click");
        }
    }
}
