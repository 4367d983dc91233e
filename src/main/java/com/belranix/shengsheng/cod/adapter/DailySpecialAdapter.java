/*
 * Binds the daily-pick list: each row shows an image, a title and a description from its item.
 * Views are inflated once per row and cached in a holder kept as the view tag; recycled rows are
 * rebound from that holder.
 */
package com.belranix.shengsheng.cod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.cod.model.DailySpecialListInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

/***
 * 省省每日精选列表
 *
 */
public class DailySpecialAdapter extends CommonAdapter<DailySpecialListInfo>{

    public DailySpecialAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        DailySpecialHolder holder;
        // The item is fetched before the recycle check; it is used only by the binding below.
        final DailySpecialListInfo info = getItem(position);
        if(convertView == null){
            holder = new DailySpecialHolder();
            convertView = View.inflate(mContext, R.layout.item_daily_special,null);
            holder.image = (BaseDraweeView) convertView.findViewById(R.id.imgview);
            holder.titleText = (TextView) convertView.findViewById(R.id.tvTitleContent);
            holder.contentText = (TextView) convertView.findViewById(R.id.tvContent);
            convertView.setTag(holder);
        }else{
            holder = (DailySpecialHolder) convertView.getTag();
        }

        // A null item binds nothing, so the row keeps the content it showed before.
        if(info != null) {
            holder.image.setImageFromUrl(info.getImg_url());
            holder.titleText.setText(info.getTitle());
            holder.contentText.setText(info.getDescription());
        }
        return convertView;
    }

    class DailySpecialHolder{
        private BaseDraweeView image;
        private TextView titleText;
        private TextView contentText;

    }
}
