/*
 * Runs once per second for FlashSaleActivity. Each run reformats every round, signals the handler
 * to reload when a round opens, redraws the list and reposts itself one second later.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.model.FlashRoundInfo;
import com.belranix.shengsheng.cod.parse.FlashSaleParser;

import java.util.Map;

class FlashSaleRefreshTask implements Runnable {
    final FlashSaleActivity activity;

    FlashSaleRefreshTask(FlashSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (!activity.roundInfos.isEmpty()) {
                for (Map.Entry entry : activity.roundInfos.entrySet()) {
                    FlashSaleParser.formatRound((FlashRoundInfo) entry.getValue());
                    // Once selectedIndex reaches 5, no more reloads are sent unless it is reset.
                    // The break limits each tick to one reload.
                    if (activity.selectedIndex < 5 && activity.isRoundOpen((FlashRoundInfo) entry.getValue())) {
                        //触发联网
                        activity.handler.sendEmptyMessage(1);
                        activity.selectedIndex++;
                        break;
                    }
                }
                activity.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The repost is outside the try, so an exception in one tick does not stop the ticker.
        activity.handler.postDelayed(activity.refreshTask, 1000);
    }
}
