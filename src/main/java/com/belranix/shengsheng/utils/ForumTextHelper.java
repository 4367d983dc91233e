/*
 * Reads the stored account's sex_type to decide forum access and which tip text to show for a
 * circle of type "1" or "2". requireLoginOrRedirect combines these checks: it opens the login
 * screen or shows a tip dialog, and returns whether the caller may go on. AccountPrefs is read at
 * call time, so each result follows the current login.
 */
package com.belranix.shengsheng.utils;

import android.content.Context;
import android.content.Intent;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.mine.XjbLoginActivity;

public class ForumTextHelper {

    public static boolean isType1User() {
        return "1".equals(AccountPrefs.getInstance().getSexType());
    }

    /**
     * 判断sex_type是否与当前帐号的sex_type相同
     *
     * @param sexType 账号sex_type
     * @return 与当前帐号相同返回true, 否则返回false
     */
    public static boolean isCurrentUser(String sexType) {
        // A null sexType gives false instead of failing.
        return sexType != null && sexType.equals(AccountPrefs.getInstance().getSexType());
    }

    public static boolean isType1OrType2(String sexType) {
        return "1".equals(sexType) || "2".equals(sexType);
    }

    public static String getPrivateCircleTip(String sexType) {
        return getTipText(sexType, true);
    }

    public static String getPublicCircleTip(String sexType) {
        return getTipText(sexType, false);
    }

    /**
     * Any value other than "1" or "2", null included, gives an empty string.
     */
    public static String getTipText(String sexType, boolean isPrivate) {
        if ("1".equals(sexType)) {
            return isPrivate ? "先森专属圈，不要污了菇凉们的眼球" : "不要看这个，蜀黍们在讨论奇怪的事情";
        } else if ("2".equals(sexType)) {
            return isPrivate ? "菇凉专属圈，哥哥们一边玩蛋儿去吧" : "不要偷看嘛，妹子们的私密讨论yo";
        } else {
            return "";
        }
    }

    /**
     * Picks the text by the current account's type with the mapping of getTipText swapped: a type
     * "1" account gets the texts that getTipText returns for "2", and the other way round.
     */
    public static String getCurrentUserTip(boolean isPrivate) {
        String sexType = AccountPrefs.getInstance().getSexType();
        if ("1".equals(sexType)) {
            return isPrivate ? "菇凉专属圈，哥哥们一边玩蛋儿去吧" : "不要偷看嘛，妹子们的私密讨论yo";
        } else if ("2".equals(sexType)) {
            return isPrivate ? "先森专属圈，不要污了菇凉们的眼球" : "不要看这个，蜀黍们在讨论奇怪的事情";
        } else {
            return "";
        }
    }

    /**
     * Returns true for a primary account or a sexType outside "1"/"2"; otherwise only when a
     * logged-in account has the same type.
     */
    public static boolean requireLoginOrRedirect(String sexType, Context context, boolean isPrivate) {
        if (!AccountManager.isPrimaryAccount() && isType1OrType2(sexType)) {
            if (!AccountManager.isLoggedIn()) {
                Intent i = new Intent(context, XjbLoginActivity.class);
                i.putExtra("intent_mode_login_register", 1);
                // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                return false;
            } else {
                if (!AccountPrefs.getInstance().getSexType().equals(sexType)) {
                    // The tip is chosen by the requested sexType, not the account's; for example
                    // "2" with isPrivate true gives the private-circle text for "2".
                    DialogHelper.showMessageDialog(context, isPrivate ? getPrivateCircleTip(sexType) : getPublicCircleTip(sexType));
                    return false;
                }
            }
        }
        return true;
    }
}
