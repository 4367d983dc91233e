/*
 * Shows trade history entries as rows with a title, a date and an amount. Rows are recycled
 * through a holder stored under a keyed tag. Every bind rewrites all three texts and the selected
 * state of the amount view.
 */
package com.belranix.shengsheng.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.mine.model.TradeHistoryItemInfo;

import java.util.List;

public class TradeHistoryListAdapter extends CommonAdapter<TradeHistoryItemInfo>
{
    private LayoutInflater inflater;

    public TradeHistoryListAdapter(Context context, List<TradeHistoryItemInfo> tradeHistoryItemInfoList)
    {
        super(context, tradeHistoryItemInfoList);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent)
    {
        TradeHistoryHolder holder = null;
        if (convertView == null)
        {
            holder= new TradeHistoryHolder();
            convertView = inflater.inflate(R.layout.item_trade_history_list, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTradeTitle);
            holder.dateView = (TextView) convertView.findViewById(R.id.tvTradeDate);
            holder.numView = (TextView) convertView.findViewById(R.id.tvTradeNum);
            // The holder is stored under the layout's resource id as key, because Android accepts
            // only resource ids as tag keys. Reading it back has to use the same key.
            convertView.setTag(R.layout.item_trade_history_list, holder);
        }
        else
        {
            holder = (TradeHistoryHolder) convertView.getTag(R.layout.item_trade_history_list);
        }

        TradeHistoryItemInfo itemInfo = getItem(position);
        // A null item makes the method return null instead of a row.
        if (itemInfo == null)
        {
            convertView = null;
        }
        else
        {
            // Only type "recharge" marks the amount view selected. Setting both branches on every
            // bind clears any state left over from a recycled row.
            if ("recharge".equals(itemInfo.getType()))
            {
                holder.numView.setSelected(true);
            }
            else
            {
                holder.numView.setSelected(false);
            }
            holder.titleView.setText(itemInfo.getTypeTitle());
            holder.dateView.setText(itemInfo.getCreateTime());
            holder.numView.setText(itemInfo.getTqbean());
        }

        return convertView;
    }

    static class TradeHistoryHolder
    {
        TextView titleView;
        TextView dateView;
        TextView numView;
    }
}
