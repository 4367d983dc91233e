/*
 * Draws the value rows of a sub-filter popup, each 44 dp high, and shows a check image on the row
 * whose value id matches selectedValueId. The match ignores case. The selection is set from
 * outside through setSelectedValueId and shows when rows are next drawn.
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
import com.belranix.shengsheng.cod.model.CategorySelectInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

public class CategorySubFilterPupAdapter extends CommonAdapter<CategorySelectInfo> {

    /**
     * Must hold a non-null value before any row is drawn, because getItemView calls
     * equalsIgnoreCase on it directly.
     */
    private String selectedValueId;

    public CategorySubFilterPupAdapter(Context context) {
        super(context);
    }

    public void setSelectedValueId(String selectedValueId) {
        this.selectedValueId = selectedValueId;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        CategorySelectInfo categorySelectInfo = getItem(position);
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(mContext, R.layout.item_sub_category_filter_pup, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(mContext, 44)));
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.selectView = (BaseDraweeView) convertView.findViewById(R.id.imgSelect);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The comparison ignores case, so "ab12" matches "AB12". Both branches set visibility so
        // that a recycled row drops an old check.
        if (selectedValueId.equalsIgnoreCase(categorySelectInfo.getValue_id())) {
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setVisibility(View.GONE);
        }

        holder.nameView.setText(categorySelectInfo.getValue());

        return convertView;
    }


    class ViewHolder {
        TextView nameView;
        BaseDraweeView selectView;
    }

}
