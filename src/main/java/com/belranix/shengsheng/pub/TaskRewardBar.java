/*
 * Shows a reward notice for a forum task as a bar that slides down into the given container. The
 * bar slides away after three seconds, on touch, or on click, and clicking also opens
 * TaskActivity. show inflates one bar per task id and records it in rewardViews. hide starts the
 * slide-out, and RewardHideAnimListener removes the view and its map entry when the slide-out
 * ends.
 */
package com.belranix.shengsheng.pub;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.model.ForumTaskInfo;
import com.belranix.shengsheng.mine.model.TaskActivity;

import java.util.HashMap;

import cn.evterix.lib.utils.DensityUtils;

public class TaskRewardBar implements View.OnClickListener, View.OnTouchListener {
    Context context;
    private ViewGroup container;
    boolean isNested;
    /**
     * Bars that are showing or sliding out, keyed by task id. A key here stops show from adding a
     * second bar for the same task.
     */
    HashMap<String, View> rewardViews = new HashMap<String, View>();
    /*动画的时间*/
    private final int animDuration = 300;
    /**
     * Bar height in pixels, from 65dp; also the distance each slide covers.
     */
    private int barHeight;

    public TaskRewardBar(Context context, ViewGroup container, boolean isNested) {
        this.container = container;
        this.context = context;
        this.isNested = isNested;
        barHeight = DensityUtils.dpToPx(context, 65);
    }

    public void show(ForumTaskInfo taskInfo) {
        // Nothing happens for a null task, or for a task whose bar is still in the map.
        if (taskInfo != null && rewardViews.get(taskInfo.getId()) == null) {
            View rewardView = View.inflate(context, R.layout.layout_reedeem_task_reward, null);
            rewardView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, barHeight));
            TextView tvMsg = (TextView) rewardView.findViewById(R.id.tvMsg);
            tvMsg.setText(taskInfo.getTitle());
            container.addView(rewardView);
            rewardViews.put(taskInfo.getId(), rewardView);

            // The bar starts one height above its place, at -barHeight, and animates to 0 over 300
            // ms.
            rewardView.setTranslationY(-barHeight);
            ValueAnimator slideInAnimator = ValueAnimator.ofInt(-barHeight, 0);
            slideInAnimator.setDuration(animDuration);
            slideInAnimator.addUpdateListener(new RewardSlideUpdateListener(this, rewardView));
            slideInAnimator.start();

            String tagId = taskInfo.getId();
            rewardView.setTag(tagId);
            rewardView.setOnClickListener(this);
            rewardView.setOnTouchListener(this);

            // new Handler() binds to the calling thread's looper, so show must run on a looper
            // thread such as the main thread.
            new Handler().postDelayed(new RewardAutoHideTask(this, tagId), 3000);
        }
    }

    public void hide(String tagId) {
        final View rewardView = rewardViews.get(tagId);
        // A bar whose translation is negative is skipped. Calls made while it is still sliding in,
        // or once a slide-out has moved it, start nothing new.
        if (rewardView != null && !(rewardView.getTranslationY() < 0)) {
            ValueAnimator slideInAnimator = ValueAnimator.ofInt(0, -barHeight);
            slideInAnimator.setDuration(animDuration);
            slideInAnimator.addUpdateListener(new RewardHideUpdateListener(this, rewardView));
            slideInAnimator.addListener(new RewardHideAnimListener(this, rewardView));
            slideInAnimator.start();

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            hide((String) v.getTag());
        } catch (Exception e) {

        }
        // Returning false leaves the touch unconsumed, so the click listener can still fire.
        return false;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            String tagId = (String) v.getTag();
            Intent i = new Intent(context, TaskActivity.class);
            i.putExtra("intent_from", "弹框提醒");
            context.startActivity(i);
            hide(tagId);
        } catch (Exception e) {

        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
