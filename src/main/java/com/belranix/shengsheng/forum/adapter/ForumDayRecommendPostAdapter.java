/*
 * Adapter for the daily recommended posts list, which mixes section title rows with post rows. The
 * view type of each row is the type value of its ForumListInfo. Type 2 builds a title row and
 * every other type builds a post row with a title, category name and image. Each kind keeps its
 * own holder class in the view tag.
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

/**
 * 每日推荐帖子列表的Adapter
 */
public class ForumDayRecommendPostAdapter extends CommonAdapter<ForumListInfo> {

    private Context context;

    public ForumDayRecommendPostAdapter(Context context, List<ForumListInfo> items) {
        super(context, items);
        this.context = context;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // The type decides which builder runs, and the list passes in only recycled views of the
        // same type.
        int type = getItemViewType(position);
        // type 2 is a section title row
        if (type == 2) {
            // Post and title rows use different holders, so a wrong type here would lead to a
            // ClassCastException when the tag is read back.
            return getTitleView(convertView, position);
        }
        return getPostView(convertView, position);
    }

    @Override
    public int getViewTypeCount() {
        // The list accepts getItemViewType values from 0 to 4, so every item's getType() must fall
        // in that range.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        ForumListInfo info = getItem(position);
        // The type is read straight from the data, so the data defines both the layout and the
        // recycling pool.
        return info.getType();
    }

    /**
     * Builds or rebinds a post row: title, category name and image URL.
     */
    private View getPostView(View convertView, int position) {
        PostViewHolder holder;
        if (convertView == null) {
            holder = new PostViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_forum_home_recommend_post, null);
            holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.category = (TextView) convertView.findViewById(R.id.tvCategory);
            holder.image = (BaseDraweeView) convertView.findViewById(R.id.imgPost);
            convertView.setTag(holder);
        } else {
            holder = (PostViewHolder) convertView.getTag();
        }

        ForumListInfo info = getItem(position);

        holder.title.setText(info.getTitle());
        holder.category.setText(info.getCname());
        holder.image.setImageFromUrl(info.getImgUrl());

        return convertView;
    }

    /**
     * Builds or rebinds a section title row, which only shows the item's title.
     */
    private View getTitleView(View convertView, int position) {
        TitleViewHolder holder;
        if (convertView == null) {
            holder = new TitleViewHolder();
            convertView = View.inflate(context, R.layout.adapter_day_recommend_post_title, null);
            holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
            convertView.setTag(holder);
        } else {
            holder = (TitleViewHolder) convertView.getTag();
        }

        ForumListInfo info = getItem(position);
        holder.title.setText(info.getTitle());

        return convertView;
    }

    class PostViewHolder {
        TextView title;
        TextView category;
        BaseDraweeView image;
    }

    class TitleViewHolder {
        TextView title;
    }
}
