/*
 * Feeds a load-more RecyclerView with one row per recent gift: the avatar, the account name, a
 * styled description and the gift icon. Callers replace the data with setGifts or grow it with
 * appendGifts, and the base class pulls rows through getContentItemCount and
 * onBindContentItemView. Each bound avatar carries its gift entry as a view tag, and the shared
 * click handler reads that tag back to open the account's personal center and to log which row was
 * tapped.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseLoadMoreRecyclerAdapter;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.forum.model.ForumMyRecentGiftInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.SpannableTextFactory;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ForumMyRecentGiftAdapter extends BaseLoadMoreRecyclerAdapter implements View.OnClickListener{

    /**
     * Backing list for the content rows. After setGifts it is the caller's own list object, so
     * appendGifts adds to that same list.
     */
    List<ForumMyRecentGiftInfo> gifts = new ArrayList<>();

    public ForumMyRecentGiftAdapter(RecyclerView recyclerView, RecyclerViewOnLoadMoreListener l) {
        super(recyclerView, l);
    }

    /**
     * Clears the previous list in place, then holds the given list itself rather than a copy.
     */
    public void setGifts(List<ForumMyRecentGiftInfo> gifts){
        clearGifts();
        this.gifts = gifts;
    }

    public void appendGifts(List<ForumMyRecentGiftInfo> gifts){
        this.gifts.addAll(gifts);
    }

    public void clearGifts(){
        if (gifts != null){
            gifts.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum_recent_gift, parent, false);
        return new GiftViewHolder(view);
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder viewHolder, int position) {
        // Positions outside the list are not bound, and the holder keeps whatever it showed
        // before.
        if (!gifts.isEmpty() && position < gifts.size()){
            // The gift entry is stored as the avatar's tag, so onClick can recover it without
            // looking up a position.
            ForumMyRecentGiftInfo giftInfo = gifts.get(position);
            ((GiftViewHolder)viewHolder).avatarView.setTag(giftInfo);
            ((GiftViewHolder)viewHolder).avatarView.setImageFromUrl(giftInfo.getAvator());
            ((GiftViewHolder)viewHolder).nickNameView.setText(giftInfo.getAccountName());
            ((GiftViewHolder)viewHolder).descView.setText(SpannableTextFactory.buildRecentGiftText(giftInfo));
            ((GiftViewHolder)viewHolder).giftIconView.setImageFromUrl(giftInfo.getGiftIcon());
        }
    }

    @Override
    public int getContentItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    class GiftViewHolder extends RecyclerView.ViewHolder{

        AvatarDraweeView avatarView;
        TextView nickNameView;
        TextView descView;
        BaseDraweeView giftIconView;

        public GiftViewHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarDraweeView) itemView.findViewById(R.id.imgAvatar);
            nickNameView = (TextView) itemView.findViewById(R.id.tvNickName);
            descView = (TextView) itemView.findViewById(R.id.tvGiftDesc);
            giftIconView = (BaseDraweeView) itemView.findViewById(R.id.imgGiveGift);
            // Every holder sends avatar taps to the adapter's single onClick, which identifies the
            // entry by the tag set during binding.
            avatarView.setOnClickListener(ForumMyRecentGiftAdapter.this);
        }
    }

    @Override
    public int getContentItemType(int position) {
        // All content rows share one layout, so one view type is enough.
        return 0;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls to the click tracing engine bracket the whole handler body.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.imgAvatar:
                ForumMyRecentGiftInfo giftInfo = (ForumMyRecentGiftInfo) v.getTag();
                // Opens the personal center on its info tab for the account attached to the tapped
                // gift.
                Intent intent = new Intent(v.getContext(), PersonalCenterActivity.class);
                intent.putExtra("intent_personal_center_account_id", giftInfo.getAccountId());
                intent.putExtra("intent_personal_center_tab_value", "tab_type_info");
                v.getContext().startActivity(intent);
                HashMap<String , String> maps = new HashMap<>();
                // The logged position is the entry's current index in the list, for example "2"
                // for the third gift. It is "-1" if the entry is no longer in the list at the time
                // of the tap.
                maps.put("pos", String.valueOf(gifts.indexOf(giftInfo)));
                AnalyticsUtils.trackEventWithParams(v.getContext(), "opt_personal_recently_gift_avatar_click", maps);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
