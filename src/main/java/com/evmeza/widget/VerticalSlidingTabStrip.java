/*
 * Vertical tab bar inside a ScrollView: one vertical LinearLayout holds a Button per adapter
 * title, each tabHeight pixels tall. Selecting a tab, by click or setCurrentItem, restyles the
 * buttons and animates indicatorTop toward currentItem * tabHeight; each frame redraws, and onDraw
 * paints a highlight band with a narrow left bar at that offset. When the animation ends, the
 * strip scrolls the current tab into view. An adapter must be set before tabs exist.
 */
package com.evmeza.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belranix.shengsheng.R;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * 竖直排列、带左侧指示条的tab栏
 */
public class VerticalSlidingTabStrip extends ScrollView {

    private Context context;
    private LinearLayout tabContainer;

    private SlidingTabStripAdapter adapter;
    int currentItem = 0;
    private int tabCount;

    // tab的高度
    private int tabHeight = 44;

    // 左侧指示条的宽度
    private int indicatorWidth = 3;

    // ========== 画笔 =======================================
    private Paint indicatorPaint;
    private Paint backgroundPaint;

    private int indicatorColor = 0xFFFFCF4E;
    private int backgroundColor = 0xFFFFFFFF;
    private ColorStateList tabTextColor;
    // 字体大小
    private float textSize = 12;
    private int tabPadding = 20;
    /**
     * Computed from the dip defaults before init scales them: (44 - 20) / 2 = 12 dip, later
     * converted to pixels.
     */
    private int topPadding = (tabHeight - tabPadding) / 2;// 只适合单行
    /**
     * Pixel offset of the highlight from the content top; starts at 0 and is rewritten on each
     * animation frame.
     */
    int indicatorTop;
    /**
     * Viewport size from onSizeChanged; height bounds the visible range in scrollToCurrentTab.
     */
    private int height;
    private int width;
    /**
     * Created on the first selection and then reused, so its two listeners are attached once.
     */
    private ValueAnimator animator;

    public VerticalSlidingTabStrip(Context context) {
        this(context, null);
    }

    public VerticalSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSlidingTabStrip(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.VERTICAL);
        addView(tabContainer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        init();
    }

    private void init() {
        // Stretches the tab container to the viewport height when the tabs do not fill it.
        setFillViewport(true);
        setWillNotDraw(false);// 使ViewGroup调用onDraw
        DisplayMetrics dm = getResources().getDisplayMetrics();
        tabTextColor = getResources().getColorStateList(R.color.btn_slidling_tab);
        // Converts the dip defaults to pixels once, so tabHeight is in pixels from here on; at
        // density 2.0, 44 dip becomes 88 px.
        tabHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabHeight, dm);
        indicatorWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorWidth, dm);
        topPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topPadding, dm);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Style.FILL);
        indicatorPaint.setColor(indicatorColor);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Style.FILL);
        backgroundPaint.setColor(backgroundColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both rectangles are in content coordinates, so they scroll with the tabs, and onDraw
        // runs before the children draw, so button text paints over the band.
        canvas.drawRect(0, indicatorTop, width, indicatorTop + tabHeight, backgroundPaint);
        canvas.drawRect(0, indicatorTop, indicatorWidth, indicatorTop + tabHeight,
                indicatorPaint);
    }

    OnTabClickListener onTabClickListener;

    public interface OnTabClickListener {
        void onTabClick(View v, int position);
    }

    public void setOnTabClickListener(OnTabClickListener l) {
        this.onTabClickListener = l;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Ignored until an adapter with at least one tab is set. Reselecting the current tab returns
     * early; out-of-range values are clamped, so 7 with 5 tabs selects 4 and -2 selects 0.
     */
    public void setCurrentItem(int position) {
        // check if the position is in the range of the titles
        if (adapter != null && adapter.getCount() > 0) {
            if (currentItem == position) {
                return;
            }
            if (position < 0) {
                position = 0;
            } else if (position >= adapter.getCount()) {
                position = adapter.getCount() - 1;
            }

            currentItem = position;
            tabCount = adapter.getCount();
            TextView tab;
            // Casts each child, so the container must hold one tab per adapter item, as built by
            // populateTabs.
            for (int i = 0; i < tabCount; i++) {
                tab = (TextView) tabContainer.getChildAt(i);
                if (position == i) {
                    tab.setSelected(true);
                    tab.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    tab.setSelected(false);
                    tab.setTypeface(null);
                }
            }

            animateIndicator();
        }
    }

    public void setSlidingTabStripAdapter(SlidingTabStripAdapter adapter) {
        if (adapter == null) {
            throw new NullPointerException("SlidingTabStripAdapter is null");
        } else {
            this.adapter = adapter;
        }
        populateTabs();
    }

    /**
     * Rebuilds every tab button from the adapter, which must already be set; the first tab is
     * styled selected and bold.
     */
    public void populateTabs() {
        tabContainer.removeAllViews();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            View tab = createTabView(adapter.getTitle(i), i);
            if (i == 0) {
                tab.setSelected(true);
                ((TextView) tab).setTypeface(Typeface.DEFAULT_BOLD);
            }
            tabContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, tabHeight));
        }
        // 动态添加tab页后调整指示条的位置
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        animateIndicator();// 重新加载了所有的子view后，再调用，否则位置错误
                        // Removed after its first call so later layout passes do not restart the
                        // animation.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    private View createTabView(String text, int position) {
        // The null background lets the band drawn in onDraw show through, and setSelected switches
        // the color through the tabTextColor state list.
        Button tab = new Button(context);
        tab.setText(text);
        tab.setTextSize(textSize);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(tabTextColor);
        tab.setBackgroundDrawable(null);
        tab.setSingleLine();
        tab.setOnClickListener(new TabClickListener(this, position));
        return tab;
    }

    private void animateIndicator() {
        if (this.animator == null) {
            // Animates from the indicator's current position, so a selection made mid-animation
            // continues from there; moving from 0 to tab 3 with 88 px tabs runs 0 to 264 over 200
            // ms.
            this.animator = ValueAnimator
                    .ofInt(indicatorTop, currentItem * tabHeight);
            this.animator.setDuration(200);
            this.animator.addUpdateListener(new TabScrollUpdateListener(this));
            this.animator.addListener(new TabScrollEndListener(this));
        } else {
            // Replaces the range on the existing animator; start restarts it even if a previous
            // run is still in progress.
            animator.setIntValues(indicatorTop, currentItem * tabHeight);
        }
        animator.start();
    }

    /**
     * Scrolls the smallest distance that brings the current tab into view: down by the overhang
     * when its bottom is below the viewport, or up to align its top; with scrollY 0, height 300
     * and bottom 352 it scrolls by 52.
     */
    final void scrollToCurrentTab() {
        try {
            final int scrollY = this.getScrollY();
            final View currentTabView = tabContainer.getChildAt(currentItem);
            final int currentTabBottom = currentTabView.getBottom();
            final int currentTabTop = currentTabView.getTop();
            if (currentTabBottom > scrollY + height) {
                this.scrollBy(0, currentTabBottom - (scrollY + height));
            } else if (currentTabTop < scrollY) {
                this.scrollTo(0, currentTabTop);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 不支持普通点击监听，请使用 setOnTabClickListener
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        throw new RuntimeException(
                "Don't call setOnClickListener for VerticalSlidingTabStrip. "
                        + "You probably want setOnTabClickListener instead");
    }
}
