/*
 * Builds rows for a list of coin tasks, showing each task's title, its coin reward with a unit
 * suffix, and a finished-over-required day count. Rows reuse a holder stored in the view's tag. A
 * pair of divider views is switched so the last row draws a different line from the rows above it.
 */
package com.belranix.shengsheng.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.mine.model.TQCoinTaskInfo;

@Deprecated
public class TQCoinAdapter extends CommonAdapter<TQCoinTaskInfo> {

    private Context context;

    /**
     * Passes a null context to the base; row inflation takes its context from the parent view
     * instead.
     */
    protected TQCoinAdapter() {
        super(null);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        TaskViewHolder holder = null;
        if (convertView == null) {
            holder = new TaskViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tq_coin, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.coinCountView = (TextView) convertView.findViewById(R.id.tvEarnTQCoin);
            holder.dayCountView = (TextView) convertView.findViewById(R.id.tvDayCountFinish);
            holder.marginLine = convertView.findViewById(R.id.marginline);
            holder.fitXYLine = convertView.findViewById(R.id.fitXYline);
            convertView.setTag(holder);
        } else {
            holder = (TaskViewHolder) convertView.getTag();
        }

        TQCoinTaskInfo taskInfo = getItem(position);
        holder.titleView.setText(taskInfo.getTitle());
        holder.coinCountView.setText(taskInfo.getCoinCount() + "趣币");
        // Shows progress as finished/total; for example, 2 finished of 5 days gives "2/5".
        holder.dayCountView.setText(taskInfo.getFinishDayCount() + "/" + taskInfo.getDayCount());

        // Both dividers are set on every bind because a recycled row keeps its visibility from the
        // previous position; with 4 rows, position 3 shows fitXYLine and positions 0 to 2 show
        // marginLine.
        if (position == getCount() - 1) {
            holder.marginLine.setVisibility(View.GONE);
            holder.fitXYLine.setVisibility(View.VISIBLE);
        } else {
            holder.marginLine.setVisibility(View.VISIBLE);
            holder.fitXYLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    class TaskViewHolder {
        TextView titleView;
        TextView coinCountView;
        TextView dayCountView;
        View marginLine;
        View fitXYLine;
    }
}
