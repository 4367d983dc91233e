/*
 * Shows products in one of two layouts chosen by viewType: 0 draws grid cells, 1 draws list rows,
 * and any other value returns convertView as given. Each layout stores its own holder class as the
 * tag. A recycled view of one layout therefore cannot be cast to the other's holder, so a change
 * of mode needs fresh views. Both layouts show price, title, volume, an optional intro and a
 * sold-out state. The sold-out state is off only when goodsStatus and is_on_sale both equal "1".
 */
package com.belranix.shengsheng.cod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.pub.model.ProductInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

public class CategoryListAdapter extends CommonAdapter<ProductInfo> {

    /**
     * Read on every getItemView call, so setViewType affects only rows drawn afterwards.
     */
    private int viewType = 0;//0 is grid, 1 is list

    private Context context;

    public CategoryListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        switch (viewType) {
            case 0: {
                GridViewHolder gridHolder = null;
                if (convertView == null) {
                    gridHolder = new GridViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_category_grid, null);

                    gridHolder.picView = (BaseDraweeView) convertView.findViewById(R.id.imgCategory);
                    gridHolder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
                    gridHolder.buyReasonView = (TextView) convertView.findViewById(R.id.tvBuyReason);
                    gridHolder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);
                    gridHolder.volumeView = (TextView) convertView.findViewById(R.id.tvVolume);
                    gridHolder.sellOutLayout = (FrameLayout) convertView.findViewById(R.id.fraBgSellOut);
                    gridHolder.sellOutImg = (ImageView) convertView.findViewById(R.id.imgSellOut);
                    convertView.setTag(gridHolder);
                } else {
                    gridHolder = (GridViewHolder) convertView.getTag();
                }

                ProductInfo productInfo = getItem(position);

                // The raw getPrice value is shown after a currency sign, with no formatting
                // applied here.
                gridHolder.priceView.setText("¥" + productInfo.getPrice());

                // An empty intro hides the reason line. Both branches set visibility so that a
                // recycled cell does not keep an old intro.
                if (StringUtils.isEmpty(productInfo.getIntro())) {
                    gridHolder.buyReasonView.setVisibility(View.GONE);
                } else {
                    gridHolder.buyReasonView.setVisibility(View.VISIBLE);
                    gridHolder.buyReasonView.setText(productInfo.getIntro());
                }
                // Both fields must equal "1". For example, goodsStatus "1" with is_on_sale "0"
                // counts as sold out, giving the lighter overlay background and the visible
                // sold-out image. Both getters must return non-null values, because equals is
                // called on them.
                if (productInfo.getGoodsStatus().equals("1") && productInfo.getIs_on_sale().equals("1")) {
                    gridHolder.sellOutLayout.setBackgroundResource(R.drawable.bg_alpha_half);
                    gridHolder.sellOutImg.setVisibility(View.GONE);
                } else {
                    gridHolder.sellOutLayout.setBackgroundResource(R.drawable.bg_alpha_withe_half);
                    gridHolder.sellOutImg.setVisibility(View.VISIBLE);
                }
                // An aspect ratio of 1.0, set on every bind, keeps the grid picture square.
                gridHolder.picView.setAspectRatio(1.0F);
                gridHolder.titleView.setText(productInfo.getTitle());
                gridHolder.volumeView.setText("销量: " + productInfo.getVolume());

                // Grid cells load the full-size picture URL, while list rows load the small one.
                gridHolder.picView.setImageFromUrl(productInfo.getPicUrl());
            }
            break;
            case 1: {
                ListViewHolder listHolder = null;
                ProductInfo productInfo = getItem(position);
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.list_picitem_adapter, null);
                    listHolder = new ListViewHolder();

                    listHolder.picView = (BaseDraweeView) convertView.findViewById(R.id.pic_adapter_img);
                    listHolder.lineView = convertView.findViewById(R.id.line);
                    listHolder.lineAllView = convertView.findViewById(R.id.lineAll);
                    listHolder.priceView = (TextView) convertView.findViewById(R.id.pic_adapter_price);
                    listHolder.buyReasonView = (TextView) convertView.findViewById(R.id.tvBuyReason);
                    listHolder.titleView = (TextView) convertView.findViewById(R.id.pic_adapter_title);
                    listHolder.volumeView = (TextView) convertView.findViewById(R.id.pic_adapter_volume);
                    listHolder.sellOutImg = (ImageView) convertView.findViewById(R.id.imgSellOut);
                    listHolder.sellOutLayout = (FrameLayout) convertView.findViewById(R.id.fraSellOut);
                    convertView.setTag(listHolder);
                } else {
                    listHolder = (ListViewHolder) convertView.getTag();
                }

                // Only the last row shows the full-width divider and hides the short one. For
                // example, with 5 items, position 4 gets lineAll and positions 0 to 3 get line.
                if (position == getCount() - 1) {
                    listHolder.lineAllView.setVisibility(View.VISIBLE);
                    listHolder.lineView.setVisibility(View.GONE);
                } else {
                    listHolder.lineAllView.setVisibility(View.GONE);
                    listHolder.lineView.setVisibility(View.VISIBLE);
                }
                // List mode shows or hides the whole sold-out overlay. Grid mode keeps its overlay
                // and only swaps the overlay's background.
                if (productInfo.getGoodsStatus().equals("1") && productInfo.getIs_on_sale().equals("1")) {
                    listHolder.sellOutLayout.setVisibility(View.GONE);
                    listHolder.sellOutImg.setVisibility(View.GONE);
                } else {
                    listHolder.sellOutLayout.setVisibility(View.VISIBLE);
                    listHolder.sellOutImg.setVisibility(View.VISIBLE);
                }

                if (StringUtils.isEmpty(productInfo.getIntro())) {
                    listHolder.buyReasonView.setVisibility(View.GONE);
                } else {
                    listHolder.buyReasonView.setVisibility(View.VISIBLE);
                    listHolder.buyReasonView.setText(productInfo.getIntro());
                }
                listHolder.priceView.setText("¥" + productInfo.getPrice());
                listHolder.titleView.setText(productInfo.getTitle());
                listHolder.volumeView.setText("销量: " + productInfo.getVolume());

                listHolder.picView.setImageFromUrl(productInfo.getPicSmallUrl());
            }
            break;
        }

        return convertView;
    }

    /**
     * One holder class per layout, each stored as the tag of views inflated for that layout.
     */
    class GridViewHolder {
        private BaseDraweeView picView;
        private TextView titleView;
        private TextView buyReasonView;
        private TextView priceView;
        private TextView volumeView;
        private FrameLayout sellOutLayout;
        private ImageView sellOutImg;
    }

    /**
     * Adds the two divider views that the list layout uses to mark its final row.
     */
    class ListViewHolder {
        BaseDraweeView picView;
        TextView titleView;
        TextView buyReasonView;
        TextView priceView;
        TextView volumeView;
        FrameLayout sellOutLayout;
        ImageView sellOutImg;
        View lineView;
        View lineAllView;
    }


}
