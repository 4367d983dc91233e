/*
 * Click handler for gift cells. It records the tapped gift on the dialog as pendingGift and sends
 * it, unless it is a free gift whose countdown is still running. Each exit path closes the
 * NBSEventTraceEngine bracket opened on entry.
 */
package com.belranix.shengsheng.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.live.model.LiveGiftInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;

class GiftClickListener implements View.OnClickListener {
    final GiftAdapter adapter;

    GiftClickListener(GiftAdapter giftAdapter) {
        adapter = giftAdapter;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        AnalyticsUtils.trackEvent(view.getContext(), "OPT_LIVEONLINE_WATCH_GIFT_GIVING");
        // GiftAdapter.onBindViewHolder sets this tag, and it indexes that adapter's page list.
        int position = ((Integer) view.getTag(R.id.position)).intValue();
        // The gift is stored before the check, so pendingGift changes even when the send is
        // blocked.
        adapter.owner.pendingGift = ((LiveGiftInfo) adapter.gifts.get(position));
        // A free gift cannot be sent again while its countdown is running
        if ((adapter.owner.pendingGift.isFreeGift()) && (adapter.owner.countdownProgress.isRunning())) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        adapter.owner.sendGift(adapter.owner.pendingGift);
        NBSEventTraceEngine.onClickEventExit();
    }
}
