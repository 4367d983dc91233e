/*
 * Builds the rows of a chosen-posts list on the forum home screen and opens a post when a row is
 * tapped. getItemView inflates a row only when no recycled view is given, caches its child views
 * in a ChosenPostsViewHolder, and on every call rebinds the current ForumListInfo. It also stamps
 * the item with its list position and hangs the item on the row as a tag. onClick reads that tag
 * back, so the tag set during binding is the only link between a tap and its post.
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
import com.belranix.shengsheng.forum.helper.ForumViewBinder;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.HashMap;
import java.util.List;

public class HomeChosenPostsAdapter extends CommonAdapter<ForumListInfo> implements View.OnClickListener {

    /**
     * Context passed to the constructor; used to inflate rows, to open the review screen and to
     * log the click.
     */
    private Context appContext;

    public HomeChosenPostsAdapter(Context context, List<ForumListInfo> listInfos) {
        super(context, listInfos);
        this.appContext = context;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ChosenPostsViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once and kept in the holder; the adapter itself becomes the click
        // listener of every row.
        if (convertView == null) {
            holder = new ChosenPostsViewHolder();
            convertView = LayoutInflater.from(appContext).inflate(R.layout.adapter_home_chosen_posts_item, parent, false);
            holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.relMain);
            holder.mainLayout.setOnClickListener(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
            holder.imageView = (BaseDraweeView) convertView.findViewById(R.id.img);
            holder.forumView = (TextView) convertView.findViewById(R.id.tvForum);
            holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
            // The time line is hidden when the row is created, and the text set during binding
            // does not change that.
            holder.timeView.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ChosenPostsViewHolder) convertView.getTag();
        }
        ForumListInfo info = getItem(position);
        // The position is written into the item because onClick only gets the item, not the row
        // index; onClick reports position + 1, so the first row logs pos 1.
        info.setPosition(position);
        holder.mainLayout.setTag(info);
        // Title, summary and image are filled by the shared binder; only the circle name and the
        // time are set directly here.
        ForumViewBinder.bindPostSummary(info, holder.titleView, holder.contentView, holder.imageView);
        holder.forumView.setText(info.getCname());
        holder.timeView.setText(info.getCreateTime());

        return convertView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Object obj = v.getTag();
        // A tap on a view without a ForumListInfo tag does nothing between the trace enter and
        // exit calls, which bracket every path through the handler.
        if (obj instanceof ForumListInfo) {
            ForumListInfo info = (ForumListInfo) obj;
            Navigator.openForumReview(appContext, info);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("pos", String.valueOf(info.getPosition() + 1));
            AnalyticsUtils.trackEventWithParams(appContext, "opt_forum_home_chosen_posts_item", params);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    static class ChosenPostsViewHolder {
        RelativeLayout mainLayout;
        BaseDraweeView imageView;
        TextView titleView;
        TextView contentView;
        TextView forumView;
        TextView timeView;
    }
}
