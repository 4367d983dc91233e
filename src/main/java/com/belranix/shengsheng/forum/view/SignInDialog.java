/*
 * Shows the result of a forum sign-in in a fixed-width dialog and picks one of three layouts from
 * the ForumSignInInfo given to the constructor. onCreate inflates the view, binds the widgets,
 * sizes the content, then sets texts and visibilities. A first sign shows the coupon just earned.
 * A sign that exactly completes a streak cycle shows the cycle reward with a link to the coupon
 * list. Any other case shows streak progress toward the next coupon. computeCycleProgress and
 * isCycleComplete both take the streak count modulo the cycle length, and the close and
 * coupon-link clicks dismiss the dialog, the coupon link then opening login or the coupon screen.
 */
package com.belranix.shengsheng.forum.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.cod.MyCouponActivity;
import com.belranix.shengsheng.forum.model.ForumSignInInfo;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.Navigator;
import cn.evterix.lib.utils.DensityUtils;

/**
 * 签到弹窗
 */

public class SignInDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView closeView; // 关闭
    private TextView titleView; // 标题(签到成功 经验+5)
    private TextView couponView; // 优惠券面值
    private RelativeLayout progressContainer; // 进度条区域
    private ProgressBar progressBar; // 进度条
    private TextView progressRatioView; // 进度(4/7)
    private TextView getCouponView; // 获取优惠券(本次签到获得优惠券/获得一张优惠券)
    private TextView nextTimeView; // 距下次获取优惠券需再签到x天
    private TextView tipView; // 优惠券使用规则
    private TextView activityEndView; // 活动截止提示
    private RelativeLayout seeCouponLayout; // 去抵用券区域
    /**
     * Source of every text and branch decision in onCreate; it must be non-null because it is read
     * without checks.
     */
    private ForumSignInInfo signInInfo;

    public SignInDialog(Context context, ForumSignInInfo signInInfo) {
        // The theme goes to Dialog, and the context is also kept so onCreate and onClick can use
        // it for inflation, analytics and navigation.
        super(context, R.style.CustomTheme_Dialog);
        this.context = context;
        this.signInInfo = signInInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the root's own layout params are dropped and the
        // explicit params given to setContentView below decide the size.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign_in, null);
        closeView = view.findViewById(R.id.tvClose);
        closeView.setOnClickListener(this);
        titleView = view.findViewById(R.id.tvTitle);
        couponView = view.findViewById(R.id.tvCoupon);
        progressContainer = view.findViewById(R.id.relProgressBar);
        progressBar = view.findViewById(R.id.progress_bar);
        progressRatioView = view.findViewById(R.id.tvProgressRatio);
        getCouponView = view.findViewById(R.id.tvGetCoupon);
        nextTimeView = view.findViewById(R.id.tvNextTimeGetCoupon);
        tipView = view.findViewById(R.id.tvTip);
        activityEndView = view.findViewById(R.id.tvActivityEndTip);
        seeCouponLayout = view.findViewById(R.id.relSeeCoupon);
        seeCouponLayout.setOnClickListener(this);

        // Width is the screen width less DensityUtils.dpToPx(context, 74), and height wraps the
        // content; e.g. a 1080 px screen where that call returns 222 gives an 858 px wide dialog.
        int maxWidth = AppSettings.getInstance().getScreenWidth() - DensityUtils.dpToPx(context, 74);
        setContentView(view, new LinearLayout.LayoutParams(maxWidth, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Checked first, so a first sign that also finishes a cycle still gets this layout rather
        // than the cycle-reward one.
        if (signInInfo.isFirstSign()) {
            AnalyticsUtils.trackEvent(context, "opt_daily_sign_success");
            titleView.setText("签到成功，经验+" + signInInfo.getExperience() + "!");
            getCouponView.setText("本次签到获得一张优惠券");
            String yuan = signInInfo.getCouponName();
            // Only the trailing 元 gets the coupon-name style: for a coupon name of 5 the text is
            // 5元 and the span runs from 1 to 2. getCouponName must not be null, since its length
            // sets the span start.
            SpannableString spannableString = new SpannableString(yuan + "元");
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.text_sign_coupon_name),
                    yuan.length(), spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            couponView.setText(spannableString);
            tipView.setText(signInInfo.getCouponConditionTip());
            activityEndView.setText(signInInfo.getActivityEndTip());
            nextTimeView.setVisibility(View.GONE);
            progressContainer.setVisibility(View.GONE);
            seeCouponLayout.setVisibility(View.GONE);
            // Both coupon layouts ignore a touch outside, so only the close button or back
            // dismisses them.
            setCanceledOnTouchOutside(false);
        } else if ("1".equals(signInInfo.getSignStatus()) && isCycleComplete()) {
            AnalyticsUtils.trackEvent(context, "opt_daily_sign_success");
            SpannableString titleSpanString = new SpannableString("恭喜你签到" + signInInfo.getCycle() + "天");
            // The span starts at index 3, after the three leading characters, so for a 7-day cycle
            // it styles 签到7天.
            titleSpanString.setSpan(new TextAppearanceSpan(context, R.style.text_sign),
                    3, titleSpanString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(titleSpanString);

            String yuan = signInInfo.getCouponName();
            SpannableString spannableString = new SpannableString(yuan + "元");
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.text_sign_coupon_name),
                    yuan.length(), spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            couponView.setText(spannableString);
            getCouponView.setText("获得一张优惠券");
            tipView.setText("可在【我】-【我的券包】中查看");
            seeCouponLayout.setVisibility(View.VISIBLE);
            nextTimeView.setVisibility(View.GONE);
            progressContainer.setVisibility(View.GONE);
            activityEndView.setVisibility(View.GONE);
            setCanceledOnTouchOutside(false);
        } else {
            // Unlike the two coupon layouts, the progress layout can be dismissed by a touch
            // outside.
            setCanceledOnTouchOutside(true);
            // Status 1 gets the success title and the analytics event; any other status, null
            // included, gets the already-signed title and no event.
            if ("1".equals(signInInfo.getSignStatus())) {
                AnalyticsUtils.trackEvent(context, "opt_daily_sign_success");
                titleView.setText("签到成功，经验+" + signInInfo.getExperience() + "!");
            } else {
                titleView.setText("今天签过啦，明天再来吧");
            }
            getCouponView.setVisibility(View.GONE);
            couponView.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
            progressContainer.setVisibility(View.VISIBLE);
            // Falls in the range 0..cycle for non-negative counts; e.g. cycle 7 with 8 days kept
            // gives 1, shown as 1/7 with 6 days left.
            int progress = computeCycleProgress();
            // No maximum is set here, so the value is measured against whatever maximum the bar
            // already has.
            progressBar.setProgress(progress);
            progressRatioView.setText(progress + "/" + signInInfo.getCycle());
            String tip = "距下次获取优惠券需再连续签到" + (signInInfo.getCycle() - progress) + "天";
            SpannableString spannableString = new SpannableString(tip);
            // Styles exactly one character after the fixed prefix, which is the first digit of the
            // remaining days; with 12 days left only the 1 is styled.
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.text_sign_get_coupon),
                    "距下次获取优惠券需再连续签到".length(), "距下次获取优惠券需再连续签到".length() + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            nextTimeView.setText(spannableString);
            activityEndView.setText(signInInfo.getActivityEndTip());
            seeCouponLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 周期内进度，8%7=1所以是1/7，再签到4天是5/7
     */
    private int computeCycleProgress() {
        int progress;
        // A zero cycle would make the modulo below throw ArithmeticException, so it short-circuits
        // to 0; a zero streak also yields 0.
        if (signInInfo.getCycle() == 0 || signInInfo.getKeepSignCount() == 0) {
            progress = 0;
        } else {
            progress = signInInfo.getKeepSignCount() % signInInfo.getCycle();
            // An exact multiple would give 0 and show an empty bar, so it is raised to a full
            // cycle: 14 days on a 7-day cycle gives 7, shown as 7/7.
            if (progress == 0 && signInInfo.getKeepSignCount() > 0) {
                progress = signInInfo.getCycle();
            }
        }
        return progress;
    }

    /**
     * 是否刚好完成一个签到周期
     */
    private boolean isCycleComplete() {
        // The cycle check comes before the modulo to avoid division by zero; with cycle 7, counts
        // 7 and 14 return true, while 0 and 8 return false.
        return signInInfo.getCycle() != 0 && signInInfo.getKeepSignCount() != 0
                && signInInfo.getKeepSignCount() % signInInfo.getCycle() == 0;
    }

    @Override
    public void onClick(View v) {
        // Both targets dismiss first, so the dialog is gone before any screen opens.
        switch (v.getId()) {
            case R.id.tvClose:
                dismiss();
                break;
            case R.id.relSeeCoupon:
                dismiss();
                // When AccountManager.isUserAccount() is false, only login is started and the
                // coupon screen is skipped.
                if (!AccountManager.isUserAccount()) {
                    Navigator.startLogin(context);
                    return;
                }
                MyCouponActivity.start(context);
                break;
        }
    }
}
