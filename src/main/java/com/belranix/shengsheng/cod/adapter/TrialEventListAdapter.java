/*
 * Shows trial events as cards with picture, a coloured status label, title, quantity and applicant
 * count, sized for half the screen width. Every bind resizes the picture and label from the screen
 * width and tints the label with the event's status colour after adding a missing "#".
 */
package com.belranix.shengsheng.cod.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.cod.model.TrialEventInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

public class TrialEventListAdapter extends CommonAdapter<TrialEventInfo> {

    private Context context;

    public TrialEventListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup viewGroup) {
        final TrialEventHolder holder;
        if (convertView == null) {
            holder = new TrialEventHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_trial_event_list, null);
            holder.imgPic = (BaseDraweeView) convertView.findViewById(R.id.imgPic);
            holder.tvStay = (TextView) convertView.findViewById(R.id.tvStay);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvTotal = (TextView) convertView.findViewById(R.id.tvTotal);
            holder.tvPeople = (TextView) convertView.findViewById(R.id.tvPeople);
            convertView.setTag(holder);
        } else {
            holder = (TrialEventHolder) convertView.getTag();
        }

        // Runs on every bind, not only on inflation, though the result depends only on the screen
        // width.
        bindItemSize(holder);

        TrialEventInfo info = getItem(position);
        String color = info.getStatuBg();
        // An empty colour keeps whatever background the recycled label already had. A value such
        // as FF5500 becomes #FF5500 for Color.parseColor, which throws IllegalArgumentException on
        // text it cannot parse.
        if (!StringUtils.isEmpty(color)) {
            if (!color.contains("#")) {
                color = "#" + color;
            }
            holder.tvStay.setBackgroundColor(Color.parseColor(color));
        }
        holder.tvStay.setText(info.getStatusTitle());
        holder.tvTitle.setText(info.getShowName());
        holder.tvTotal.setText("数量 " + info.getGoodsQuantity());
        holder.tvPeople.setText("申请人数 " + info.getUserCount());
        holder.imgPic.setImageFromUrl(info.getPicUrl());

        return convertView;
    }

    private void bindItemSize(TrialEventHolder holder) {
        // Half the screen minus 8 dp on each side: on a 1080 px screen where 8 dp is 24 px, width
        // is 540 - 48 = 492 px, height is (int)(492 * 0.277778) = 136, and the label gets
        // (int)(136 * 0.45) = 61 px.
        int width = AppSettings.getInstance().getScreenWidth() / 2 - DensityUtils.dip2px(context, 8) * 2;
        int height = (int) (width * 0.277778);

        // The picture is square: its height equals the computed width, and its width comes from
        // the layout.
        holder.imgPic.getLayoutParams().height = width;
        holder.tvStay.getLayoutParams().height = (int) (height * 0.45);
    }

    static class TrialEventHolder {
        BaseDraweeView imgPic;
        TextView tvStay;
        TextView tvTitle;
        TextView tvTotal;
        TextView tvPeople;
    }
}
