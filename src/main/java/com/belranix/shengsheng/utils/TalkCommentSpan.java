/*
 * Clickable span on the @nickname of a talk comment. A tap opens PersonalCenterActivity for the
 * mentioned account and asks it to start on the tab_type_info tab.
 */
package com.belranix.shengsheng.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.forum.model.bean.TalkCommentInfo;

final class TalkCommentSpan extends ClickableSpan{

    final private TalkCommentInfo talkCommentInfo;

    final private Context context;

    TalkCommentSpan(TalkCommentInfo talkCommentInfo, Context context) {
        this.talkCommentInfo = talkCommentInfo;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        NBSEventTraceEngine.onClickEventEnter(widget, this);
        Intent intent = new Intent(widget.getContext(), PersonalCenterActivity.class);
        // The id is atAccountUuid, the mentioned user rather than the comment's author.
        intent.putExtra("intent_personal_center_account_id", talkCommentInfo.atAccountUuid);
        intent.putExtra("intent_personal_center_tab_value", "tab_type_info");
        context.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * Left empty so the mention gets no link colour or underline; its look comes from the
     * appearance span set over the same range.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        //去掉下划线
    }
}
