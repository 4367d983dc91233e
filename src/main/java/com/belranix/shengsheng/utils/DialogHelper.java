/*
 * Static entry points for the app's prompts. Most of them build a CustomDialog through its
 * Builder, wire each button to one of the package's small listener classes and show it at once.
 * The gold and alpha toasts are plain Dialogs over get_gold_layout that close themselves through a
 * dismiss task posted one second later on a Handler. The success helpers read a forum response and
 * show a reward notice. If an upgrade tip is present, they queue a delayed level-up notice whose
 * level number is read from AccountPrefs at call time. No state is kept between calls.
 */
package com.belranix.shengsheng.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.forum.model.ForumAccountLevelUpInfo;
import com.belranix.shengsheng.forum.model.ForumReplySuccessInfo;
import com.belranix.shengsheng.forum.model.ForumReviewSuccessInfo;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.widget.CustomDialog;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.ToastUtils;

public class DialogHelper {
    /**
     * Passes an empty message to the overload, which then swaps in the default prompt text.
     */
    public static void showLoginPrompt(Context context) {
        showLoginPrompt(context, "");
    }

    public static void showLoginPrompt(Context context, String msg) {
        if (StringUtils.isEmpty(msg)) {
            msg = "请先登录 再来看这个神奇曼妙的圈子吧";
        }
        new CustomDialog.Builder(context).setMessage(msg).setPositiveButton("快速登录", new LoginForResultListener(context)).setNegativeButton("我知道了", new AckDialogListener()).create().show();
    }

    /**
     * Returns a dialog that is already showing; when exitPage is true the context must be an
     * Activity, because confirming finishes it.
     */
    public static CustomDialog showConfirmDialog(Context context, String str, boolean exitPage) {
        CustomDialog dialog = new CustomDialog.Builder(context).setMessage(str).setPositiveButton(R.string.dlg_positive_info, new CloseOnConfirmListener(exitPage, context)).create() ;
        dialog.show();
        return dialog;
    }

    /**
     * One-button notice whose button only dismisses; the returned dialog is already showing.
     */
    public static CustomDialog showMessageDialog(Context context, String tip) {
        CustomDialog dialog = new CustomDialog.Builder(context).setMessage(tip).setPositiveButton(R.string.dlg_positive_info, new NoopDialogListener()).create();
        dialog.show();
        return dialog;
    }

    /**
     * Same flow as showConfirmDialog, except that the button label comes from the textRes string
     * resource.
     */
    public static CustomDialog showActionDialog(Context context, String tip, int textRes, boolean exitPage) {
        CustomDialog dialog = new CustomDialog.Builder(context).setMessage(tip).setPositiveButton(textRes, new ExitOnConfirmListener(exitPage, context)).create();
        dialog.show();
        return dialog;
    }

    /**
     * Both listeners are passed to the builder unchanged, so the caller decides whether each
     * button dismisses the dialog.
     */
    public static CustomDialog showTwoButtonDialog(Context context, String str, String positiveText,
            DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener) {
        CustomDialog dialog = new CustomDialog.Builder(context).setMessage(str).setPositiveButton(positiveText, positiveListener).setNegativeButton(negativeText,
                negativeListener).create();
        dialog.show();
        return dialog;
    }

    public static void showLevelDialog(Context context, String msg) {
        if (StringUtils.isEmpty(msg)) {
            msg = "等级还不够哦";
        }
        new CustomDialog.Builder(context).setMessage(msg).setPositiveButton("了解等级", new HelpWebListener(context)).setNegativeButton("知道了", new DismissDialogListener()).create().show();
    }

    /**
     * Unlike showLoginPrompt, an empty msg is shown as given, and login starts through
     * Navigator.startLogin.
     */
    public static void showLoginDialog(Context context, String msg) {
        new CustomDialog.Builder(context).setMessage(msg).setPositiveButton("快速登录", new LoginListener(context)).setNegativeButton("我知道了", new CloseDialogListener()).create().show();
    }

    public static CustomDialog showServiceCallDialog(Context context) {

        // The dialog is built but not shown, so the caller must call show(). The positive button
        // cancels and the negative one dials.
        return new CustomDialog.Builder(context).setTitle(R.string.service_is_call_title).setMessage(
                context.getString(R.string.service_is_call_time, AppPreferences.getServiceInfo())).setPositiveButton("取  消",
                new CancelDialogListener()).setNegativeButton("拨  打", new CallServiceListener(context)).create();
    }

    /**
     * 提示获得金币/经验获得
     */
    public static void showGoldToast(Context context, String text1, String text2) {
        try {
            final Dialog dialog = new Dialog(context, R.style.Dialog_Animations_GetExperience);
            View contentView = View.inflate(context, R.layout.get_gold_layout, null);
            TextView textTitle = (TextView) contentView.findViewById(R.id.textTitle);
            TextView textContent = (TextView) contentView.findViewById(R.id.textContent);
            textTitle.setText(text1);
            textContent.setText(text2);
            // Hides the detail line when text2 is empty, so a title-only toast has no blank row.
            textContent.setVisibility(StringUtils.isEmpty(text2) ? View.GONE : View.VISIBLE);
            dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(false);
            // The cast needs an Activity context; any other context throws here and the catch
            // drops the toast. If the activity is finishing, show is skipped but the dismiss is
            // still posted.
            if (!((Activity) context).isFinishing() && !dialog.isShowing()) dialog.show();
            // The no-argument Handler binds to the calling thread's Looper, so this has to run on
            // a thread that has one.
            new Handler().postDelayed(new GoldDialogDismissTask(dialog), 1000);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Alpha-style variant of showGoldToast: it skips the finishing check and never hides the
     * detail line, then closes after 1000 ms.
     */
    public static void showAlphaToast(Context context, String text1, String text2) {
        try {
            final Dialog dialog = new Dialog(context, R.style.Dialog_Animations_Alpha);
            View contentView = View.inflate(context, R.layout.get_gold_layout, null);
            TextView textTitle = (TextView) contentView.findViewById(R.id.textTitle);
            TextView textContent = (TextView) contentView.findViewById(R.id.textContent);
            textTitle.setText(text1);
            textContent.setText(text2);
            dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Handler handler = new Handler();
            handler.postDelayed(new AlphaDialogDismissTask(dialog), 1000);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private static void showSuccessWithLevelUp(ResponseModel responseModel, Context context, String defaultMsg) {
        // The response object must be a ForumReplySuccessInfo; otherwise this cast throws and
        // nothing here catches it.
        ForumReplySuccessInfo responseObject = (ForumReplySuccessInfo)responseModel.getResponseObject();
        ForumAccountLevelUpInfo forumAccountLevelUpInfo = responseObject.getAccountLevelUpInfo();
        // With experience info, the title prefers the alert message and the detail shows the
        // experience. Without it, the title prefers the response message and no detail is passed.
        if (forumAccountLevelUpInfo != null && StringUtils.isNotEmpty(forumAccountLevelUpInfo.getExperienceInfo())) {
            DialogHelper.showGoldToast(context, StringUtils.isNotEmpty(responseModel.getAlertMsg()) ?
                    responseModel.getAlertMsg() : defaultMsg, forumAccountLevelUpInfo.getExperienceInfo());
        } else {
            DialogHelper.showGoldToast(context, StringUtils.isNotEmpty(responseModel.getResponseMsg()) ?
                    responseModel.getResponseMsg() : defaultMsg, null);
        }
        if (forumAccountLevelUpInfo != null && StringUtils.isNotEmpty(forumAccountLevelUpInfo.getUpdateTip())) {
            String levelUpTitle = "升到了" + AccountPrefs.getInstance().getAccountLevel() + "级";
            String levelUpContent = forumAccountLevelUpInfo.getUpdateTip();
            Handler handler = new Handler();
            // Posted at 1300 ms, so it follows the reward dialog that closes at 1000 ms: the
            // reward shows from 0 to 1000 ms and the level-up dialog from 1300 ms.
            handler.postDelayed(new LevelUpDialogTask(context, levelUpTitle, levelUpContent), 1300);
        }
    }

    public static void showCommentSuccess(ResponseModel responseModel, Context context) {
        showSuccessWithLevelUp(responseModel, context, "评论成功！");
    }

    public static void showReplySuccess(ResponseModel responseModel, Context context) {
        // Goes through showReviewSuccess, so the response object here must be a
        // ForumReviewSuccessInfo.
        showReviewSuccess(responseModel, context, "回帖成功！");
    }

    public static void showReviewSuccess(ResponseModel responseModel, Context context, String defaultMsg) {
        ForumReviewSuccessInfo responseObject = (ForumReviewSuccessInfo)responseModel.getResponseObject();
        ForumAccountLevelUpInfo forumAccountLevelUpInfo = responseObject.getAccountLevelUpInfo();
        // Uses toasts rather than dialogs; when the response carries no level-up info, nothing is
        // shown at all.
        if (forumAccountLevelUpInfo != null) {
            if (StringUtils.isNotEmpty(forumAccountLevelUpInfo.getExperienceInfo())) {
                ToastUtils.showToastWithContent(context, StringUtils.isNotEmpty(responseModel.getAlertMsg()) ? responseModel.getAlertMsg() : defaultMsg, forumAccountLevelUpInfo.getExperienceInfo(), true);
            } else {
                ToastUtils.show(context, StringUtils.isNotEmpty(responseModel.getAlertMsg()) ? responseModel.getAlertMsg() : defaultMsg, true);
            }
            if (StringUtils.isNotEmpty(forumAccountLevelUpInfo.getUpdateTip())) {
                String levelUpTitle = "升到了" + AccountPrefs.getInstance().getAccountLevel() + "级";
                String levelUpContent = forumAccountLevelUpInfo.getUpdateTip();
                // The level-up toast is started on a new thread that sleeps 1500 ms first, so it
                // appears after the reward toast is requested.
                new Thread(new LevelUpToastTask(context, levelUpTitle, levelUpContent)).start();
            }

        }
    }
}
