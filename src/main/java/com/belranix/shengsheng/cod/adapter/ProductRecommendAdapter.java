/*
 * Feeds RecommendInfo records to a RecyclerView as recommendation cards with an image, title and
 * price. createItemViewHolder inflates a card, lets RecommendViewHolder find its views and
 * registers the adapter as the card's click listener. onBindViewHolder fills the card and tags its
 * root view with the record. onClick reads the record back and opens ProductDetailActivity with
 * its fields.
 */
package com.belranix.shengsheng.cod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.ProductDetailActivity;
import com.belranix.shengsheng.pub.adapter.CommonRecyclerviewAdapter;
import com.belranix.shengsheng.pub.model.RecommendInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.HashMap;
import java.util.Map;

/**
 * 详情推荐
 */
public class ProductRecommendAdapter extends CommonRecyclerviewAdapter<RecommendInfo> implements View.OnClickListener {

    /**
     * Used both to inflate cards and to launch ProductDetailActivity.
     */
    private Context context;

    public ProductRecommendAdapter(Context context) {

        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(context, R.layout.item_recycleview_recommend, null);
        BaseDraweeView imgCategory = (BaseDraweeView) view.findViewById(R.id.imgCategory);
        RecommendViewHolder holder = new RecommendViewHolder(view);
        // The whole card is clickable; the record it shows is known only from the tag set in
        // onBindViewHolder.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        RecommendInfo info = getItem(position);
        RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
        recommendViewHolder.imageView.setImageFromUrl(info.getPicUrl());
        recommendViewHolder.titleText.setText(info.getTitle());
        recommendViewHolder.priceText.setText(info.getPrice());
        // Re-tagged on every bind because RecyclerView reuses holders for other positions.
        recommendViewHolder.itemView.setTag(info);
    }

    @Override
    public void onClick(View v) {
        /** 埋点记录 **/
        NBSEventTraceEngine.onClickEventEnter(v, this);

        try {
            RecommendInfo by = (RecommendInfo) v.getTag();
            // Price and volume become strings by appending an empty string, and empty strings fill
            // the remaining slots. A missing tag or failed launch is caught and printed.
            ProductDetailActivity.launchWithDetails(context, by.getId(), by.getCid(), "", by.getPicUrl(), "", by.getPrice() + "", by.getTitle(), by.getVolume() + "", "");
            Map<String, String> map = new HashMap<String, String>();
        } catch (Exception e) {
            e.printStackTrace();
        }
        /** 埋点统计代码 **/
        NBSEventTraceEngine.onClickEventExit();
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {

        private BaseDraweeView imageView;
        private TextView titleText;
        private TextView priceText;

        /**
         * Looks up the image, title and price views once per inflated card.
         */
        public RecommendViewHolder(View itemView) {

            super(itemView);
            imageView = (BaseDraweeView) itemView.findViewById(R.id.imgCategory);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            priceText = (TextView) itemView.findViewById(R.id.tvPrice);
        }
    }
}
