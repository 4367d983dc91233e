/*
 * Draws the rows of a filter popup, highlighting one row by position and marking rows whose filter
 * already has a chosen value. The highlight comes from selectedPosition, which the caller sets.
 * The marks come from the selectedParams map passed in at construction and looked up by each
 * item's param mark. The map reference is kept, so changes the caller makes to it appear on the
 * next redraw.
 */
package com.belranix.shengsheng.cod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.evterix.lib.utils.DensityUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.cod.model.FilterItemInfo;
import com.belranix.shengsheng.cod.model.PostGoodsFilterInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.HashMap;

public class CategoryFilterPupAdapter extends CommonAdapter<FilterItemInfo> {

    /**
     * Defaults to 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    private HashMap<String, PostGoodsFilterInfo> selectedParams;

    public CategoryFilterPupAdapter(Context context, HashMap<String, PostGoodsFilterInfo> selectedParams) {
        super(context);
        this.selectedParams = selectedParams;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        FilterItemInfo filterItemInfo = getItem(position);
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_category_filter_pup, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.selectView = (BaseDraweeView) convertView.findViewById(R.id.imgSelect);

            // Each row is fixed at 44 dp, converted to pixels for this device. The height is set
            // only at creation, since recycled rows keep their layout params.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(mContext, 44)));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the colour so that a recycled row loses an earlier highlight. The
        // highlighted row gets a fixed ARGB colour, and every other row gets the text_z1 resource.
        if (selectedPosition == position) {
            holder.nameView.setTextColor(0xFFFEB428);
        } else {
            holder.nameView.setTextColor(mContext.getResources().getColor(R.color.text_z1));
        }

        holder.nameView.setText(filterItemInfo.getTitle());

        if (selectedParams.containsKey(filterItemInfo.getParam_mark())) {
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setVisibility(View.GONE);
        }

        return convertView;
    }


    class ViewHolder {
        TextView nameView;
        BaseDraweeView selectView;
    }

}
