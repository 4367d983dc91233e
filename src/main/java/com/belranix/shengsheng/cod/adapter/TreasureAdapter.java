/*
 * Shows products as rows of picture, title and yuan-prefixed price, with a holder cached in each
 * row's tag so views are looked up only when a row is first inflated.
 */
package com.belranix.shengsheng.cod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.pub.model.ProductInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

public class TreasureAdapter extends CommonAdapter<ProductInfo> {
    /**
     * Kept for LayoutInflater.from; it is the same context passed to CommonAdapter.
     */
    private Context context;

    public TreasureAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup viewGroup) {
        TreasureHolder holder = null;
        if (convertView == null) {
            holder = new TreasureHolder();
            // With a null parent, the root view's layout_ attributes from the XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_treasure, null);
            holder.imgProductPic = (BaseDraweeView) convertView.findViewById(R.id.imgProductPic);
            holder.tvProductName = (TextView) convertView.findViewById(R.id.tvProductName);
            holder.tvProductPrice = (TextView) convertView.findViewById(R.id.tvProductPrice);
            convertView.setTag(holder);
        } else {
            holder = (TreasureHolder) convertView.getTag();
        }
        // A null item at this position throws during binding.
        ProductInfo info = getItem(position);
        holder.imgProductPic.setImageFromUrl(info.getPicUrl());
        holder.tvProductName.setText(info.getTitle());
        // The price is joined as returned, so 99 shows as ¥99.
        holder.tvProductPrice.setText("¥" + info.getPrice());

        return convertView;
    }

    static class TreasureHolder {
        BaseDraweeView imgProductPic;
        TextView tvProductName;
        TextView tvProductPrice;
    }
}
