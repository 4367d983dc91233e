/*
 * Lists touch card order records, one row per TouchOrderRecordInfo with date, time, amount and
 * note. The row's ViewHolder gets its fields from the @Bind ids through ButterKnife when the row
 * is inflated, and is kept in the view tag for reuse.
 */
package com.belranix.shengsheng.cod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.cod.model.TouchOrderRecordInfo;

public class TouchCardDetailListAdapter extends CommonAdapter<TouchOrderRecordInfo>{

    public TouchCardDetailListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup viewGroup) {
        TouchOrderRecordInfo content = getItem(position);
        ViewHolder holder = null;
        if(null == convertView) {
            convertView = View.inflate(mContext, R.layout.item_touch_card_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each item must be non-null; the amount goes into tvCost and the note into tvCostPromot.
        holder.tvDate.setText(content.getDate());
        holder.tvCost.setText(content.getAmount());
        holder.tvTime.setText(content.getTime());
        holder.tvCostPromot.setText(content.getNote());

        // Every row but the last shows its divider; both branches set visibility because a
        // recycled view may carry the other state.
        if (position == getCount() - 1){
            holder.line1.setVisibility(View.GONE);
        }else {
            holder.line1.setVisibility(View.VISIBLE);
        }

        return convertView;

    }

    static class ViewHolder {
            @Bind(R.id.tvDate)
        TextView tvDate;
        @Bind(R.id.tvTime)
        TextView tvTime;
        @Bind(R.id.tvCost)
        TextView tvCost;
        @Bind(R.id.tvCostPromot)
        TextView tvCostPromot;
        @Bind(R.id.renContent)
        RelativeLayout renContent;
        @Bind(R.id.line1)
        View line1;

        /**
         * Binding happens once per inflated row, through the matching ViewBinder.
         */
        ViewHolder(View rootview) {
            super();
            ButterKnife.bind(this, rootview);
        }
    }

}
