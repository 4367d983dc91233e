/*
 * Gates forum actions (guessing, rewarding, gifting) and entry to gender-restricted categories,
 * lists and posts. Each check returns true when the caller may go on; otherwise it opens login or
 * shows a dialog and returns false. The three action checks run the same ordered chain: login,
 * then not-self (reward and gift only), mobile bound, mobile verified, then a settings flag. The
 * first step that fails decides the prompt. All state comes from the AccountPrefs, AppSettings and
 * PermissionSettings singletons, and resetFlags clears two PermissionSettings flags.
 */
package com.belranix.shengsheng.utils;

import android.content.Context;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.PermissionSettings;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.forum.model.ForumListInfo;

import cn.evterix.lib.utils.StringUtils;

public class ForumAccessChecker {

  /**
   * 是否让竞猜的处理
   */
  public static boolean checkGuessPermission(Context context) {
    // Each check returns at its first failure, so a guest never sees a mobile dialog. Login is
    // started for result with request code 1001 so the calling screen can react when it returns.
    if (!AccountManager.isUserAccount()) {
      Navigator.startLoginForResult(context, 1001);
      return false;
    }
    // Binding is checked before verification, so an unbound user gets the bind prompt even if
    // verification would also fail.
    if (!AccountPrefs.getInstance().isBindMobile()) {
      DialogHelper.showTwoButtonDialog(context, "竞猜需要趣币投注，未绑定手机号的湿主暂时还不能竞猜哟~", "我知道了", new GuessDismissListener(), "去绑定", new GuessBindListener(context));

      return false;
    }

    if (!AccountPrefs.getInstance().isCheckMobile()) {
      DialogHelper.showTwoButtonDialog(context, "竞猜需要趣币投注，未验证手机号的湿主暂时还不能竞猜哟~", "我知道了", new GuessVerifyDismissListener(), "去验证", new GuessVerifyListener(context));

      return false;
    }

    // This last gate reads the bet flag from PermissionSettings, while the reward and gift checks
    // read switches from AppSettings.
    if (!PermissionSettings.getInstance().isBetPermission()) {
      DialogHelper.showActionDialog(context, "等级不到 ，是土豪你也暂时不能竞猜哟", R.string.dlg_btn_text_know, false);
      return false;
    }
    return true;
  }

  /**
   * 是否让打赏的处理
   */
  public static boolean checkRewardPermission(Context context, String userId) {
    if (!AccountManager.isUserAccount()) {
      Navigator.startLoginForResult(context, 1001);
      return false;
    }
    // A null or empty userId skips the self check, and the chain goes straight on to the mobile
    // checks. equals is called on the account id, so that id must be non-null here.
    if (StringUtils.isNotEmpty(userId) && AccountPrefs.getInstance().getAccountId().equals(userId)) {
      DialogHelper.showActionDialog(context, "你怎么能给自己的帖子打赏呢？", R.string.dlg_btn_text_know, false);
      return false;
    }
    if (!AccountPrefs.getInstance().isBindMobile()) {
      DialogHelper.showTwoButtonDialog(context, "为了您的趣币安全，打赏前请先绑定手机号哦~", "我知道了", new RewardDismissListener(), "去绑定", new RewardBindListener(context));
      return false;
    }
    if (!AccountPrefs.getInstance().isCheckMobile()) {
      DialogHelper.showTwoButtonDialog(context, "为了您的趣币安全，打赏前请先验证手机号哦~", "我知道了", new RewardVerifyDismissListener(), "去验证", new RewardVerifyListener(context));
      return false;
    }
    if (!AppSettings.getInstance().isQucoinRewardEnable()) {
      DialogHelper.showActionDialog(context, "等级不到 ，是土豪你也暂时不能打赏哟", R.string.dlg_btn_text_know, false);
      return false;
    }
    return true;
  }

  /**
   * 是否让送礼的处理
   */
  public static boolean checkGiftPermission(Context context, String userId, int giftType) {
    if (!AccountManager.isUserAccount()) {
      Navigator.startLoginForResult(context, 1001);
      return false;
    }
    if (StringUtils.isNotEmpty(userId) && AccountPrefs.getInstance().getAccountId().equals(userId)) {
      // A giftType of 1 shows the reward wording and any other value shows the gift wording; the
      // rest of the chain ignores giftType.
      DialogHelper.showActionDialog(context, giftType == 1 ? "不能给自己打赏的哦" : "不能给自己送礼的哦", R.string.dlg_btn_text_know, false);
      return false;
    }
    if (!AccountPrefs.getInstance().isBindMobile()) {
      DialogHelper.showTwoButtonDialog(context, "为了您的趣币安全，送礼前请先绑定手机号哦~", "我知道了", new GiftDismissListener(), "去绑定", new GiftBindListener(context));
      return false;
    }
    if (!AccountPrefs.getInstance().isCheckMobile()) {
      DialogHelper.showTwoButtonDialog(context, "为了您的趣币安全，送礼前请先验证手机号哦~", "我知道了", new GiftVerifyDismissListener(), "去验证", new GiftVerifyListener(context));
      return false;
    }
    if (!AppSettings.getInstance().isGiveGiftEnable()) {
      DialogHelper.showActionDialog(context, "等级不到 ，是土豪你也暂时不能送礼哟", R.string.dlg_btn_text_know, false);
      return false;
    }
    return true;
  }

  /**
   * Categories whose gender type is neither type1 nor type2 are allowed. For restricted ones, a
   * sex mismatch on a non-primary account shows the dialog in checkGenderMatch, and the method
   * returns false before the login check.
   */
  public static boolean checkCategoryAccess(Context context, ForumCategoryInfo categoryInfo) {
    boolean isAuth = true;
    if (ForumTextHelper.isType1OrType2(categoryInfo.getGenderType())) {
      // Because of short-circuiting, checkGenderMatch and its dialog run only for non-primary
      // accounts.
      isAuth = AccountManager.isPrimaryAccount() || checkGenderMatch(context, categoryInfo);
      if (isAuth) {
        if (!AccountManager.isUserAccount()) {
          DialogHelper.showLoginPrompt(context);
          return false;
        } else if (!AccountManager.isPrimaryAccount()) {
          if (!AccountPrefs.getInstance().getSexType().equals(categoryInfo.getGenderType())) {
            DialogHelper.showConfirmDialog(context, ForumTextHelper.getPrivateCircleTip(categoryInfo.getGenderType()), false);
            return false;
          }
        }
      }
    }
    return isAuth;
  }

  /**
   * Returns true when the stored sex type equals the category gender type. Otherwise it shows a
   * dialog whose confirm listener gets the category and returns false.
   */
  private static boolean checkGenderMatch(Context context, ForumCategoryInfo categoryInfo) {
    boolean isAuth;
    if (!AccountPrefs.getInstance().getSexType().equals(categoryInfo.getGenderType())) {
      String msg;
      String positiveTxt;
      // A gender type of "1" picks the first message and label; any other restricted value picks
      // the second.
      if (categoryInfo.getGenderType().equals("1")) {
        msg = "先森专属圈，菇凉们还是退出吧";
        positiveTxt = "好哒";
      } else {
        msg = "菇凉专属圈，哥哥们还是退出吧";
        positiveTxt = "好的";
      }
      DialogHelper.showTwoButtonDialog(context, msg, positiveTxt, new CategoryJoinConfirmListener(categoryInfo), null, null);
      isAuth = false;
    } else {
      isAuth = true;
    }
    return isAuth;
  }

  /**
   * Primary accounts and unrestricted lists pass at once. Otherwise a guest gets a login dialog,
   * and a user whose sex type differs gets the public-circle tip.
   */
  public static boolean checkListAccess(Context context, ForumListInfo info) {
    if (!AccountManager.isPrimaryAccount() && ForumTextHelper.isType1OrType2(info.getGenderType())) {
      if (!ForumTextHelper.isType1OrType2(info.getGenderType())) {
        return true;
      }else if (!AccountManager.isUserAccount()) {
        DialogHelper.showLoginDialog(context, "请先登录 再来看这个神奇曼妙的帖子吧");
        return false;
      } else if (!AccountPrefs.getInstance().getSexType().equals(info.getGenderType())) {
        DialogHelper.showConfirmDialog(context, ForumTextHelper.getPublicCircleTip(info.getGenderType()), false);
        return false;
      }
    }
    return true;
  }

  /**
   * Applies the same rule as checkListAccess, but takes the gender string directly instead of a
   * list item.
   */
  public static boolean checkPostAccess(Context context, String genderType) {
    if (AccountManager.isPrimaryAccount() || !ForumTextHelper.isType1OrType2(genderType)) {
      return true;
    }
    if (!ForumTextHelper.isType1OrType2(genderType)) {
      return true;
    } else if (!AccountManager.isUserAccount()) {
      DialogHelper.showLoginDialog(context, "请先登录 再来看这个神奇曼妙的帖子吧");
      return false;
    } else if (!AccountPrefs.getInstance().getSexType().equals(genderType)) {
      DialogHelper.showConfirmDialog(context, ForumTextHelper.getPublicCircleTip(genderType), false);
      return false;
    }
    return true;
  }

  /**
   * Only the letter-image and say-hello flags are cleared; other PermissionSettings flags, such as
   * the bet permission, are kept.
   */
  public static void resetFlags() {
    PermissionSettings permissionSettings = PermissionSettings.getInstance();
    permissionSettings.setLetterImg(false);
    permissionSettings.setSayHello(false);
  }
}
