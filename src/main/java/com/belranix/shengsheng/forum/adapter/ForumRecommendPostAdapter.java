/*
 * Lays out recommended posts as image-and-title cards and opens a post's review screen when its
 * card is tapped. Binding stores each card's position as the container's tag, and onClick uses
 * that tag to fetch the post from the adapter again. Opening the screen depends on
 * ForumAccessChecker passing for the post's gender type, but the click is logged to analytics with
 * its position and post id either way.
 */
package com.belranix.shengsheng.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.ForumReviewActivity;
import com.belranix.shengsheng.forum.model.ForumRecommendPostInfo;
import com.belranix.shengsheng.pub.adapter.CommonRecyclerviewAdapter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.ForumAccessChecker;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.HashMap;

public class ForumRecommendPostAdapter extends CommonRecyclerviewAdapter<ForumRecommendPostInfo> implements View.OnClickListener{

    /**
     * Used both to start activities and for analytics. This is the context given at construction,
     * not the clicked view's context.
     */
    private Context context;

    public ForumRecommendPostAdapter(Context context){
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recommend_post, parent, false);
        return new RecommendPostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendPostViewHolder viewHolder = (RecommendPostViewHolder) holder;
        ForumRecommendPostInfo postInfo = getItem(position);
        viewHolder.imageView.setImageFromUrl(postInfo.getImageUrl());
        viewHolder.titleView.setText(postInfo.getTitle());
        // The listener is set on every bind, and the position tag is refreshed with it, so a
        // recycled card reports its current row.
        viewHolder.container.setOnClickListener(this);
        viewHolder.container.setTag(position);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try{
            Object tag = v.getTag();
            // Views without an Integer tag are ignored.
            if (tag instanceof Integer){
                int position = (int) tag;
                ForumRecommendPostInfo postInfo = getItem(position);
                // The review screen starts only if the access check passes. It receives the post
                // id and forum_review_is_allow_to_cate set to true.
                if (ForumAccessChecker.checkPostAccess(context, postInfo.getGenderType())){
                    Intent intent = new Intent(context, ForumReviewActivity.class);
                    intent.putExtra("forum_review_pid", postInfo.getId());
                    intent.putExtra("forum_review_is_allow_to_cate", true);
                    context.startActivity(intent);
                }
                // Logged whether or not access was granted. For example, the third card logs pos
                // "2" and that post's id.
                HashMap<String, String> maps = new HashMap<>();
                maps.put("pos", "" + position);
                maps.put("fid", postInfo.getId());
                AnalyticsUtils.trackEventWithParams(context, "opt_forum_detail_recommend_post_click", maps);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public static class RecommendPostViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout container;
        BaseDraweeView imageView;
        TextView titleView;

        public RecommendPostViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.relRecommendPost);
            imageView = (BaseDraweeView) itemView.findViewById(R.id.imgPost);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }
}
