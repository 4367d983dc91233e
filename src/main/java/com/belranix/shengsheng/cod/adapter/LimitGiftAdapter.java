/*
 * Binds a limited-time sale list: image, name, discount, struck-through original price, sale price
 * and a sale button. The button's look comes from is_going and status. The button carries its item
 * as its tag, and this adapter is the button's one shared listener. A click opens the product page
 * only when the sale is ongoing and the item is still available.
 */
package com.belranix.shengsheng.cod.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.cod.ProductDetailActivity;
import com.belranix.shengsheng.cod.model.LimitPromotionInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

/**
 * des:限时抢购商品列表
 */
public class LimitGiftAdapter extends CommonAdapter<LimitPromotionInfo> implements  View.OnClickListener{

    public LimitGiftAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final LimitPromotionInfo info = getItem(position);
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.item_flash_goods, null);
            holder = new ViewHolder(convertView);
            // The listener and the strike-through are set only when a row is inflated. The item
            // tag is refreshed on every bind, so a recycled button acts on its current item.
            holder.btnFlashSale.setOnClickListener(this);
            holder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        holder.tvGoodsName.setText(info.getTitle());
        holder.tvGoodsDiscount.setText(info.getDiscount());
        holder.tvPrice.setText(info.getPrice());
        // The sale price is prefixed with "¥"; the original price is shown as supplied.
        holder.tvPriceSale.setText("¥"+info.getSale_price());
        holder.imgFlashGoods.setImageFromUrl(info.getImage());
        updateButtonState(info,holder.btnFlashSale);
        holder.btnFlashSale.setTag(info);
        return convertView;
    }

    private void updateButtonState(LimitPromotionInfo info, Button btn){
        // -1 means ended and 1 means ongoing. Any other value leaves the button as it was left by
        // the row's previous bind.
        switch (info.getIs_going()){
            case -1:
                //已结束
                btn.setBackgroundResource(R.drawable.btn_flashsale_d);
                btn.setText("已结束");
                btn.setTextColor(Color.WHITE);
                break;
            case 1:
                // While a sale is ongoing, status 1 gives the active background and "去抢购"; any
                // other status gives the disabled background and "已抢光".
                int backResId = (info.getStatus()==1) ? R.drawable.btn_flashsale:R.drawable.btn_flashsale_d;
                btn.setBackgroundResource(backResId);

                String textStr = (info.getStatus() == 1) ? "去抢购" : "已抢光";
                btn.setText(textStr);
                btn.setTextColor(Color.WHITE);

                break;
        }
    }

    @Override
    public void onClick(View v) {

        NBSEventTraceEngine.onClickEventEnter(v, this);
        if(v.getId() == R.id.btnFlashSale){
            LimitPromotionInfo info = (LimitPromotionInfo)v.getTag();
            // The click only launches when is_going is 1 and status is 1, the same case the button
            // shows as active; empty strings are passed as the referral values.
            if(info.getIs_going() == 1 && info.getStatus() == 1){
                ProductDetailActivity.launchWithReferral(mContext, info.getGoods_id(),"","");
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    static class ViewHolder{
        @Bind(R.id.imgFlashGoods)
        BaseDraweeView imgFlashGoods;
        @Bind(R.id.tvGoodsName)
        TextView tvGoodsName;
        @Bind(R.id.tvGoodsDiscount)
        TextView tvGoodsDiscount;
        @Bind(R.id.btnFlashSale)
        Button btnFlashSale;
        @Bind(R.id.tvPriceSale)
        TextView tvPriceSale;
        @Bind(R.id.tvPrice)
        TextView tvPrice;

        ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }
}
