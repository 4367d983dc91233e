/*
 * Supplies a RecyclerView of recommended talk topics, each shown with an image and a name. An item
 * flagged as the more type uses a separate layout that binds no data. getItemViewType maps that
 * flag to the view type, and createItemViewHolder picks the layout and holder from it.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.model.ForumTalkListInfo;
import com.belranix.shengsheng.pub.adapter.CommonRecyclerviewAdapter;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

public class ForumListRecommendTalkAdapter extends CommonRecyclerviewAdapter<ForumTalkListInfo> {

    private Context context;

    /**
     * View type values returned by getItemViewType and checked in createItemViewHolder; any value
     * other than VIEW_TYPE_MORE gets the talk layout.
     */
    private final int VIEW_TYPE_MORE = 0;
    private final int VIEW_TYPE_ITEM = 1;

    public ForumListRecommendTalkAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        View v;
        if (viewType == VIEW_TYPE_MORE) {

            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_talk_more, parent, false);

            MoreHolder moreHolder = new MoreHolder(v);

            holder = moreHolder;
        } else {

            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_talk, parent, false);

            TalkHolder talkHolder = new TalkHolder(v);

            holder = talkHolder;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A MoreHolder binds nothing, so the more entry shows only its static layout.
        if (holder instanceof TalkHolder) {

            TalkHolder talkHolder = (TalkHolder) holder;

            ForumTalkListInfo info = getItem(position);

            talkHolder.imageView.setImageFromUrl(info.getImageUrl());

            talkHolder.nameView.setText(info.getName());

        }
    }

    @Override
    public int getItemViewType(int position) {

        ForumTalkListInfo info = getItem(position);

        // The more flag alone decides the type, whatever else the item holds.
        return info.isMoreType() ? VIEW_TYPE_MORE : VIEW_TYPE_ITEM;
    }

    static class MoreHolder extends  RecyclerView.ViewHolder {

        public MoreHolder(View itemView) {
            super(itemView);
        }

    }

    static class TalkHolder extends  RecyclerView.ViewHolder {

        BaseDraweeView imageView;

        TextView nameView;

        public TalkHolder(View itemView) {
            super(itemView);

            this.imageView = (BaseDraweeView) itemView.findViewById(R.id.imgTalk);
            this.nameView = (TextView) itemView.findViewById(R.id.tvTalkName);
        }
    }
}
