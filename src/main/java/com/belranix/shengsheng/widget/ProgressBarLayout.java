/*
 * Overlay that shows a pulsing progress image and swallows every touch while it is shown. show
 * makes it visible and starts the scale pulse; hide stops the pulse first and then removes the
 * overlay from layout. The pulse animation is built on the first show and reused after that.
 */
package com.belranix.shengsheng.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;

public class ProgressBarLayout extends RelativeLayout {

    private View progressContainer;
    private ImageView progressImage;
    private TextView progressText;
    private ScaleAnimation pulseAnimation;

    public ProgressBarLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ProgressBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated without a parent and then added, so it gets this layout's default layout
        // params.
        progressContainer = View.inflate(context, R.layout.progress_bar_layout, null);
        progressImage = (ImageView) progressContainer.findViewById(R.id.imgProgress);
        progressText = (TextView) progressContainer.findViewById(R.id.tvProgress);
        addView(progressContainer);
    }

    /**
     * 显示进度条
     */
    public void show() {
        setVisibility(View.VISIBLE);
        startPulse();
    }

    /**
     * 隐藏进度条
     */
    public void hide() {
        stopPulse();
        setVisibility(View.GONE);
    }

    /**
     * 开始动画
     */
    private void startPulse() {

        if (pulseAnimation == null) {
            // Scales from 120% to 80% around the image centre. REVERSE repeat makes it swing back,
            // taking 500 ms each way.
            pulseAnimation = new ScaleAnimation(1.2f, 0.8f, 1.2f, 0.8f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            pulseAnimation.setRepeatCount(Animation.INFINITE);
            pulseAnimation.setRepeatMode(Animation.REVERSE);
            pulseAnimation.setDuration(500);

            pulseAnimation.setAnimationListener(new ProgressAnimationListener(this));
        }

        progressImage.startAnimation(pulseAnimation);
    }

    /**
     * 停止动画
     */
    private void stopPulse() {
        if (pulseAnimation != null) {
            // Detaches the animation from the image as well as cancelling it.
            progressImage.clearAnimation();
            pulseAnimation.cancel();
        }
    }

    /**
     * 拦截任何触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returns true without calling super, so neither the children nor the views underneath get
        // touch events while this view is visible.
        return true;
    }

}
