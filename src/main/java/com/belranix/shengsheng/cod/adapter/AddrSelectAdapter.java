/*
 * Lists consignee addresses for picking one, showing a tag on the default address and a selected
 * mark on one row. The choice comes from selectedId, which is set from outside through
 * setSelectedId and applied on the next redraw. While selectedId is empty, the default address is
 * shown as the selected row.
 */
package com.belranix.shengsheng.cod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.cod.model.ConsigneeInfo;

public class AddrSelectAdapter extends CommonAdapter<ConsigneeInfo> implements View.OnClickListener {

    /**
     * Id of the chosen consignee. Empty means nothing has been chosen explicitly yet.
     */
    private String selectedId;

    public AddrSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ConsigneeInfo consigneeInfo = getItem(position);
        AddrViewHolder holder;
        if (convertView == null) {
            holder = new AddrViewHolder();
            convertView = View.inflate(mContext, R.layout.item_addr_select, null);

            holder.consigneeView = (TextView) convertView.findViewById(R.id.tvConsignee);
            holder.telView = (TextView) convertView.findViewById(R.id.tvTel);
            holder.addrDetailView = (TextView) convertView.findViewById(R.id.tvAddrDetail);
            holder.selectView = (TextView) convertView.findViewById(R.id.cbSelect);
            holder.defaultTagView = (TextView) convertView.findViewById(R.id.tvdefaultTag);

            convertView.setTag(holder);
        } else {
            holder = (AddrViewHolder) convertView.getTag();
        }

        if (consigneeInfo != null) {
            holder.consigneeView.setText(consigneeInfo.getConsignee());
            holder.telView.setText(consigneeInfo.getTel());
            holder.addrDetailView.setText(consigneeInfo.getDetailAddress());

            // Visibility is set in both branches so that a recycled row does not keep the default
            // tag from an earlier record.
            if (consigneeInfo.getIs_default() == 1) {
                holder.defaultTagView.setVisibility(View.VISIBLE);
            } else {
                holder.defaultTagView.setVisibility(View.GONE);
            }

            // An explicit id wins, and the default row shows as selected only when no id is set.
            // Example: with selectedId "7", row 7 is selected and the default row is not; with
            // selectedId empty, only the is_default == 1 row is selected.
            if (!StringUtils.isEmpty(selectedId) && selectedId.equals(consigneeInfo.getId())) {
                holder.selectView.setSelected(true);
            } else if (consigneeInfo.getIs_default() == 1 && StringUtils.isEmpty(selectedId)) {
                holder.selectView.setSelected(true);
            } else {
                holder.selectView.setSelected(false);
            }
        }

        return convertView;
    }

    /**
     * Only stores the id. Rows show the change the next time the list redraws them.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ConsigneeInfo consigneeInfo = (ConsigneeInfo) v.getTag();
        NBSEventTraceEngine.onClickEventExit();
    }

    class AddrViewHolder {
        private TextView consigneeView;
        private TextView telView;
        private TextView addrDetailView;
        private TextView selectView;
        private TextView defaultTagView;
    }

}
