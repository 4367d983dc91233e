/*
 * Binds MyTrialListInfo records into trial application rows, each with three buttons handled by
 * the adapter itself. getItemView reuses the TrialListViewHolder kept in the row tag and resizes
 * the buttons to the screen with adjustItemSize. It then sets visibility and colors through
 * bindStatus, fills the texts and image, and tags every button with the row's record. onClick
 * reads that record back from the tapped button. Depending on the button id, it opens the review
 * URL, LogisticInfoActivity with shipping details, or ContentApplyActivity with the application's
 * address and contact details.
 */
package com.belranix.shengsheng.cod.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.cod.ContentApplyActivity;
import com.belranix.shengsheng.cod.LogisticInfoActivity;
import com.belranix.shengsheng.cod.model.MyTrialListInfo;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

public class MyTrialListAdapter extends CommonAdapter<MyTrialListInfo> implements View.OnClickListener {
    /**
     * Context used for inflation, resources, sizing and starting activities; it is also passed to
     * CommonAdapter.
     */
    private Context context;

    public MyTrialListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        TrialListViewHolder holder = null;
        if (convertView == null) {
            holder = new TrialListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_trial_list, null);
            holder.picView = (BaseDraweeView) convertView.findViewById(R.id.imgPic);
            holder.showNameText = (TextView) convertView.findViewById(R.id.tvShowName);
            holder.applyCountText = (TextView) convertView.findViewById(R.id.tvApplyUserCount);
            holder.confirmedTimeText = (TextView) convertView.findViewById(R.id.tvConfirmedTime);
            holder.statusText = (TextView) convertView.findViewById(R.id.tvStatusTitle);
            holder.logisticsButton = (Button) convertView.findViewById(R.id.btnSelectLogistics);
            holder.reportButton = (Button) convertView.findViewById(R.id.btnCommitReport);
            holder.applicationButton = (Button) convertView.findViewById(R.id.btnSelectApplication);
            // All three buttons share this adapter as listener; onClick tells them apart by view
            // id.
            holder.reportButton.setOnClickListener(this);
            holder.logisticsButton.setOnClickListener(this);
            holder.applicationButton.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (TrialListViewHolder) convertView.getTag();
        }

        // Runs on every bind, recomputing the same sizes, so buttons of recycled rows get the same
        // width and height as new ones.
        adjustItemSize(holder);
        MyTrialListInfo info = getItem(position);
        // bindStatus only touches visibility, enabled state and colors; the texts are filled after
        // it.
        bindStatus(holder, info);
        holder.picView.setImageFromUrl(info.getPicUrl());
        holder.showNameText.setText(info.getShowName());
        holder.applyCountText.setText("申请人数:  " + info.getApplyUserCount());
        holder.confirmedTimeText.setText(info.getConfirmedTime());
        holder.statusText.setText(info.getStatusTitle());
        // Tags are refreshed on every bind because recycled buttons may now belong to a different
        // record.
        holder.applicationButton.setTag(info);
        holder.reportButton.setTag(info);
        holder.logisticsButton.setTag(info);

        return convertView;
    }

    /**
     * 绑定状态
     */
    private void bindStatus(TrialListViewHolder holder, MyTrialListInfo info) {

        // Status "0" and "2" hide the report and logistics buttons with INVISIBLE, which keeps
        // their space, and differ only in status text color. Status "1" shows the logistics button
        // and a green status. Any other status leaves a recycled row's previous values.
        if ("0".equals(info.getApplicationStatus())) {
            holder.reportButton.setVisibility(View.INVISIBLE);
            holder.logisticsButton.setVisibility(View.INVISIBLE);
            holder.statusText.setTextColor(context.getResources().getColor(R.color.text_z6));
        } else if ("1".equals(info.getApplicationStatus())) {
            holder.reportButton.setVisibility(View.VISIBLE);
            holder.logisticsButton.setVisibility(View.VISIBLE);
            holder.statusText.setTextColor(0xFF72CA3E);

            // Logistics stays visible but disabled while isShipped is "0".
            if ("0".equals(info.getIsShipped())) { //未发货
                holder.logisticsButton.setEnabled(false);
            } else {
                holder.logisticsButton.setEnabled(true);
            }

            // GONE, unlike INVISIBLE above, also removes the report button's space once the review
            // is published.
            if ("0".equals(info.getIsPublished())) { //待点评
                holder.reportButton.setVisibility(View.VISIBLE);
            } else { //已点评
                holder.reportButton.setVisibility(View.GONE);
            }
        } else if ("2".equals(info.getApplicationStatus())) {
            holder.reportButton.setVisibility(View.INVISIBLE);
            holder.logisticsButton.setVisibility(View.INVISIBLE);
            holder.statusText.setTextColor(context.getResources().getColor(R.color.text_z3));
        }

        //审核时间是否显示
        if (null == info.getConfirmedTime() || "".equals(info.getConfirmedTime())) {
            holder.confirmedTimeText.setVisibility(View.GONE);
        } else {
            holder.confirmedTimeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据屏幕宽度调整Button
     *
     * @param holder
     */
    private void adjustItemSize(TrialListViewHolder holder) {

        // Example with dipToPx(8)=24 and dipToPx(9)=27: deta = 48 + 54 = 102. On a 1080 px wide
        // screen, width = (1080 - 102) / 3 = 326 and height = (int)(326 * 0.263158) = 85.
        int deta = 2 * DensityUtils.dipToPx(context, 8) + 2 * DensityUtils.dipToPx(context, 9);
        int width = (AppSettings.getInstance().getScreenWidth() - deta) / 3;
        int height = (int) (width * 0.263158);
        // The same width and height are written to all three buttons.
        holder.logisticsButton.getLayoutParams().width = width;
        holder.logisticsButton.getLayoutParams().height = height;

        holder.reportButton.getLayoutParams().width = width;
        holder.reportButton.getLayoutParams().height = height;

        holder.applicationButton.getLayoutParams().width = width;
        holder.applicationButton.getLayoutParams().height = height;
    }

    @Override
    public void onClick(View view) {
        /** 埋点记录 **/
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Each branch has its own try block, so a missing tag or failing launch is printed and the
        // trace exit below still runs.
        if (view.getId() == R.id.btnCommitReport) {
            try {
                MyTrialListInfo info = (MyTrialListInfo) view.getTag();
                String url = info.getPublishedRelaction();
                if (!StringUtils.isEmpty(url)) {
                    // Nothing happens when publishedRelaction is empty.
                    ActivityRouter.openUrlWithTransition(context, url, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.btnSelectLogistics) {
            try {
                MyTrialListInfo info = (MyTrialListInfo) view.getTag();
                Intent intent = new Intent(context, LogisticInfoActivity.class);
                // Shipping company and number are handed to LogisticInfoActivity under these extra
                // keys, which that screen reads by the same names.
                intent.putExtra("intent_shipping_company", info.getShippingCompany());
                intent.putExtra("intent_shipping_sn", info.getShippingSn());
                context.startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (view.getId() == R.id.btnSelectApplication) {
            try {
                Intent intent = new Intent(context, ContentApplyActivity.class);
                MyTrialListInfo info = (MyTrialListInfo) view.getTag();
                // The application's address, consignee, declaration and mobile are copied into
                // extras for ContentApplyActivity.
                intent.putExtra("intent_address", info.getAddress());
                intent.putExtra("intent_consignee", info.getConsignee());
                intent.putExtra("intent_declaration", info.getDeclaration());
                intent.putExtra("intent_mobile", info.getMobile());
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /** 埋点统计代码 **/
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Static, so holders keep no reference to the adapter; one is kept in each row view's tag.
     */
    static class TrialListViewHolder {
        BaseDraweeView picView;
        TextView showNameText;
        TextView applyCountText;
        TextView confirmedTimeText;
        TextView statusText;
        Button logisticsButton;//物流信息按钮
        Button reportButton;//查看报告按钮
        Button applicationButton;//查看申请按钮
    }
}
