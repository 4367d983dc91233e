/*
 * Clickable span on a reply's nickname. A tap opens PersonalCenterActivity for the reply's account
 * id, and the span colours the nickname with R.color.text_z3.
 */
package com.belranix.shengsheng.utils;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.forum.model.ForumReplyInfo;

final class ReplyNicknameSpan extends ClickableSpan {

    final private ForumReplyInfo forumReplyInfo;

    ReplyNicknameSpan(final ForumReplyInfo forumReplyInfo) {
        this.forumReplyInfo = forumReplyInfo;
    }

    @Override
    public void onClick(View widget) {
        NBSEventTraceEngine.onClickEventEnter(widget, this);
        String nousername = XjbApplication.getInstance().getResources().getString(R.string.forum_review_nousername);
        // Navigation is skipped only when the reply is anonymous and its nickname equals the
        // forum_review_nousername string; an anonymous reply with any other nickname still opens
        // the profile.
        if (forumReplyInfo.isAnonymity() && nousername.equals(forumReplyInfo.getNickname())) {
            // 匿名用户不可点击
        } else {
            Intent personalCenterIntent = new Intent(widget.getContext(), PersonalCenterActivity.class);
            personalCenterIntent.putExtra("intent_personal_center_account_id", forumReplyInfo.getAccountId());
            widget.getContext().startActivity(personalCenterIntent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the colour is set, so the text gets no underline.
        ds.setColor(XjbApplication.getInstance().getResources().getColor(R.color.text_z3));
    }
}
