/*
 * Shows recommended posts, each with a title, a circle name and an image, for a forum home list;
 * the adapter has no click handling of its own. Items of type POST_EMPTY act as fillers: their row
 * is made invisible, so it keeps its space but shows no content.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.List;

public class HomeLiangPostsAdapter extends CommonAdapter<ForumListInfo> {

    public HomeLiangPostsAdapter(Context context, List<ForumListInfo> listInfos) {
        super(context, listInfos);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        LiangPostsViewHolder holder;
        if (convertView == null) {
            holder = new LiangPostsViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_forum_home_recommend_post, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.categoryView = (TextView) convertView.findViewById(R.id.tvCategory);
            holder.imageView = (BaseDraweeView) convertView.findViewById(R.id.imgPost);
            convertView.setTag(holder);
        } else {
            holder = (LiangPostsViewHolder) convertView.getTag();
        }
        ForumListInfo info = getItem(position);
        // Visibility is set on both branches because a recycled view may have last shown either a
        // filler or a real post.
        if (info.getType() == ForumListInfo.POST_EMPTY) {
            convertView.setVisibility(View.INVISIBLE);
        } else {
            convertView.setVisibility(View.VISIBLE);
            // Only real posts get their position stamped; fillers keep whatever position they
            // already had.
            info.setPosition(position);
            holder.titleView.setText(info.getTitle());
            holder.categoryView.setText(info.getCname());
            holder.imageView.setImageFromUrl(info.getImgUrl());
        }
        return convertView;
    }

    class LiangPostsViewHolder {
        TextView titleView;
        TextView categoryView;
        BaseDraweeView imageView;
    }
}
