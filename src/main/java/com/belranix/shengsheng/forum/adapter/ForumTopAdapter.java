/*
 * Lists pinned forum posts as title rows and opens a post's review screen when its row is tapped.
 * getView reuses rows through a ViewHolder stored as the row's tag, and puts the row's
 * ForumListInfo on the clickable body layout so the shared onClick can recover it. setTopIndex
 * decides which row drops its bottom divider; it affects only rows bound after the call, because
 * it does not refresh the list.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.ForumReviewActivity;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.utils.ForumAccessChecker;

import java.util.List;

public class ForumTopAdapter extends ArrayAdapter<ForumListInfo> implements View.OnClickListener {
    private Context context;

    /**
     * One-based number of the row whose divider is hidden; the default 0 hides none, since
     * position + 1 is at least 1.
     */
    private int topIndex;

    public ForumTopAdapter(Context context,
                           List<ForumListInfo> objects) {
        super(context, R.layout.adapter_forum_top_layout, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_forum_top_layout, null);
            holder = new ViewHolder();

            holder.bodyLayout = (RelativeLayout) convertView.findViewById(R.id.topBodyLayout);
            // One listener, the adapter itself, serves every row; the tapped item is told apart
            // only through the tag set on bodyLayout below.
            holder.bodyLayout.setOnClickListener(this);
            holder.stampView = (ImageView) convertView.findViewById(R.id.imageTopStamp);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTopTitle);
            holder.bottomLine = convertView.findViewById(R.id.imageBottomLine);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ForumListInfo item = getItem(position);
        holder.titleView.setText(item.getTitle());
        holder.bodyLayout.setTag(item);

        // Example: with topIndex 3, the row at position 2, the third one, has no bottom line while
        // every other row shows it; the else branch is needed because a recycled row may still
        // carry a hidden line.
        if (topIndex == position + 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public void setTopIndex(int topIndex) {
        this.topIndex = topIndex;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ForumListInfo info = (ForumListInfo) v.getTag();

        if (info != null && ForumAccessChecker.checkListAccess(context, info)) {
            Intent intent = new Intent(context, ForumReviewActivity.class);
            intent.putExtra("forum_review_pid", info.getId());
            intent.putExtra("forum_reivew_activity_name", context.getClass().getSimpleName());
            intent.putExtra("forum_review_is_allow_to_cate", false);
            context.startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    static class ViewHolder {
        RelativeLayout bodyLayout;
        ImageView stampView;
        TextView titleView;
        View bottomLine;
    }

}
