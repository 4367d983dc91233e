/*
 * A two-state slide switch. A track image and a thumb image are created as children when the
 * layout is inflated, and the thumb is dragged through DragLayout by its left margin. A tap on
 * either child, a tap elsewhere on the layout, or the end of a drag starts a ValueAnimator that
 * moves the thumb's leftMargin toward one end. Only when that animation ends do showOn or showOff
 * swap both images, record the new checkState and notify the CheckChangeListener. setCheck instead
 * places the thumb directly during the next measure pass and applies the state there.
 */
package com.belranix.shengsheng.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.Logger;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;

/**
 * 仿IOS开关按钮:带弹幕动画
 */
public class SwitchButton extends DragLayout implements View.OnClickListener, DragLayout.DragListener{
    private final static String TAG = SwitchButton.class.getSimpleName();

    ImageView slideView;         // 滑动幻灯片的图片
    private ImageView backView;          // view背景
    /**
     * While false, the next onMeasure places the thumb from checked and runs showOn or showOff. It
     * starts false, so the first measure does this once, and later measure passes caused by
     * animations leave the thumb where it is.
     */
    private boolean layoutPending;          // 主要用于优化时处理
    private GestureDetector gestureDetector;
    /**
     * It changes only in showOn and showOff, so during a running slide it still holds the previous
     * state.
     */
    private int checkState;                 // 滑动按钮的状态,开关全关 0:OFF 1:ON
    private CheckChangeListener checkChangeListener;
    /**
     * The state requested through setCheck; user toggles never update it, and it is applied only
     * on the next measure pass.
     */
    private boolean checked;                // 开关按钮初始的状态
    private int switchWidth;
    private int switchHeight;
    private float downSlideX;
    private float lastSlideX;               // 缓慢滑动Last的位置
    private ValueAnimator slideRightAnimator;
    private ValueAnimator slideLeftAnimator;
    private int  touchSlop;
    /**
     * Cleared by the first showOn or showOff, so the listener sees isFirst true exactly once,
     * normally on the initial layout.
     */
    private boolean isFirst = true;   // 是否是第一次弹幕

    public SwitchButton (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // While off, this reports that it can always scroll horizontally, so a parent that checks
        // this before taking a horizontal gesture leaves the swipe to the switch.
        if (checkState == 0) {
            return true;
        } else {
            return super.canScrollHorizontally(direction);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Drags then write leftMargin, the same margin that onMeasure, the animators and onClick
        // use.
        setMarginMode(Gravity.LEFT);
        gestureDetector = new GestureDetector(getContext(), new SingleTapListener());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        slideView = new ImageView(getContext());
        backView = new ImageView(getContext());
        slideView.setTag("com.haibao.ignoreHideIme");
        backView.setTag("com.haibao.ignoreHideIme");

        switchWidth = getResources().getDimensionPixelSize(R.dimen.watch_live_danmu_width);
        switchHeight = getResources().getDimensionPixelSize(R.dimen.watch_live_danmu_height);

        int bgWidth = getResources().getDimensionPixelSize(R.dimen.watch_live_danmu_bg_width);
        int bgHeight = getResources().getDimensionPixelSize(R.dimen.watch_live_bottom_input_text_height);
        LayoutParams params = new LayoutParams(bgWidth, bgHeight);
        params.addRule(CENTER_VERTICAL);
        // The track is added first, so the thumb, added second, is drawn on top of it; both are
        // centred vertically.
        addView(backView, params);
        params = new LayoutParams(switchWidth, switchHeight);
        params.addRule(CENTER_VERTICAL);
        addView(slideView, params);

        // This must follow addView, since setDragTarget rejects a view whose parent is not this
        // layout.
        setDragTarget(slideView);
        setDragListener(this);
        slideView.setOnClickListener(this);
        backView.setOnClickListener(this);
        checkState = 0;   // 默认开关是关闭
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This receives only touches that no child consumed. It always returns true so the whole
        // gesture stays here, and a single tap is turned into a click on the track.
        gestureDetector.onTouchEvent(ev);
        return true;
    }

    public void setOnCheckChangeListener(CheckChangeListener listener) {
        this.checkChangeListener = listener;
    }

    /**
     * 设置滑动开关
     * @param resid 图片资源Id
     */
    public void setSlideImage(int resid) {
        slideView.setImageResource(resid);
    }

    /**
     * 设置开关背景
     * @param resid 图片资源Id
     */
    public void setBackImage(int resid) {
        backView.setImageResource(resid);
    }

    /**
     * 得到开关按钮的状态
     */
    public int getCheck() {
        return checkState;
    }

    /**
     * 设置开关默认状态
     */
    public void setCheck(boolean checked) {
        // for onMeasure() to update slide position
        layoutPending = false;
        this.checked = checked;
        // The measure pass triggered here applies checked; until it runs, getCheck still returns
        // the old state.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!layoutPending) {
            layoutPending = true;
            LayoutParams lp = (LayoutParams) slideView.getLayoutParams();
            // The thumb sits flush right when on and at a 2dp inset when off. For example, with a
            // width of 120 and a thumb of 50 it gets leftMargin 70 when on, and with 2dp as 4 px
            // it gets 4 when off.
            lp.leftMargin = checked ? getMeasuredWidth() - slideView.getMeasuredWidth() : DensityUtils.dp2px(getContext(), 2);
            slideView.setLayoutParams(lp);
            // The listener fires here too, so the first layout and setCheck notify just as a user
            // toggle does.
            if(checked){
                showOn();
            } else {
                showOff();
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // DragLayout checks isEnabled before tracking, so disabling stops drags as well as
        // disabling both children.
        super.setEnabled(enabled);
        slideView.setEnabled(enabled);
        backView.setEnabled(enabled);
    }

    @Override
    public void onDragDown() {
        Logger.verbose(TAG, "onDragDown");
        // This is the thumb's position before the drag; onDragEnd compares the final position
        // against it.
        downSlideX = slideView.getX();
    }

    @Override
    public void onStartDrag() {
        Logger.verbose(TAG, "onStartDrag");
    }

    @Override
    public void onDragTo(RelativeLayout.LayoutParams params) {
        Logger.verbose(TAG, "onDragTo");
    }

    @Override
    public void onDragEnd() {
        lastSlideX = slideView.getX();
        // The movement is truncated to whole pixels and compared with the touch slop. A rightward
        // move of at least the slop animates to the right end (width minus thumb width), and a
        // leftward move of at least the slop animates to margin 0.
        int moveX = (int) (lastSlideX - downSlideX);
        LayoutParams lp = (LayoutParams) slideView.getLayoutParams();
        Logger.verbose(TAG, "moveX:" + (lastSlideX - downSlideX));
        if (moveX > 0 && moveX >= touchSlop) {
            Logger.verbose(TAG, "move to right");
            animateToRight(lp.leftMargin,getWidth()-slideView.getWidth());
        } else if (moveX >= 0 && moveX < touchSlop) {
            Logger.verbose(TAG, "move to right");
            animateToLeft(lp.leftMargin,0);
        } else if (moveX < 0 && Math.abs(moveX) >= touchSlop) {
            Logger.verbose(TAG, "move to left");
            animateToLeft(lp.leftMargin,0);
        } else if (moveX <= 0 && Math.abs(moveX) < touchSlop) {
            Logger.verbose(TAG, "move to left");
            animateToRight(lp.leftMargin,getWidth()-slideView.getWidth());
        }
    }

    /**
     * 点击幻灯片,执行的动作
     * @param v view
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The direction comes from checkState, which flips only when the animation ends. Off
        // animates to the right end less a 2dp inset, for example 120 - 50 - 4 = 66, and on
        // animates back to the 2dp inset.
        if (checkState == 0) {
            LayoutParams lp = (LayoutParams) slideView.getLayoutParams();
            animateToRight(lp.leftMargin, getWidth() - slideView.getWidth() - DensityUtils.dp2px(getContext(), 2));
        } else if (checkState == 1){
            LayoutParams lp = (LayoutParams) slideView.getLayoutParams();
            animateToLeft(lp.leftMargin,DensityUtils.dp2px(getContext(), 2));
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private class SwitchButtonAnimListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each frame writes the animated int into leftMargin and reapplies the params. Because
            // layoutPending stays true, the resulting layout pass does not reset the thumb.
            int value = (int) animation.getAnimatedValue();
            LayoutParams lp = (LayoutParams) slideView.getLayoutParams();
            lp.leftMargin = value;
            slideView.setLayoutParams(lp);
        }
    }

    /**
     * The images, checkState and CheckChangeListener are updated by showOn/showOff, which run from
     * onMeasure and when a slide ends.
     */
    private void animateToRight(int startValue,int endValue) {
        slideRightAnimator = ValueAnimator.ofInt(startValue, endValue);
        SwitchButtonAnimListener switchBtnAnimatorUpdateListener = new SwitchButtonAnimListener();
        slideRightAnimator.addUpdateListener(switchBtnAnimatorUpdateListener);
        // Ending this animation runs showOn.
        addAnimationEndListener(slideRightAnimator, 1);
        slideRightAnimator.start();
    }

    private class SwitchThumbAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener{
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int value = (int) animation.getAnimatedValue();
            LayoutParams lp = (LayoutParams) slideView.getLayoutParams();
            lp.leftMargin = value;
            slideView.setLayoutParams(lp);
        }
    }

    private void animateToLeft(int startValue,int endValue) {
        slideLeftAnimator = ValueAnimator.ofInt(startValue,endValue);
        SwitchThumbAnimatorUpdateListener switchThumbAnimatorUpdateListener = new SwitchThumbAnimatorUpdateListener();
        slideLeftAnimator.addUpdateListener(switchThumbAnimatorUpdateListener);
        // Ending this animation runs showOff.
        addAnimationEndListener(slideLeftAnimator, 0);
        slideLeftAnimator.start();
    }

    /**
     * 开关动画结束的监听
     * @param animator 动画属性
     * @param state 开关当前的状态
     */
    private void addAnimationEndListener(ValueAnimator animator, final int state) {
        // The end listener carries the target state: 1 maps to showOn and any other value to
        // showOff.
        animator.addListener(new SwitchAnimationEndListener(state));
    }

    private class SwitchAnimationEndListener extends AnimatorListenerAdapter {
        private int state;

        public SwitchAnimationEndListener(int state) {
            this.state = state;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (state == 1) {
                showOn();
            } else {
                showOff();
            }
        }
    }

    /**
     * 关闭开关
     */
    final void showOff() {
        slideView.setImageResource(R.drawable.bg_danmu_press);
        backView.setImageResource(R.drawable.bg_danmu_off);
        // The listener is called before checkState and isFirst are updated, so getCheck inside the
        // callback still returns the previous state.
        if (checkChangeListener != null) {
            checkChangeListener.onCheckChanged(0, isFirst);
        }
        checkState = 0;
        isFirst = false;
    }

    /**
     * 开启开关
     */
    final void showOn() {
        slideView.setImageResource(R.drawable.bg_danmu_normal);
        backView.setImageResource(R.drawable.bg_danmu_on);
        if (checkChangeListener != null) {
            Logger.info(TAG, "isFirst3:" + isFirst);
            // The listener is called before checkState becomes 1, so getCheck inside the callback
            // still returns the previous state.
            checkChangeListener.onCheckChanged(1, isFirst);
        }
        checkState = 1;
        isFirst = false;
    }

    public interface CheckChangeListener {
        /**
         * isChecked is 0 for off and 1 for on; isFirst is true only on the very first notification
         * from this button.
         */
        void onCheckChanged(int isChecked,boolean isFirst);
    }

    /**
     * 解析具体的点击事件
     */
    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Logger.info(TAG, "onSingleTapUp");
            // The click goes to onClick through the track's listener, so a tap anywhere toggles
            // like a tap on the track.
            backView.performClick();
            return super.onSingleTapUp(e);
        }
    }
}
