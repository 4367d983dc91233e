/*
 * Binds cash-on-delivery order records to rows of a single layout for an Android list. getView
 * inflates the layout and caches the child views in a holder stored as the row's tag. A recycled
 * row reuses that holder instead. Each bind rewrites every text, the status color and the image,
 * so a recycled row shows nothing of the order it held before.
 */
package com.belranix.shengsheng.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.model.CodOrdersInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.List;

public class CodOrdersAdapter extends ArrayAdapter<CodOrdersInfo> {
    private LayoutInflater inflater = null;

    private Context context;

    public CodOrdersAdapter(Context context, List<CodOrdersInfo> list) {
        super(context, R.layout.cod_orders_adapter_layout, list);
        // The inflater and context are kept for getView, which inflates new rows and reads a color
        // resource on every bind.
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CodOrdersInfo codOrdersInfo = getItem(position);
        CodOrdersHolder holder = null;
        if(convertView == null)
        {
            // Inflating with a null parent means layout attributes on the root of the row layout
            // are not applied against the list.
            convertView = inflater.inflate(R.layout.cod_orders_adapter_layout, null);
            holder = new CodOrdersHolder();
            holder.orderNoView = (TextView) convertView.findViewById(R.id.textOrderNo);
            holder.totalPriceView = (TextView) convertView.findViewById(R.id.textTotalPrice);
            holder.createTimeView = (TextView) convertView.findViewById(R.id.textCreateOrderTime);
            holder.orderStateView = (TextView) convertView.findViewById(R.id.textOrderState);
            holder.payTypeView = (TextView) convertView.findViewById(R.id.textPayType);
            holder.goodsImage = (BaseDraweeView) convertView.findViewById(R.id.goods_image);
            holder.goodsNumberView = (TextView) convertView.findViewById(R.id.textGoodsNumber);
            // Storing the holder as the tag lets the recycled branch below skip repeating the
            // findViewById lookups.
            convertView.setTag(holder);
        }
        else
        {
            holder = (CodOrdersHolder) convertView.getTag();
        }

        // 订单编号
        holder.orderNoView.setText(codOrdersInfo.getOrder_sn());
        // 订单日期
        holder.createTimeView.setText(codOrdersInfo.getCreate_time());
        // 订单价格
        holder.totalPriceView.setText("¥" + codOrdersInfo.getOrder_total());
        // 订单状态
        holder.orderStateView.setText(codOrdersInfo.getStatus_title());
        // Status "0" gets the literal ARGB color 0xFFFFB535 and any other value gets the text_z3
        // resource color. Setting it on every bind stops a recycled row from keeping the previous
        // order's color.
        holder.orderStateView.setTextColor("0".equals(codOrdersInfo.getReal_status()) ? 0xFFFFB535 : context.getResources().getColor(R.color.text_z3));
        // 支付方式
        holder.payTypeView.setText("(" + codOrdersInfo.getPayment_name() + ")");
        // 商品个数
        holder.goodsNumberView.setText(codOrdersInfo.getGoods_number());

        holder.goodsImage.setImageFromUrl(codOrdersInfo.getPic_url());

        return convertView;
    }

    /**
     * Caches the seven child views of one row. As a non-static inner class, each instance also
     * holds a reference to the adapter.
     */
    private class CodOrdersHolder
    {
        TextView orderNoView; // 订单编号
        TextView totalPriceView; // 实际支付金额
        TextView createTimeView; // 订单日期
        TextView orderStateView; // 订单状态
        TextView payTypeView; // 支付方式
        BaseDraweeView goodsImage; // 产品图片
        TextView goodsNumberView; // 商品套数
    }
}
