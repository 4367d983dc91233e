/*
 * A clickable span placed over a gift receiver's name. A tap opens PersonalCenterActivity for the
 * receiver's account id, and the name is drawn in the text_z1 color without an underline.
 * buildGiftSpannable attaches it for gifts that are not of type 1.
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
import com.belranix.shengsheng.forum.model.ForumGiftInfo;

final class GiftReceiverLinkSpan extends ClickableSpan{

    final ForumGiftInfo giftInfo;

    GiftReceiverLinkSpan(ForumGiftInfo giftInfo){
        this.giftInfo = giftInfo;
    }

    @Override
    public void onClick(View widget) {
        // The enter and exit calls bracket the click so the tracing agent records the whole
        // handler.
        NBSEventTraceEngine.onClickEventEnter(widget, this);
        Intent intent = new Intent(widget.getContext(), PersonalCenterActivity.class);
        intent.putExtra("intent_personal_center_account_id", giftInfo.getReceiveAccountId());
        widget.getContext().startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after super so the default link underline and color are replaced; the color is read
        // from resources on every draw.
        ds.setUnderlineText(false);
        final int color = XjbApplication.getInstance().getResources().getColor(R.color.text_z1);
        ds.setColor(color);
    }
}
