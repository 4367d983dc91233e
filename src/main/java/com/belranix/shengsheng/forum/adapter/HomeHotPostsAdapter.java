/*
 * Lays out hot posts two to a row on the forum home screen: each list item is an array of up to
 * two ForumListInfo, shown in a left half and a right half. getItemView reuses a
 * HotPostsViewHolder, fills each half from the array or hides it, and gives every post a flat
 * position that counts across all rows. onClick reads the post stored as the tag of the tapped
 * half, opens it and logs that flat position, counted from 1.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.Navigator;

import java.util.HashMap;
import java.util.List;

public class HomeHotPostsAdapter extends CommonAdapter<ForumListInfo[]> implements View.OnClickListener {

    public HomeHotPostsAdapter(Context context, List<ForumListInfo[]> listInfos) {
        super(context, listInfos);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        HotPostsViewHolder holder;
        if (convertView == null) {
            holder = new HotPostsViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_hot_posts, parent, false);
            holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.relLeft);
            // Both halves share this adapter as their click listener, so which post opens depends
            // only on the tag set during binding.
            holder.leftLayout.setOnClickListener(this);
            holder.leftTitleView = (TextView) convertView.findViewById(R.id.tvTitleLeft);
            holder.leftReviewCountView = (TextView) convertView.findViewById(R.id.tvReviewCountLeft);
            holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.relRight);
            holder.rightLayout.setOnClickListener(this);
            holder.rightTitleView = (TextView) convertView.findViewById(R.id.tvTitleRight);
            holder.rightReviewCountView = (TextView) convertView.findViewById(R.id.tvReviewCountRight);
            convertView.setTag(holder);
        } else {
            holder = (HotPostsViewHolder) convertView.getTag();
        }
        // Array index 0 goes to the left half and index 1 to the right half; any entries past the
        // second are not shown.
        ForumListInfo[] infos = getItem(position);
        // An empty half is made INVISIBLE, not GONE, so it still takes its space and a lone post
        // stays in the left column; VISIBLE is set again on the other branch because a recycled
        // row may have had a half hidden earlier.
        if (infos.length >= 1) {
            ForumListInfo info = infos[0];
            // Flat position across the two-column list: row 3 gives 6 on the left and 7 on the
            // right, which onClick logs as pos 7 and 8.
            info.setPosition(position * 2 + 0);
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.leftLayout.setTag(info);
            holder.leftTitleView.setText(info.getTitle());
            // Shows the review count as a new-discussions label, e.g. a count of 5 gives "新增5条讨论".
            holder.leftReviewCountView.setText("新增" + info.getReviewCount() + "条讨论");
        } else {
            holder.leftLayout.setVisibility(View.INVISIBLE);
        }
        if (infos.length >= 2) {
            ForumListInfo info = infos[1];
            info.setPosition(position * 2 + 1);
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setTag(info);
            holder.rightTitleView.setText(info.getTitle());
            holder.rightReviewCountView.setText("新增" + info.getReviewCount() + "条讨论");
        } else {
            holder.rightLayout.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Object obj = v.getTag();
        // Only a half that carries a ForumListInfo tag opens a post; the trace enter and exit
        // calls bracket the handler on every path.
        if (obj instanceof ForumListInfo) {
            ForumListInfo info = (ForumListInfo) obj;
            Navigator.openForumReview(mContext, info);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("pos", String.valueOf(info.getPosition() + 1));
            AnalyticsUtils.trackEventWithParams(mContext, "opt_forum_home_hot_posts_item", params);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    static class HotPostsViewHolder {
        RelativeLayout leftLayout;
        TextView leftTitleView;
        TextView leftReviewCountView;
        RelativeLayout rightLayout;
        TextView rightTitleView;
        TextView rightReviewCountView;
    }
}
