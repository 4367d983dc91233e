/*
 * Shows a strip of top contributors' avatars whose final element is always drawn as a "more" entry
 * with a fixed icon. Positions before the last show the contributor avatar, and the first three
 * also get a numbered rank badge. The adapter starts with one placeholder entry, so the "more"
 * entry appears before any data arrives. setItems swaps in the caller's list, whose last element
 * is then taken over as the "more" entry. Clicks reach the OnItemClickListener through
 * TitleItemClickListener, which bind attaches only when a listener is already set.
 */
package com.belranix.shengsheng.live.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.live.model.event.EventMsgDevoteInfo;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomTitleAdapter extends RecyclerView.Adapter {

    private static final String TAG = LiveRoomTitleAdapter.class.getSimpleName();

    private List<EventMsgDevoteInfo> items = new ArrayList<>();

    public LiveRoomTitleAdapter() {
        // Being the only and so the last element, this placeholder renders as the "more" entry.
        items.add(new EventMsgDevoteInfo());
    }

    /**
     * Package-private so TitleItemClickListener can call it.
     */
    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes TopRankViewHolder instances.
        bindViewHolder((TopRankViewHolder) holder, position);
    }

    public TopRankViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_live_room_title_item, parent, false);
        return new TopRankViewHolder(view);
    }

    public void bindViewHolder(final TopRankViewHolder holder, final int position) {
        EventMsgDevoteInfo info = items.get(position);
        // True for every position except the last; with 5 items, positions 0 to 3 are contributors
        // and 4 is "more".
        if (position <= items.size() - 2) {
            // The flag is written onto the model object, which the click listener later receives,
            // so a click handler can tell a contributor from the "more" entry.
            info.setIsMore(false);
            holder.avatar.setImageFromUrl(info.getAvatar());
            if (position == 0) {
                holder.rankBadge.setVisibility(View.VISIBLE);
                holder.rankBadge.setBackgroundResource(R.drawable.icon_rank_list_one);
            }
            if (position == 1) {
                holder.rankBadge.setVisibility(View.VISIBLE);
                holder.rankBadge.setBackgroundResource(R.drawable.icon_rank_list_two);
            }
            if (position == 2) {
                holder.rankBadge.setVisibility(View.VISIBLE);
                holder.rankBadge.setBackgroundResource(R.drawable.icon_rank_list_three);
            }
            // Ranks 4 to 10 show no badge, which also clears a badge left on a recycled holder.
            if (position >= 3 && position <= 9) {
                holder.rankBadge.setVisibility(View.GONE);
            }

        }
        // the last item is the "more" entry
        if (position == items.size() - 1) {
            info.setIsMore(true);
            holder.rankBadge.setVisibility(View.GONE);
            holder.avatar.setImageResource(R.drawable.icon_rank_more_list);
        }

        if (listener != null) {
            // Captures this holder and this bind's model; a listener set after binding only takes
            // effect on rows bound later.
            holder.itemView.setOnClickListener(new TitleItemClickListener(this, holder, info));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TopRankViewHolder extends RecyclerView.ViewHolder {

        AvatarDraweeView avatar;
        ImageView rankBadge;

        public TopRankViewHolder(View itemView) {
            super(itemView);
            avatar = (AvatarDraweeView) itemView.findViewById(R.id.item_icon);
            rankBadge = (ImageView) itemView.findViewById(R.id.item_num);
        }
    }

    public void setItems(List<EventMsgDevoteInfo> items) {
        // Keeps the caller's list by reference rather than copying it, and its last element is
        // turned into the "more" entry, so the list needs one trailing element beyond the
        // contributors.
        this.items = items;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, EventMsgDevoteInfo info);
    }

}
