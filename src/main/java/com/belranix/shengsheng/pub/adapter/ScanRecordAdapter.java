/*
 * Lists scanned-product records. A date header appears only where the date text differs from the
 * previous row, and an end marker appears on the record flagged as last. Tapping the goods area
 * opens the product detail page and logs an analytics event. Rows reuse their subviews through a
 * holder stored in the view tag, and the row position reaches the click handler through a keyed
 * tag.
 */
package com.belranix.shengsheng.pub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.activedatabase.model.CodScanRecordInfo;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.cod.ProductDetailActivity;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

public class ScanRecordAdapter extends CommonAdapter<CodScanRecordInfo> implements View.OnClickListener {

    public ScanRecordAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public View getItemView(final int i, View view, ViewGroup viewGroup) {
        ScanRecordHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_scan_record, null);
            holder = new ScanRecordHolder();
            holder.dateText = (TextView) view.findViewById(R.id.tvHeadDate);
            holder.goodsImage = (BaseDraweeView) view.findViewById(R.id.imgGood);
            holder.titleText = (TextView) view.findViewById(R.id.tvTitle);
            holder.priceText = (TextView) view.findViewById(R.id.tvPrice);
            holder.endNotText = (TextView) view.findViewById(R.id.tvEndNot);
            holder.goodsInfoLayout = view.findViewById(R.id.rl_goods_info);
            view.setTag(holder);
        } else {
            holder = (ScanRecordHolder) view.getTag();
        }
        // The listener and the position tag are set on every bind, including recycled rows, so a
        // tap always reports the row currently shown.
        holder.goodsInfoLayout.setOnClickListener(this);
        holder.goodsInfoLayout.setTag(R.id.position, i);
        CodScanRecordInfo recordInfo = getItem(i);
        holder.titleText.setText(recordInfo.getTitle());
        // The price is shown after a yuan sign, so a price of 12.5 renders as "¥12.5".
        holder.priceText.setText("¥" + recordInfo.getPrice());
        holder.goodsImage.setImageFromUrl(recordInfo.getImgUrl());
        bindDateHeader(i, holder.dateText);
        // The end marker is visible only for a record whose isLast is true.
        holder.endNotText.setVisibility(recordInfo.isLast() ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * bind浏览数据的日期
     * 如果前一条和当前条的时间文本相同，隐藏日期头
     * 取不到前一条数据（如第一条）时要显示时间
     */
    private void bindDateHeader(int position, TextView dateHeader) {
        // Any exception, including a null time string on the previous record, falls back to
        // showing the header. For example, rows "Today", "Today", "Yesterday" show the header on
        // rows 0 and 2 only.
        try {
            if (getItem(position - 1).getTimeStr().equals(getItem(position).getTimeStr())) {
                dateHeader.setVisibility(View.GONE);
            } else {
                dateHeader.setVisibility(View.VISIBLE);
                dateHeader.setText(getItem(position).getTimeStr());
            }
        } catch (Exception e) {
            dateHeader.setVisibility(View.VISIBLE);
            dateHeader.setText(getItem(position).getTimeStr());
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.rl_goods_info) {
            // Reads the position stored at bind time under the R.id.position key.
            int position = (int) view.getTag(R.id.position);
            CodScanRecordInfo info = getItem(position);
            // Opens the product by its pid and cid with an empty referral string.
            ProductDetailActivity.launchWithReferral(view.getContext(), info.getPid(), info.getCid(), "");
            AnalyticsUtils.trackEvent(view.getContext(), "opt_list_browse_merchandise");
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    static class ScanRecordHolder {
        TextView dateText;
        BaseDraweeView goodsImage;
        TextView titleText;
        TextView priceText;
        TextView endNotText;
        View goodsInfoLayout;
    }
}
