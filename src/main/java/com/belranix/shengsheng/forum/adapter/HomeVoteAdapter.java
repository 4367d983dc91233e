/*
 * Renders vote entries on the forum home screen as a title plus a line that gives the number of
 * options and then either the number of participants or an in-progress note.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.forum.model.ForumHomeRecommendVoteInfo;

import java.util.List;

public class HomeVoteAdapter extends CommonAdapter<ForumHomeRecommendVoteInfo> {

    /**
     * Context kept from the constructor and used to inflate rows.
     */
    private Context appContext;

    public HomeVoteAdapter(Context context, List<ForumHomeRecommendVoteInfo> voteInfos) {
        super(context, voteInfos);
        this.appContext = context;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        VoteViewHolder holder;
        if (convertView == null) {
            holder = new VoteViewHolder();
            convertView = LayoutInflater.from(appContext).inflate(R.layout.adapter_home_recommend_vote, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.tvDescription);
            convertView.setTag(holder);
        } else {
            holder = (VoteViewHolder) convertView.getTag();
        }
        ForumHomeRecommendVoteInfo info = getItem(position);
        holder.titleView.setText(info.getTitle());
        // Zero participants reads as voting in progress: 4 options and 0 participants give
        // "共4个投票选项 （投票进行中）", while 4 options and 12 participants give "共4个投票选项 （12人已参与）".
        if (info.getAccountCount() == 0) {
            holder.descriptionView.setText("共" + info.getOptionCount() + "个投票选项 （投票进行中）");
        } else {
            holder.descriptionView.setText("共" + info.getOptionCount() + "个投票选项 （" + info.getAccountCount() + "人已参与）");
        }
        return convertView;
    }

    static class VoteViewHolder {
        TextView titleView;
        TextView descriptionView;
    }
}
