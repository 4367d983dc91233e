/*
 * Feeds a RecyclerView with live entries from a list the caller passes in, using two row kinds:
 * items whose type is 2 get a "more" row, and every other type, including null entries, gets a
 * cover row. getItemViewType reads the type from the item, onCreateViewHolder picks the layout by
 * that type, and onBindViewHolder casts the holder by the same test, so all three must agree on
 * the value 2. The list is kept by reference, so changes the caller makes to it show up in
 * getItemCount and binding.
 */
package com.belranix.shengsheng.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.model.ForumHomeLiveInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;

public class ForumHomeLiveAdapter extends RecyclerView.Adapter {
    Context context;
    private ArrayList<ForumHomeLiveInfo> items;

    public ForumHomeLiveAdapter(Context context, ArrayList<ForumHomeLiveInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 2:
                // Both layouts are inflated against parent without attaching, leaving RecyclerView
                // to add the view itself.
                View view1 = LayoutInflater.from(context).inflate(R.layout.item_forum_live_list_more, parent, false);
                holder = new LiveMoreHolder(view1);
                break;
            default:
                View view = LayoutInflater.from(context).inflate(R.layout.item_forum_live_list, parent, false);
                holder = new LiveItemHolder(view);
                break;
        }


        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself, or the default type for a null item. Any value other
        // than 2 gets a LiveItemHolder, which is what the cast in onBindViewHolder relies on.
        ForumHomeLiveInfo info = items.get(position);
        return info == null ? super.getItemViewType(position) : info.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ForumHomeLiveInfo info = items.get(position);
        // Branching on the holder's own view type rather than rereading the item keeps the cast
        // matched to the layout made in onCreateViewHolder.
        if (holder.getItemViewType() == 2) {
            LiveMoreHolder more = (LiveMoreHolder) holder;
            // A new listener holding this adapter is set on every bind, replacing the one from the
            // previous binding; a null item still gets the listener but its text is left
            // untouched.
            holder.itemView.setOnClickListener(new LiveMoreClickListener(this));
            if (info != null) {
                more.moreText.setText(info.getHostUuid());
            }
        }else{
            LiveItemHolder item = (LiveItemHolder) holder;
            if (info != null) {
                item.avatar.setImageFromUrl(info.getCoverUrl());
            }
            holder.itemView.setOnClickListener(new LiveClickListener(this));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return items == null ? 0 : items.size();
    }

    private static class LiveMoreHolder extends RecyclerView.ViewHolder {
        private TextView moreText;

        public LiveMoreHolder(View itemView) {
            super(itemView);
            moreText = (TextView)itemView.findViewById(R.id.tv_live_more);
        }
    }

    private static class LiveItemHolder extends RecyclerView.ViewHolder {
        private BaseDraweeView avatar;
        private TextView liveState;

        public LiveItemHolder(View itemView) {
            super(itemView);
            avatar = (BaseDraweeView)itemView.findViewById(R.id.ivAvatar);
            liveState = (TextView)itemView.findViewById(R.id.tvLiveState);
        }
    }
}
