/*
 * Fills a list of gift senders for a talk post, one row per TalkRewardInfo. Each row shows the
 * avatar, name, coin and gift totals, plus a medal for the first three positions. initViewHolder
 * looks the views up once and wires every avatar to this adapter's onClick. setViewData fills the
 * views and tags the avatar with its item, which onClick reads to open that sender's personal
 * center.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonVHAdapter;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.forum.model.TalkRewardInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.SpannableTextFactory;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;

import cn.evterix.lib.utils.StringUtils;

import java.util.List;

/**
 * 心言送礼榜
 */
public class TalkRewardRankAdapter extends CommonVHAdapter<TalkRewardInfo> implements View.OnClickListener {

    public TalkRewardRankAdapter(Context context, List list) {
        super(context, list, R.layout.adapter_talk_reward_rank);
    }

    @Override
    public CommonViewHolder initViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.avatar = (AvatarDraweeView) convertView.findViewById(R.id.imgAvatar);
        viewHolder.avatar.setOnClickListener(this);
        viewHolder.rankIcon = (ImageView) convertView.findViewById(R.id.imgRanking);
        viewHolder.nickName = (TextView) convertView.findViewById(R.id.tvNickName);
        viewHolder.giftName = (TextView) convertView.findViewById(R.id.tvGiftName);
        viewHolder.giftNum = (TextView) convertView.findViewById(R.id.tvGiftNum);
        viewHolder.coinNum = (TextView) convertView.findViewById(R.id.tvCoinNum);
        return viewHolder;
    }

    @Override
    public void setViewData(CommonViewHolder holder, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) holder;
        TalkRewardInfo info = getItem(position);
        viewHolder.avatar.setImageFromUrl(info.getAvatar());
        viewHolder.nickName.setText(info.getAccountName());
        // Totals over 999 are shortened by formatCount; for example, a coin total of 1550 shows as
        // "+1.5k".
        viewHolder.coinNum.setText("+" + formatCount(Integer.valueOf(info.getQuCoin()).intValue()));
        // 如果没有礼物，则不显示
        if (StringUtils.isNotEmpty(info.getGiftNames())) {
            viewHolder.giftName.setVisibility(View.VISIBLE);
            viewHolder.giftName.setText(SpannableTextFactory.buildCoinRewardText(info.getGiftCoin(), info.getGiftNames()));
        } else {
            viewHolder.giftName.setVisibility(View.GONE);
        }
        viewHolder.giftNum.setText("+" + formatCount(info.getGiftNum()));
        // The medal goes by list position alone, not by any count. Every branch sets visibility
        // explicitly, so the result does not depend on the row's earlier state.
        if (position == 0) {
            viewHolder.rankIcon.setVisibility(View.VISIBLE);
            viewHolder.rankIcon.setImageResource(R.drawable.ic_ranking_first);
        } else if (position == 1) {
            viewHolder.rankIcon.setVisibility(View.VISIBLE);
            viewHolder.rankIcon.setImageResource(R.drawable.ic_ranking_second);
        } else if (position == 2) {
            viewHolder.rankIcon.setVisibility(View.VISIBLE);
            viewHolder.rankIcon.setImageResource(R.drawable.ic_ranking_three);
        } else {
            viewHolder.rankIcon.setVisibility(View.GONE);
        }
        viewHolder.avatar.setTag(info);
    }

    private String formatCount(int value) {
        if (value > 999) {
            // Integer division drops the last two digits before rounding, then one decimal is
            // kept. So 1550 becomes 15, then 1.5, giving "1.5k", and 12345 gives "12.3k", while
            // 999 and below print unchanged.
            float res = (float) (Math.round(value / 100) / 10.0);
            return res + "k";
        }
        return String.valueOf(value);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            // If the tag is missing, item is null and the resulting exception is caught and
            // printed before any screen opens.
            TalkRewardInfo item = (TalkRewardInfo) v.getTag();
            Intent intent = new Intent(mContext, PersonalCenterActivity.class);
            intent.putExtra("intent_personal_center_account_id", item.getAccountId());
            intent.putExtra("intent_personal_center_tab_value", "page_type_tiyan");
            mContext.startActivity(intent);
            AnalyticsUtils.trackEvent(mContext, "opt_forum_reward_list_avatar_click");
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Holds the views that initViewHolder looks up once per row.
     */
    class ViewHolder extends CommonViewHolder {

        AvatarDraweeView avatar;
        ImageView rankIcon;
        TextView nickName;
        TextView giftName;
        TextView giftNum;
        TextView coinNum;
    }
}
