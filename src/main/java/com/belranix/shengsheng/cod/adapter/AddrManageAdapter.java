/*
 * Lists consignee addresses, with edit, delete and set-default controls on each row. The adapter
 * is the single click listener for all three and finds a row's record through the ConsigneeInfo
 * stored as each control's tag. Edit and delete are handed to the hosting AddrManageActivity.
 * Set-default also updates the is_default flags in memory, reports the id to the activity and
 * redraws. The context given to the constructor must be an AddrManageActivity, because onClick
 * casts it.
 */
package com.belranix.shengsheng.cod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.cod.AddrManageActivity;
import com.belranix.shengsheng.cod.model.ConsigneeInfo;

public class AddrManageAdapter extends CommonAdapter<ConsigneeInfo> implements View.OnClickListener {

    /**
     * Last record seen with is_default == 1 while rows were drawn, so only drawn rows can set it.
     * onClick uses it to clear the old default when another address is picked.
     */
    private ConsigneeInfo defaultConsignee;

    public AddrManageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        final ConsigneeInfo consigneeInfo = getItem(position);
        AddrViewHolder holder;
        // Views are looked up and listeners attached only when a row is first inflated. Recycled
        // rows get their holder back from the tag.
        if (convertView == null) {
            holder = new AddrViewHolder();
            convertView = View.inflate(mContext, R.layout.item_addr_manage, null);

            holder.consigneeView = (TextView) convertView.findViewById(R.id.tvConsignee);
            holder.telView = (TextView) convertView.findViewById(R.id.tvTel);
            holder.addrDetailView = (TextView) convertView.findViewById(R.id.tvAddrDetail);
            holder.editLayout = (RelativeLayout) convertView.findViewById(R.id.relEdit);
            holder.defaultSelectView = (TextView) convertView.findViewById(R.id.cbDefaultSelect);
            holder.editView = (TextView) convertView.findViewById(R.id.tvEdit);
            holder.deleteView = (TextView) convertView.findViewById(R.id.tvDel);

            holder.editView.setOnClickListener(this);
            holder.deleteView.setOnClickListener(this);
            holder.defaultSelectView.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (AddrViewHolder) convertView.getTag();
        }

        if (consigneeInfo != null) {
            holder.consigneeView.setText(consigneeInfo.getConsignee());
            holder.telView.setText(consigneeInfo.getTel());
            holder.addrDetailView.setText(consigneeInfo.getDetailAddress());

            // Tags are reset on every bind. Otherwise a recycled row would report clicks for the
            // record it showed before.
            holder.editView.setTag(consigneeInfo);
            holder.deleteView.setTag(consigneeInfo);
            holder.defaultSelectView.setTag(consigneeInfo);

            // Both branches set the selected state, because a recycled row may still be selected
            // from an earlier record.
            if (consigneeInfo.getIs_default() == 1) {
                holder.defaultSelectView.setSelected(true);
                defaultConsignee = consigneeInfo;
            } else {
                holder.defaultSelectView.setSelected(false);
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ConsigneeInfo consigneeInfo = (ConsigneeInfo) v.getTag();
        switch (v.getId()) {
            case R.id.cbDefaultSelect:
                // Changing the flags locally before notifyDataSetChanged lets the redraw show the
                // new choice at once. For example, tapping B while A is the default sets A to 0
                // and B to 1, and the redraw then records B as defaultConsignee.
                if (defaultConsignee != null) {
                    defaultConsignee.setIs_default(0);
                }
                consigneeInfo.setIs_default(1);
                ((AddrManageActivity) mContext).setDefaultAddress(consigneeInfo.getId());
                notifyDataSetChanged();
                break;
            case R.id.tvEdit:
                ((AddrManageActivity) mContext).editAddress(consigneeInfo);
                break;
            case R.id.tvDel:
                ((AddrManageActivity) mContext).showDeleteDialog(consigneeInfo.getId());
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    class AddrViewHolder {
        private TextView consigneeView;
        private TextView telView;
        private TextView addrDetailView;
        private RelativeLayout editLayout;
        private TextView defaultSelectView;
        private TextView deleteView;
        private TextView editView;
    }

}
