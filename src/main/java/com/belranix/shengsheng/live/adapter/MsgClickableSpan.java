package com.belranix.shengsheng.live.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.live.model.event.EventMsgBase;

/**
 * A text span in a message row that passes a tap to the message adapter's listener, giving it the
 * row position read from the widget's R.id.position tag and the message at that position. Trace
 * enter and exit calls bracket the handler, and the span draws without an underline.
 */
class MsgClickableSpan extends ClickableSpan {

    final IMsgAdapter adapter;

    MsgClickableSpan(IMsgAdapter adapter) {
        this.adapter = adapter;
    }

    @Override public void onClick(View widget) {
        NBSEventTraceEngine.onClickEventEnter(widget, this);
        if (adapter.listener != null) {
            // The widget must carry an Integer under R.id.position; a missing tag unboxes null and
            // throws.
            int position = (Integer) widget.getTag(R.id.position);
            EventMsgBase info = (EventMsgBase) adapter.messages.get(position);
            adapter.listener.onItemClick(position, info);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
