/*
 * Clickable span on a review's nickname. Every tap records an analytics event labelled by whether
 * the host is ForumNearPostActivity. It then opens the reviewer's PersonalCenterActivity, unless
 * the review is anonymous or shows the no-username nickname.
 */
package com.belranix.shengsheng.utils;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.forum.ForumNearPostActivity;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.forum.model.ForumReviewInfo;

import java.util.HashMap;

final class ReviewNicknameSpan extends ClickableSpan {

    final private ForumReviewInfo review;

    final private BaseActivity baseActivity;

    ReviewNicknameSpan(BaseActivity act, final ForumReviewInfo review) {
        this.review = review;
        this.baseActivity = act;
    }

    @Override
    public void onClick(View widget) {
        NBSEventTraceEngine.onClickEventEnter(widget, this);
        HashMap<String, String> params = new HashMap<>();
        // Any other host, including a null one, reports 帖子列表, since instanceof is false for null.
        if (baseActivity instanceof ForumNearPostActivity) {
            params.put("pos", "附近帖子");
        } else {
            params.put("pos", "帖子列表");
        }
        AnalyticsUtils.trackEventWithParams(baseActivity, "opt_forum_list_review_nick_click", params);
        String nousername = XjbApplication.getInstance().getResources().getString(R.string.forum_review_nousername);
        // Either condition alone suppresses navigation, unlike ReplyNicknameSpan, which needs
        // both.
        if (review.isAnonymity() || nousername.equals(review.getNickname())) {
            NBSEventTraceEngine.onClickEventExit();
        } else {
            Intent personalCenterIntent = new Intent(widget.getContext(), PersonalCenterActivity.class);
            personalCenterIntent.putExtra("intent_personal_center_account_id", review.getAccountId());
            widget.getContext().startActivity(personalCenterIntent);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Empty so the nickname keeps the appearance span's style with no link colour or underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
    }
}
