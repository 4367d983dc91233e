/*
 * Binds category entries to rows of image, title and description. Each row is inflated once and
 * reused through a ViewHolder tag. A null item skips binding, so a recycled row keeps showing what
 * it showed before.
 */
package com.belranix.shengsheng.cod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.cod.model.CategoryItemInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

public class CategoryAdapter extends CommonAdapter<CategoryItemInfo> {


    public CategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        CategoryItemInfo categoryItemInfo = getItem(position);
        ViewHolder holder;
        // Child views are looked up only on first inflation. Recycled rows take their holder from
        // the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_category, null);

            holder.imgView = (BaseDraweeView) convertView.findViewById(R.id.imgCategory);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.descView = (TextView) convertView.findViewById(R.id.tvDescription);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        if (categoryItemInfo != null) {
            holder.imgView.setImageFromUrl(categoryItemInfo.getPic_url());
            holder.titleView.setText(categoryItemInfo.getTitle());
            holder.descView.setText(categoryItemInfo.getDescription());
        }


        return convertView;
    }

    /**
     * References to the row's child views, filled once for each inflated row.
     */
    class ViewHolder {
        private BaseDraweeView imgView;
        private TextView titleView;
        private TextView descView;
    }

}
