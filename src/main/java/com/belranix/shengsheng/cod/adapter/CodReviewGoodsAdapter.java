/*
 * Binds each row of a pending-review goods list through a recycled view holder: product image,
 * name, a review button or a review-status line, and an optional activity tag. The is_review value
 * decides which of the button and the status line is shown. Tapping the content area or the review
 * button is handled by separate listener objects, built fresh on every bind from this adapter plus
 * the row's item or position.
 */
package com.belranix.shengsheng.cod.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.cod.model.CodReviewGoodsInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

/**
 * 待评价商品
 */

public class CodReviewGoodsAdapter extends CommonAdapter<CodReviewGoodsInfo> {

    public CodReviewGoodsAdapter(Context context){
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        ReviewGoodsHolder holder;
        // A new row inflates the layout once and caches its views in the holder stored as the view
        // tag, so a recycled row only looks its views up from the tag.
        if(convertView == null){
            holder = new ReviewGoodsHolder();
            convertView = View.inflate(mContext, R.layout.item_review_goods,null);
            holder.goodsImage = (BaseDraweeView) convertView.findViewById(R.id.imgReviewGoods);
            holder.goodsNameText = (TextView) convertView.findViewById(R.id.textGoodsName);
            holder.reviewButton = (Button) convertView.findViewById(R.id.btnReview);
            holder.reviewStatusText = (TextView) convertView.findViewById(R.id.textReview);
            holder.activityTagText = (TextView) convertView.findViewById(R.id.textTag);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.layoutContent);

            convertView.setTag(holder);
        }else{
            holder = (ReviewGoodsHolder) convertView.getTag();
        }

        CodReviewGoodsInfo info = getItem(position);
        holder.goodsImage.setImageFromUrl(info.getPic_url());
        holder.goodsNameText.setText(info.getGoods_name());

        // A new listener is built on each bind, so a recycled row always points at its current
        // item rather than the one it showed before.
        holder.contentLayout.setOnClickListener(new GoodsClickListener(this, info));

        //根据评价状态切换评价按钮和状态文字
        if("1".equals(info.getIs_review())) {
            // Status "1" shows the review button, and the button's listener gets this row's
            // position.
            holder.reviewButton.setVisibility(View.VISIBLE);
            holder.reviewStatusText.setVisibility(View.GONE);

            holder.reviewButton.setOnClickListener(new ReviewGoodsClickListener(this, position));
        }else if("0".equals(info.getIs_review())){
            // Status "0" shows a green "reviewed" label with an icon. Values other than "1", "0"
            // and "2" change neither view, so the row keeps whatever the previous bind left on it.
            holder.reviewButton.setVisibility(View.GONE);
            holder.reviewStatusText.setVisibility(View.VISIBLE);

            holder.reviewStatusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_had_review_n,0,0,0);
            holder.reviewStatusText.setTextColor(Color.parseColor("#72ca3e"));
            holder.reviewStatusText.setText("已评价");
        }else if("2".equals(info.getIs_review())){
            // Status "2" clears the icon and shows the server-supplied message in grey.
            holder.reviewButton.setVisibility(View.GONE);
            holder.reviewStatusText.setVisibility(View.VISIBLE);

            holder.reviewStatusText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            holder.reviewStatusText.setTextColor(Color.parseColor("#a3a3a2"));
            holder.reviewStatusText.setText(info.getMessages());
        }


        // Only activity types "3" and "4" show the tag. Every other value hides it, which also
        // resets rows that showed a tag before being recycled.
        if( "3".equals(info.getActivity_type()) ||
            "4".equals(info.getActivity_type())){
            holder.activityTagText.setVisibility(View.VISIBLE);
            holder.activityTagText.setText(info.getActivity_message());
        }else{
            holder.activityTagText.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ReviewGoodsHolder{
        BaseDraweeView goodsImage;    //商品图片
        TextView goodsNameText; //商品名称
        Button reviewButton;    //评论按钮
        TextView reviewStatusText;  //显示评论状态
        TextView activityTagText;   //活动标签
        RelativeLayout contentLayout; //内容布局
    }
}
