package com.belranix.shengsheng.cod.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.belranix.shengsheng.app.NotificationScheduler;
import com.belranix.shengsheng.cod.model.FlashGoodsInfo;
import com.belranix.shengsheng.utils.AppPreferences;

/**
 * Confirmation listener to remove flash sale reminder.
 */
class FlashReminderConfirmListener implements DialogInterface.OnClickListener {

    /**
     * Must be the adapter whose reminderMap holds this goods. The map is changed and saved here.
     */
    final FlashSaleAdapter adapter;

    final FlashGoodsInfo goodsInfo;

    final View view;

    /**
     * The caller passes true, so !isReminded switches the button back to the unset "提醒我" state.
     */
    final boolean isReminded;

    FlashReminderConfirmListener(FlashSaleAdapter adapter, FlashGoodsInfo info, View v, boolean isReminded) {
        this.adapter = adapter;
        goodsInfo = info;
        view = v;
        this.isReminded = isReminded;
    }

    /**
     * Order matters. The key is removed first so the reschedule below skips this goods. The round
     * alarm is cancelled and then rescheduled only if another goods of the round is still in the
     * map.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // remove this goods from reminder list
        adapter.reminderMap.remove(adapter.reminderKey(goodsInfo));
        // cancel the alarm of this round.
        NotificationScheduler.cancelFlashSaleAlarm((int) goodsInfo.getaId());
        // re-register the alarm for other goods of this round.
        adapter.scheduleRoundReminders((int) goodsInfo.getaId());
        // update button
        adapter.updateReminderButton((Button) view, !isReminded);
        // save to local configs
        AppPreferences.setFlashSaleNotify(adapter.reminderMap);
        dialog.dismiss();
    }
}
