/*
 * Shows queued danmu messages one at a time as items that slide right to left across the screen.
 * addMessage queues a message and calls showNext when idle; showNext builds and measures a view
 * for the queue head, and startScroll runs its entry animation, which moves it until its tail
 * reaches the right edge. DanmuNextListener then starts that view's exit animation, drops the head
 * and shows the next message, so items follow each other closely. DanmuRemoveListener hands each
 * finished view to DanmuListener in the order the views started.
 */
package com.belranix.shengsheng.live.danmu;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.live.model.event.EventMsgDan;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕管理器
 */
public class DanmuManager {
    static final String TAG = DanmuManager.class.getSimpleName();
    public static int screenWidth;//屏幕宽度
    DanmuListener listener;
    Context context;
    private Animation translateAnimation;
    Animation nextAnimation;
    /**
     * The head stays in this list until its entry animation ends, so a non-empty list means an
     * item is still entering.
     */
    List<EventMsgDan> pendingMsgs = new ArrayList<EventMsgDan>();
    /**
     * Views in the order they started; DanmuRemoveListener takes index 0 as each exit ends, which
     * relies on exits finishing in start order.
     */
    List<View> activeViews = new ArrayList<View>();
    private int startX;
    private int endX;
    private int nextStartX;
    private int nextEndX;
    String roomId;
    private Paint paint;
    private int nickWidth;
    private int msgWidth;
    private int imgWidth;
    private int duration;
    private int nextDuration;
    /**
     * Set by startScroll and cleared only by markIdle once the queue is empty; while true,
     * addMessage only queues.
     */
    private boolean running = false;

    View currentView;
    private View itemView;
    private AvatarDraweeView avatarView;
    private TextView nameView;
    private TextView msgView;


    public DanmuManager(Context context) {
        this.context = context;
        screenWidth = AppSettings.getInstance().getScreenWidth();
        // Fixed 50dp counted for the avatar in every item's width.
        imgWidth = DensityUtils.dp2px(this.context, 50);
    }

    public void addMessage(EventMsgDan msg, String roomId) {
        this.roomId = roomId;
        pendingMsgs.add(msg);

        if(!running) showNext();
    }

    final void showNext() {
        if (pendingMsgs != null && pendingMsgs.size() != 0) {
            EventMsgDan msg = pendingMsgs.get(0);

            itemView =
                    LayoutInflater.from(context).inflate(R.layout.item_live_msg_dan_list, null);

            avatarView = (AvatarDraweeView) itemView.findViewById(R.id.ivAvator);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            msgView = (TextView) itemView.findViewById(R.id.tvMsg);

            avatarView.setImageFromUrl(msg.getAvator());
            nameView.setText(msg.getNickName());
            msgView.setText(msg.getMsgContent());

            // Both the name and the message are measured with the name view's Paint; an empty
            // value is measured as a single space.
            paint = nameView.getPaint();
            String nickStr = StringUtils.isEmpty(msg.getNickName()) ? " " : msg.getNickName();
            nickWidth = (int) paint.measureText(nickStr);
            String msgStr = StringUtils.isEmpty(msg.getMsgContent()) ? " " : msg.getMsgContent();
            msgWidth = (int) paint.measureText(msgStr);

            Logger.debug(TAG, "danmu width->" + (imgWidth + nickWidth + msgWidth)
                    + "\nimg width->" + imgWidth + "\nname width->" + nickWidth + "\nmsg width->" + msgWidth);
            startScroll(itemView, screenWidth, imgWidth + nickWidth + msgWidth);
            itemView.setOnClickListener(new DanmuClickListener(this, msg));
        }
    }

    /**
     * 启动滚动效果
     */
    public void startScroll(View v, int startX, int width) {
        // Example with screenWidth 1080 and width 540: entry runs 1080 to 540 over 540*3000/1080 =
        // 1500 ms, exit runs 537 to -540 over 1077*3000/1080 = 2991 ms, both at one screen width
        // per 3 seconds.
        currentView = v;
        activeViews.add(currentView);
        int offsetX = -width;
        this.startX = startX;
        this.endX = startX - width;
        nextStartX = (this.endX - 3);
        nextEndX = offsetX;
        Logger.debug(TAG, "fx0->to0:" + this.startX + "->" + this.endX + "\nfx1->tx1:" + nextStartX
                + "->" + nextEndX);

        //按3秒走过一屏宽度的速度计算时长
        duration = Math.abs(this.endX - this.startX) * 3000 / screenWidth;
        nextDuration = Math.abs(nextEndX - nextStartX) * 3000 / screenWidth;
        if(listener != null) listener.onDanmuMoved(currentView, offsetX);

        createAnimations();

        currentView.startAnimation(translateAnimation);
        running = true;
    }

    /**
     * 创建两段动画
     */
    private void createAnimations() {
        // Both animations are rebuilt for each item and keep their end position with fillAfter;
        // the entry's end listener chains the exit, and the exit's end listener hands the view on.
        translateAnimation =
                new TranslateAnimation(startX, endX, 0, 0);
        nextAnimation = new TranslateAnimation(nextStartX, nextEndX, 0, 0);
        translateAnimation.setAnimationListener(new DanmuNextListener(this));
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(duration);
        translateAnimation.setInterpolator(new LinearInterpolator());
        nextAnimation.setAnimationListener(new DanmuRemoveListener(this));
        nextAnimation.setFillAfter(true);
        nextAnimation.setDuration(nextDuration);
        nextAnimation.setInterpolator(new LinearInterpolator());
    }

    /**
     * 标识没有进行的弹幕
     */
    final void markIdle() {
        // Clears running only once the queue is empty, so showNext does nothing and the next
        // addMessage restarts the chain.
        if(pendingMsgs != null && pendingMsgs.size() == 0)
            running = false;
    }

    public void setListener(DanmuListener listener) {
        this.listener = listener;
    }

    /**
     * Stops the current view and both animations and drops context and listener; with the listener
     * null, DanmuRemoveListener no longer removes or reports views.
     */
    public void release() {
        if(currentView != null) currentView.clearAnimation();
        if(translateAnimation != null) {
            translateAnimation.cancel();
            translateAnimation = null;
        }
        if(nextAnimation != null) {
            nextAnimation.cancel();
            nextAnimation = null;
        }
        if(activeViews != null && activeViews.size() != 0) {
            activeViews.clear();activeViews = null;
        }
        this.context = null;
        this.listener = null;
    }

    /**
     * onDanmuMoved receives the item's negative width as its second argument before the entry
     * starts; onDanmuFinished receives views in start order.
     */
    public interface DanmuListener{
        /**
         * 移动状态
         */
        void onDanmuMoved(View view, int dir);

        /**
         * 移动结束
         */
        void onDanmuFinished(View view);
    }
}
