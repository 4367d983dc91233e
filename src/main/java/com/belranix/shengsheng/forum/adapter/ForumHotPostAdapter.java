/*
 * Supplies hot-post rows for a list view, showing the author, sex icon, time, title, category and
 * review count. Rows are recycled through a PostHolder kept in the view tag. The avatar and name
 * views are tagged with the current post on every bind, and onClick uses that tag to open the
 * author's personal center unless the post is anonymous.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.PersonalCenterActivity;
import com.belranix.shengsheng.forum.helper.ForumViewBinder;
import com.belranix.shengsheng.forum.model.ForumHotPostInfo;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;

import java.util.ArrayList;

/**
 * 话题帖子adapter
 */
public class ForumHotPostAdapter extends CommonAdapter<ForumHotPostInfo> implements View.OnClickListener {

    private BaseActivity activity;

    /**
     * Stored but not read by this adapter; items come through getItem from the base.
     */
    private ArrayList<ForumHotPostInfo> postList;

    public ForumHotPostAdapter(BaseActivity activity, ArrayList<ForumHotPostInfo> postList) {
        super(activity, postList);
        this.activity = activity;
        this.postList = postList;
    }

    @Override
    public View getItemView(int pos, View convertView, ViewGroup viewGroup) {
        PostHolder holder;
        ForumHotPostInfo info = getItem(pos);
        if (convertView == null) {

            holder = new PostHolder();

            convertView = View.inflate(activity, R.layout.item_forum_hot_post, null);

            holder.avatarView = (AvatarDraweeView) convertView.findViewById(R.id.imgHead);
            // Listeners are attached once, when the row is inflated; the tags set on each bind
            // keep clicks pointing at the row's current post.
            holder.avatarView.setOnClickListener(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvNameLable);
            holder.nameView.setOnClickListener(this);
            holder.sexIconView = (ImageView) convertView.findViewById(R.id.imgSexType);
            holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tagView = (TextView) convertView.findViewById(R.id.tvTag);
            holder.reviewCountView = (TextView) convertView.findViewById(R.id.tvReviewCount);
            convertView.setTag(holder);
        } else {
            holder = (PostHolder) convertView.getTag();
        }

        holder.avatarView.setImageFromUrl(info.getAvatar());
        holder.nameView.setText(info.getNickname());
        ForumViewBinder.setSexIcon(holder.sexIconView, info.getSexType());
        holder.timeView.setText(info.getCreateTime());
        holder.titleView.setText(info.getTitle());
        holder.tagView.setText(info.getCategoryName());
        // The review count value is passed to setText as it is.
        holder.reviewCountView.setText(info.getReviewCount());

        // Set after the text is bound, so a recycled row's click goes to the newly bound post.
        holder.avatarView.setTag(info);
        holder.nameView.setTag(info);

        return convertView;
    }

    @Override
    public void onClick(View v) {

        NBSEventTraceEngine.onClickEventEnter(v,this);
        try {
            switch (v.getId()) {
                case R.id.imgHead:
                case R.id.tvNameLable:
                    ForumHotPostInfo info = (ForumHotPostInfo) v.getTag();
                    // No profile is opened for anonymous posts, whether they are marked by the
                    // flag or by the nickname string; the finally block still closes the trace.
                    if (info.isAnonymity() || "匿名用户".equals(info.getNickname())) {
                        return;
                    }

                    Intent intent = new Intent(activity, PersonalCenterActivity.class);
                    intent.putExtra("intent_personal_center_account_id", info.getAccountId());
                    activity.startActivity(intent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    static class PostHolder {
        AvatarDraweeView avatarView;
        TextView nameView;
        ImageView sexIconView;
        TextView timeView;
        TextView titleView;
        TextView tagView;
        TextView reviewCountView;
    }
}
