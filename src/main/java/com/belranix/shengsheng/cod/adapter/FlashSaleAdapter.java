/*
 * Drives a sticky-header list of flash-sale goods grouped into rounds. goodsList supplies the
 * rows, roundMap supplies one header per round keyed by the goods' aId, and reminderMap records
 * which goods the user asked to be reminded about. getView picks a loading row or a goods row by
 * info type, and each goods button's label and action depend on getIsGoing: ended (-1), running
 * (1) or reminder toggle (0 and 2). Taps come back to onClick, which opens the product, adds a
 * reminder and schedules the round's alarm, or shows a dialog whose confirm listener removes the
 * reminder. Every change to reminderMap is saved through AppPreferences.setFlashSaleNotify.
 */
package com.belranix.shengsheng.cod.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NotificationScheduler;
import com.belranix.shengsheng.cod.FlashSaleActivity;
import com.belranix.shengsheng.cod.ProductDetailActivity;
import com.belranix.shengsheng.cod.model.FlashGoodsInfo;
import com.belranix.shengsheng.cod.model.FlashRoundInfo;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.widget.CustomDialog;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.evterix.lib.utils.TimeUtils;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The suppression covers the inflate calls with a null parent in getLoadingView and getGoodsView.
 */
@SuppressLint("InflateParams")
public class FlashSaleAdapter extends BaseAdapter implements View.OnClickListener, StickyListHeadersAdapter {

    /**
     * Serves as the context for inflation, for the cancel dialog and for launching the product
     * page, and also shows the reminder toasts.
     */
    private final FlashSaleActivity activity;

    private LayoutInflater inflater;
    private ArrayList<FlashGoodsInfo> goodsList;
    private LinkedHashMap<Long, FlashRoundInfo> roundMap;
    /*
     * 记录用户设置了提醒的商品
     * key: {aId}_{goodsId}
     * value: 该场次的开始时间
     */
    HashMap<String, Long> reminderMap;

    public FlashSaleAdapter(FlashSaleActivity activityIn, ArrayList<FlashGoodsInfo> listIn, LinkedHashMap<Long,
                                    FlashRoundInfo> listHead, HashMap<String, Long> notifyMap) {
        activity = activityIn;
        inflater = LayoutInflater.from(activity);
        goodsList = listIn;
        roundMap = listHead;
        // All three collections are kept by reference, not copied. notifyMap is changed in place
        // by onClick and FlashReminderConfirmListener and then saved whole.
        reminderMap = notifyMap;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int i) {
        return goodsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are plain positions, so they do not stay stable when goodsList changes.
        return i;
    }

    // =========================================== Item types ===============================================

    @Override
    public int getViewTypeCount() {
        // ListView requires getItemViewType to return a value from 0 to 2 for this count, and the
        // info types 0, 1 and 2 handled in getView fit that range.
        return 3;
    }

    @Override
    public int getItemViewType(int i) {
        return goodsList.get(i).getInfoType();
    }

    // ============================================ Body views ==============================================

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View viewRes = convertView;
        // Types 0 and 2 share the loading layout. Any other type returns convertView unchanged,
        // which may be null.
        switch (getItemViewType(i)) {
            case 0:
            case 2:
                viewRes = getLoadingView(convertView);
                break;
            case 1:
                viewRes = getGoodsView(convertView, i);
                break;
        }
        return viewRes;
    }

    /**
     * Loading tips at first or last of the list.
     */
    private View getLoadingView(View convertView) {
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_flash_loading, null);
        }
        return convertView;
    }

    /**
     * Flash sale goods view inside the list.
     */
    private View getGoodsView(View convertView, int i) {
        FlashGoodsViewHolder holder;
        if (null == convertView) {
            holder = new FlashGoodsViewHolder();
            convertView = inflater.inflate(R.layout.item_flash_goods, null);
            holder.image = (BaseDraweeView) convertView.findViewById(R.id.imgFlashGoods);
            holder.title = (TextView) convertView.findViewById(R.id.tvGoodsName);
            holder.discount = (TextView) convertView.findViewById(R.id.tvGoodsDiscount);
            holder.button = (Button) convertView.findViewById(R.id.btnFlashSale);
            holder.button.setOnClickListener(this);
            holder.price = (TextView) convertView.findViewById(R.id.tvPrice);
            // The strike-through flag is set once per inflated row, because the TextView's Paint
            // keeps it through recycling.
            holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.salePrice = (TextView) convertView.findViewById(R.id.tvPriceSale);
            convertView.setTag(holder);
        } else {
            holder = (FlashGoodsViewHolder) convertView.getTag();
        }

        FlashGoodsInfo goods = goodsList.get(i);
        holder.title.setText(goods.getTitle());
        holder.discount.setText(goods.getDiscount());
        holder.price.setText(goods.getPrice());
        holder.salePrice.setText(goods.getSalePrice());
        holder.image.setImageFromUrl(goods.getImageUrl());

        bindGoodsButton(goods, holder.button);
        // The tag is refreshed on every bind, so onClick reads the goods now shown rather than the
        // one the recycled row first held.
        holder.button.setTag(goods);

        return convertView;
    }

    /**
     * Bind button according to goods data.
     */
    private void bindGoodsButton(FlashGoodsInfo goods, Button button) {
        // -1 shows the ended look, and 1 shows go-buy or sold-out depending on getStatus. 0 and 2
        // show the reminder toggle, read from reminderMap by key. Other values leave the button as
        // the recycled row last set it.
        switch (goods.getIsGoing()) {
            case -1:
                button.setBackgroundResource(R.drawable.btn_flashsale_d);
                button.setText("已结束");
                button.setTextColor(Color.WHITE);
                break;
            case 1:
                button.setBackgroundResource(goods.getStatus() ? R.drawable.btn_flashsale : R.drawable.btn_flashsale_d);
                button.setText(goods.getStatus() ? "去抢购" : "已抢光");
                button.setTextColor(Color.WHITE);
                break;
            case 0:
            case 2:
                updateReminderButton(button, reminderMap.containsKey(reminderKey(goods)));
                break;

        }
    }

    // ======================================= Header (Round) view ==========================================

    @Override
    public View getHeaderView(int i, View convertView, ViewGroup viewGroup) {
        FlashRoundViewHolder holder;
        if (null == convertView) {
            holder = new FlashRoundViewHolder();
            convertView = inflater.inflate(R.layout.item_flash_round, viewGroup, false);
            holder.clockImage = (ImageView) convertView.findViewById(R.id.imgRoundClock);
            holder.roundTitle = (TextView) convertView.findViewById(R.id.tvRound);
            holder.timeLayout = convertView.findViewById(R.id.lilayoutTime);
            holder.tipsText = (TextView) convertView.findViewById(R.id.tvRoundTip);
            holder.hourText = (TextView) convertView.findViewById(R.id.tvRoundHour);
            holder.minuteText = (TextView) convertView.findViewById(R.id.tvRoundMinute);
            holder.secondText = (TextView) convertView.findViewById(R.id.tvRoundSecond);
            convertView.setTag(holder);
        } else {
            holder = (FlashRoundViewHolder) convertView.getTag();
        }

        // roundMap must hold an entry for every aId in goodsList, including loading rows, because
        // a missing one leaves head null and the next line throws.
        FlashGoodsInfo goods = goodsList.get(i);
        FlashRoundInfo head = roundMap.get(goods.getaId());

        holder.clockImage.setImageResource(head.getClockResouceId());
        holder.roundTitle.setText(head.getRoundTitle());
        holder.tipsText.setText(head.getTipsView());
        holder.hourText.setText(head.getHour());
        holder.minuteText.setText(head.getMinute());
        holder.secondText.setText(head.getSeconds());

        holder.timeLayout.setVisibility(head.isTimeVisible() ? View.VISIBLE : View.GONE);

        return convertView;
    }

    @Override
    public long getHeaderId(int i) {
        // Neighbouring rows with equal aIds get equal header ids, which the sticky-header list
        // uses to group them under one round header.
        return goodsList.get(i).getaId();
    }

    // ======================================= Interactions ===============================================

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The tag is the FlashGoodsInfo that getGoodsView set on this button.
        FlashGoodsInfo goods = (FlashGoodsInfo) view.getTag();
        switch (goods.getIsGoing()) {
            case 1:
                // start product detail page
                if (goods.getStatus()) {
                    ProductDetailActivity.launchWithReferral(activity, goods.getGoodsId(), "", "");
                }
                break;
            case 0:
            case 2:
                boolean isRemind = reminderMap.containsKey(reminderKey(goods));
                if (isRemind) {
                    // ask if cancel alert
                    CustomDialog dialog = new CustomDialog.Builder(activity)
                            .setTitle("是否取消提醒")
                            .setNegativeButton("取  消", new FlashReminderDismissListener(this))
                            .setPositiveButton("确  定", new FlashReminderConfirmListener(this, goods, view, isRemind))
                            .create();
                    dialog.show();
                } else {
                    FlashRoundInfo roundInfo = roundMap.get(goods.getaId());
                    // The round start time is stored as the value, so scheduleRoundReminders can
                    // rebuild the alarm later from the map alone.
                    reminderMap.put(reminderKey(goods), roundInfo.getStartTime());
                    // remind 3 minutes early when the round starts more than 3 minutes from now
                    boolean before = roundInfo.getStartTime() - 180 > TimeUtils.now() ? true : false;
                    // The alarm id is the round id, so all goods of one round share one alarm.
                    // That is why removal cancels by round and then calls scheduleRoundReminders.
                    NotificationScheduler.scheduleFlashSaleAlarm((int) goods.getaId(),
                            before ? roundInfo.getStartTime() - 180 : roundInfo.getStartTime(),
                            before ? "抢购3分钟后就开始啦，赶紧去抢心爱的物品" : "抢购已经开始啦，赶紧去抢心爱的物品！");
                    activity.makeToast(before ? "已设置，提前3分钟提醒\n" +
                            TimeUtils.format(roundInfo.getStartTime(), "HH:mm") + "准时开抢" :
                            "已设置\n" + TimeUtils.format(roundInfo.getStartTime(), "HH:mm") + "准时开抢");
                    // update button
                    updateReminderButton((Button) view, !isRemind);
                    // save to local configs
                    AppPreferences.setFlashSaleNotify(reminderMap);
                }

            // Cases 0 and 2 continue into this case, whose only statement is the break, so nothing
            // else runs after the reminder handling.
            case -1:
                // do nothing here.
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Schedules the alarm of the given round again if any goods of it still has a reminder.
     *
     * @param id Round id.
     */
    final void scheduleRoundReminders(int id) {
        for (Map.Entry<String, Long> entry : reminderMap.entrySet()) {
            // Matches keys that start with the round id followed by the underscore. For example,
            // id 12 matches "12_345" but not "112_345", where indexOf returns 1.
            if (entry.getKey().indexOf(id + "_") == 0) {
                boolean before = entry.getValue() - 180 > TimeUtils.now() ? true : false;
                NotificationScheduler.scheduleFlashSaleAlarm(id,
                        before ? entry.getValue() - 180 : entry.getValue(),
                        before ? "抢购3分钟后就开始啦，赶紧去抢心爱的物品" : "抢购已经开始啦，赶紧去抢心爱的物品！");
                // One match is enough because the alarm belongs to the round, and the first
                // matching entry's start time is used. When no key matches, no alarm is set again,
                // so the cancelled alarm stays off.
                break;
            }
        }
    }

    /**
     * Set correct state of the reminder button.
     *
     * @param button Button view.
     * @param reminded True if already set as reminder, false else.
     */
    void updateReminderButton(Button button, boolean reminded) {
        button.setText(reminded ? "取消提醒" : "提醒我");
        // A reminded button uses green text on the cancel background. A button without a reminder
        // uses white text on the alert background.
        button.setTextColor(reminded ? Color.parseColor("#72ca3e") : Color.WHITE);
        button.setBackgroundResource(reminded ? R.drawable.btn_flashsale_alert_cancel : R.drawable.btn_flashsale_alert);
    }

    /**
     * Builds the reminderMap key {aId}_{goodsId}. For example, aId 12 and goodsId 345 give
     * "12_345", the form that scheduleRoundReminders matches by prefix.
     */
    final String reminderKey(FlashGoodsInfo goods) {
        return new StringBuffer().append(goods.getaId()).append("_").append(goods.getGoodsId()).toString();
    }

    // =========================================== ViewHolder ================================================

    class FlashGoodsViewHolder {
        BaseDraweeView image;
        TextView title;
        TextView discount;
        Button button;
        TextView price;
        TextView salePrice;
    }

    /**
     * Header row views cached in the tag. timeLayout is hidden with GONE whenever the round
     * reports its time as not visible.
     */
    class FlashRoundViewHolder {
        ImageView clockImage;
        TextView roundTitle;
        View timeLayout;
        TextView tipsText;
        TextView hourText;
        TextView minuteText;
        TextView secondText;
    }
}
