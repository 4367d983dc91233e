/*
 * Lists live-room rank entries, one row per LiveRankItemInfo with rank, avatar, nickname, sex icon
 * and devote count, using a holder cached in the view tag. The rankType given at construction
 * decides what an avatar tap does: "week" and "all" open PersonalCenterActivity on the info tab
 * for the entry's account, "onlineweek" shows UserInfoDialog with the session id, and any other
 * value does nothing. Every tap is ignored until setSessionId has supplied a non-empty id.
 */
package com.belranix.shengsheng.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.live.model.LiveRankItemInfo;
import com.belranix.shengsheng.live.view.UserInfoDialog;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;

public class LiveOnlinesRankListAdapter extends CommonAdapter<LiveRankItemInfo> implements View.OnClickListener {
    private LayoutInflater inflater;
    private String rankType;
    private String sessionId;

    static class RankViewHolder {
        AvatarDraweeView avatar;
        TextView giftCount;
        TextView name;
        TextView rank;

        RankViewHolder() {
        }
    }

    public LiveOnlinesRankListAdapter(Context context, String rankType) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.rankType = rankType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        RankViewHolder holder;
        if (convertView == null) {
            holder = new RankViewHolder();
            // Inflated with no parent, so the layout params on the XML root are not used for the
            // new view.
            convertView = this.inflater.inflate(R.layout.item_live_onlines_rank_list, null);
            holder.rank = (TextView) convertView.findViewById(R.id.tvRank);
            holder.avatar = (AvatarDraweeView) convertView.findViewById(R.id.ivAvatar);
            // The listener is set once per created view; only the position tag is refreshed on
            // each bind.
            holder.avatar.setOnClickListener(this);
            holder.name = (TextView) convertView.findViewById(R.id.tvName);
            holder.giftCount = (TextView) convertView.findViewById(R.id.tvGiftCount);
            convertView.setTag(holder);
        } else {
            holder = (RankViewHolder) convertView.getTag();
        }
        LiveRankItemInfo itemInfo = getItem(position);
        // A null item skips all binding, so the row keeps whatever a recycled view last showed.
        if (itemInfo != null) {
            holder.avatar.setImageFromUrl(itemInfo.getAvatar());
            // The position is stored under R.id.ivAvatar, the avatar's own id, and onClick reads
            // it back with that same key.
            holder.avatar.setTag(R.id.ivAvatar, Integer.valueOf(position));
            holder.name.setText(itemInfo.getNickname());
            // Sex type "1" puts the male icon at the name's right end, "2" the female one, and
            // anything else clears it, which also removes an icon left by a recycled row.
            if ("1".equals(itemInfo.getSex_type())) {
                holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_live_online_list_male, 0);
            } else if ("2".equals(itemInfo.getSex_type())) {
                holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_live_online_list_female, 0);
            } else {
                holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            holder.giftCount.setText(itemInfo.getDevoteNum());
            // Rank 3 shows as "NO.3".
            holder.rank.setText("NO." + String.valueOf(itemInfo.getRank()));
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With a null or empty session id the tap does nothing, for every rank type.
        if (!TextUtils.isEmpty(this.sessionId)) {
            int position = ((Integer) v.getTag(R.id.ivAvatar)).intValue();
            if ("week".equals(this.rankType) || "all".equals(this.rankType)) {
                Intent intent2 = new Intent(v.getContext(), PersonalCenterActivity.class);
                intent2.putExtra("intent_personal_center_tab_value", "tab_type_info");
                // mDataList and mContext come from CommonAdapter; the position tagged at bind time
                // picks the entry whose account id is passed on.
                intent2.putExtra("intent_personal_center_account_id", this.mDataList.get(position).getAccountUuid());
                v.getContext().startActivity(intent2);
            } else if ("onlineweek".equals(this.rankType)) {
                UserInfoDialog.showHostedProfile(this.mContext, this.sessionId, this.mDataList.get(position).getAccountUuid());
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
