/*
 * Renders a task list in which each item picks its own row kind through getViewType. Type 1 is a
 * section title, type 2 is a task with its reward figures and a status button, and type 3 is a
 * collapsible group holding further tasks. Any other type gets an empty view. The adapter is also
 * the click listener for every body, redeem button and arrow it creates. onClick routes by view id
 * and finds the task in the clicked view's tag. The arrow's tag carries the pixel height its group
 * needs, and toggleMoreTasks animates the group to or from that height through
 * ExpandAnimationListener.
 */
package com.belranix.shengsheng.mine.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.DensityUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.CommonAdapter;
import com.belranix.shengsheng.mine.model.TaskActivity;
import com.belranix.shengsheng.mine.model.TaskInfo;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;
import java.util.List;

public class TaskAdapter extends CommonAdapter<TaskInfo> implements View.OnClickListener
{
    /**
     * Used for inflation, resources, analytics and routing. onClick also casts it to TaskActivity
     * to claim rewards, so the adapter has to be built with that activity as its context.
     */
    private Context context;

    /**
     * Rewritten each time a group row is bound, so it holds the height of the group bound most
     * recently. Each arrow keeps its own copy of the height in its tag.
     */
    private int moreTasksHeight = 0;

    public TaskAdapter(Context context)
    {
        super(context);

        this.context = context;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup container)
    {
        // The row kind comes from the item itself. The list recycles views per kind, so a
        // convertView handed in here belongs to the same kind and the holder casts below hold.
        int type = getItemViewType(position);
        TaskInfo taskInfo = getItem(position);

        switch (type)
        {
            case 1:
                { // 标题
                    TaskTitleHolder holder;
                    if (convertView == null)
                    {
                        holder = new TaskTitleHolder();
                        convertView = View.inflate(context, R.layout.item_task_title, null);
                        holder.titleView = (TextView) convertView.findViewById(R.id.tvName);
                        convertView.setTag(holder);
                    }
                    else
                    {
                        holder = (TaskTitleHolder) convertView.getTag();
                    }

                    holder.titleView.setText(taskInfo.getTitle());
                }
                break;
            case 2:
                { // 普通
                    TaskItemHolder holder;
                    if (convertView == null)
                    {
                        holder = new TaskItemHolder();
                        convertView = View.inflate(context, R.layout.item_task, null);
                        holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content);
                        holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
                        holder.expView = (TextView) convertView.findViewById(R.id.tvExp);
                        holder.qubiView = (TextView) convertView.findViewById(R.id.tvQubi);
                        holder.selectView = (TextView) convertView.findViewById(R.id.tvSelect);
                        holder.redeemButton = (Button) convertView.findViewById(R.id.btnRedeem);
                        // Listeners are attached once, when the row is created. The data they act
                        // on goes into the tags on every bind below.
                        holder.contentLayout.setOnClickListener(this);
                        holder.redeemButton.setOnClickListener(this);
                        convertView.setTag(holder);
                    }
                    else
                    {
                        holder = (TaskItemHolder) convertView.getTag();
                    }

                    // Tags are reset on every bind; otherwise a recycled row would hand onClick
                    // the task it showed before.
                    holder.contentLayout.setTag(taskInfo);
                    holder.redeemButton.setTag(taskInfo);

                    holder.titleView.setText(taskInfo.getTitle());
                    // + "" turns the numeric values into text, so a getExperience() of 20 displays
                    // "20".
                    holder.expView.setText(taskInfo.getExperience() + "");
                    holder.qubiView.setText(taskInfo.getTqcoin() + "");

                    // Status 1 disables the button, and its label depends on the type. Type 1
                    // shows a fixed label. Type 2 shows finished count over required count:
                    // getFinish_day_count() 3 and getDay_count() 7 show "3/7".
                    if (taskInfo.getComplete_status() == 1)
                    {
                        holder.redeemButton.setEnabled(false);
                        holder.selectView.setBackgroundResource(R.drawable.cb_task_un_done_n);
                        holder.titleView.setTextColor(context.getResources().getColor(R.color.text_z1));
                        if (taskInfo.getType() == 1)
                        {
                            holder.redeemButton.setText("未完成");
                        }
                        else if (taskInfo.getType() == 2)
                        {
                            holder.redeemButton.setText(taskInfo.getFinish_day_count() + "/" + taskInfo.getDay_count());
                        }
                    }
                    else if (taskInfo.getComplete_status() == 0)
                    {
                        // In both binding blocks, status 0 is the only state that enables the
                        // redeem button, whose tap reaches receiveTaskAward through onClick.
                        holder.redeemButton.setEnabled(true);
                        holder.selectView.setBackgroundResource(R.drawable.cb_task_un_reedeem_n);
                        holder.titleView.setTextColor(context.getResources().getColor(R.color.text_z1));
                        holder.redeemButton.setText("领取奖励");
                    }
                    else if (taskInfo.getComplete_status() == 2)
                    {
                        // Status 2 disables the button, shows the done background and switches the
                        // title to the text_z3 color.
                        holder.redeemButton.setEnabled(false);
                        holder.selectView.setBackgroundResource(R.drawable.cb_task_done_n);
                        holder.redeemButton.setText("已完成");
                        holder.titleView.setTextColor(context.getResources().getColor(R.color.text_z3));
                    }
                }
                break;
            case 3:
                { // 更多
                    TaskMoreHolder holder;
                    if (convertView == null)
                    {
                        holder = new TaskMoreHolder();
                        convertView = View.inflate(context, R.layout.item_task_more, null);
                        holder.moreContainer = (LinearLayout) convertView.findViewById(R.id.linMoreContent);
                        holder.moreArrow = (TextView) convertView.findViewById(R.id.tvMoreArrow);
                        holder.moreArrow.setOnClickListener(this);
                        // A new group starts collapsed at height 0. toggleMoreTasks reads this
                        // height to decide whether to expand or collapse.
                        holder.moreContainer.getLayoutParams().height = 0;
                        convertView.setTag(holder);
                    }
                    else
                    {
                        holder = (TaskMoreHolder) convertView.getTag();
                    }

                    List<TaskInfo> taskInfos = taskInfo.getMoreTask();
                    // When the sub-task list is null or empty, the container, the arrow tag and
                    // moreTasksHeight are all left as they were.
                    if (taskInfos != null && taskInfos.size() > 0)
                    {
                        // 计算每个item的高度
                        int itemHeight = DensityUtils.dip2px(context, 55);
                        // The height is count times item height plus count extra pixels. If dip2px
                        // returns 110 for 55, three tasks give 3 × 110 + 3 = 333.
                        moreTasksHeight = taskInfos.size() * itemHeight + taskInfos.size();
                        // 点击事件给展开事件进行高度设置
                        holder.moreArrow.setTag(moreTasksHeight);

                        // 初始化数据
                        holder.moreContainer.removeAllViews();
                        // The container was emptied just above, so each bind builds one fresh
                        // item_task view per sub-task and a recycled group never stacks old rows.
                        for (int i = 0 ; i < taskInfos.size(); i ++)
                        {
                            TaskInfo info = taskInfos.get(i);
                            View itemView = View.inflate(context, R.layout.item_task, null);
                            RelativeLayout contentLayout = (RelativeLayout) itemView.findViewById(R.id.content);
                            TextView titleView = (TextView) itemView.findViewById(R.id.tvTitle);
                            TextView expView = (TextView) itemView.findViewById(R.id.tvExp);
                            TextView qubiView = (TextView) itemView.findViewById(R.id.tvQubi);
                            TextView selectView = (TextView) itemView.findViewById(R.id.tvSelect);
                            Button redeemButton = (Button) itemView.findViewById(R.id.btnRedeem);
                            // Sub-rows use this adapter as listener, with the same ids as normal
                            // rows, so their taps take the same paths in onClick.
                            contentLayout.setOnClickListener(this);
                            redeemButton.setOnClickListener(this);

                            holder.moreContainer.addView(itemView);

                            contentLayout.setTag(info);
                            redeemButton.setTag(info);

                            titleView.setText(info.getTitle());
                            expView.setText(info.getExperience() + "");
                            qubiView.setText(info.getTqcoin() + "");

                            // These status rules repeat the type 2 branch above, so a change to
                            // one set must be made in both.
                            if (info.getComplete_status() == 1)
                            {
                                redeemButton.setEnabled(false);
                                selectView.setBackgroundResource(R.drawable.cb_task_un_done_n);
                                titleView.setTextColor(context.getResources().getColor(R.color.text_z1));
                                if (info.getType() == 1)
                                {
                                    redeemButton.setText("未完成");
                                }
                                else if (info.getType() == 2)
                                {
                                    redeemButton.setText(info.getFinish_day_count() + "/" + info.getDay_count());
                                }
                            }
                            else if (info.getComplete_status() == 0)
                            {
                                titleView.setTextColor(context.getResources().getColor(R.color.text_z1));
                                redeemButton.setEnabled(true);
                                selectView.setBackgroundResource(R.drawable.cb_task_un_reedeem_n);
                                redeemButton.setText("领取奖励");
                            }
                            else if (info.getComplete_status() == 2)
                            {
                                titleView.setTextColor(context.getResources().getColor(R.color.text_z3));
                                redeemButton.setEnabled(false);
                                selectView.setBackgroundResource(R.drawable.cb_task_done_n);
                                redeemButton.setText("已完成");
                            }
                        }
                    }
                }
                break;
            // Types without their own branch get a plain empty View, which is returned as-is when
            // recycled.
            default:
                if (convertView == null)
                {
                    convertView = new View(context);
                }
                break;
        }

        return convertView;
    }

    /**
     *  点击更多后，展开或关闭更多任务
     */
    private void toggleMoreTasks(LinearLayout linearLayout, int textViewHeight, TextView arrowView)
    {
        // The direction comes from the group's current height. Above 0, it collapses from
        // textViewHeight to 0 and points the arrow down. Otherwise it expands from 0 to
        // textViewHeight and points the arrow up. With a tag of 333, an expand animates 0 to 333
        // over 200 ms.
        int startHeight = 0;
        int endHeight = 0;
        HashMap<String, String> map = new HashMap<>();
        if(linearLayout.getLayoutParams().height > 0)
        {
            startHeight = textViewHeight;
            endHeight = 0;
            map.put("type", "收起");
            arrowView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_my_circle_more_arrow_down, 0, 0, 0);
        }
        else
        {
            startHeight = 0;
            endHeight = textViewHeight;
            map.put("type", "展开");
            arrowView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_my_circle_more_arrow_up, 0, 0, 0);
        }

        // The event records which direction was taken, under the "type" key.
        AnalyticsUtils.trackEventWithParams(context, "opt_growth_center_newbie_expand", map);

        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.setDuration(200);
        // Each frame writes the animated int into the group's layout height and requests layout,
        // so the rows around it move as it grows or shrinks.
        animator.addUpdateListener(new ExpandAnimationListener(this, linearLayout));
        animator.start();
    }

    @Override
    public int getItemViewType(int position)
    {
        TaskInfo taskInfo = getItem(position);
        // List views need type values from 0 to getViewTypeCount() - 1, so every item's
        // getViewType() must fall in that range.
        return taskInfo.getViewType();
    }

    @Override
    public int getViewTypeCount()
    {
        // Five kinds make types 0 to 4 legal. Types 1 to 3 have layouts, and the rest fall to the
        // empty default.
        return 5;
    }

    class TaskTitleHolder
    {
        TextView titleView;
    }

    /**
     * moreContainer holds the sub-task views, and moreArrow carries the expanded height in its
     * tag.
     */
    class TaskMoreHolder
    {
        LinearLayout moreContainer;
        TextView moreArrow;
    }

    class TaskItemHolder
    {
        RelativeLayout contentLayout;
        TextView titleView;
        TextView expView;
        TextView qubiView;
        TextView selectView;
        Button redeemButton;
    }

    @Override
    public void onClick(View view)
    {
        // The exit trace call sits after the try, so it still runs when the handler throws an
        // Exception.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        try
        {
            switch (view.getId())
            {
                // Tapping a task body opens its getRelaction() target and logs the title. Status 0
                // is skipped: nothing happens, and the reward is claimed through the button
                // instead.
                case R.id.content:
                {
                    TaskInfo info = (TaskInfo) view.getTag();
                    if (info.getComplete_status() != 0)
                    {
                        ActivityRouter.openUrl(context, info.getRelaction());
                        HashMap<String, String> map = new HashMap<>();
                        map.put("taskName", info.getTitle());
                        AnalyticsUtils.trackEventWithParams(context, "opt_growth_center_task_click", map);
                    }
                    break;
                }
                case R.id.btnRedeem:
                {
                    // The context cast requires the adapter to have been created with a
                    // TaskActivity. Otherwise the ClassCastException is caught below and only
                    // printed.
                    TaskInfo info = (TaskInfo) view.getTag();
                    ((TaskActivity) context).receiveTaskAward(info);
                    break;
                }
                case R.id.tvMoreArrow:
                {
                    // The container is searched for under the arrow's parent, so in item_task_more
                    // linMoreContent must sit beneath that same parent.
                    LinearLayout layout = (LinearLayout) ((ViewGroup) view.getParent()).findViewById(R.id.linMoreContent);
                    // The tag is the Integer set while binding. A missing tag fails the unboxing
                    // and lands in the catch.
                    toggleMoreTasks(layout, (Integer) view.getTag(), (TextView) view);
                    break;
                }

            }
        }
        catch (Exception e)
        {
            // Any exception from the tags, casts or routing is printed and swallowed, so a failing
            // tap does nothing visible.
            e.printStackTrace();
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}
