/*
 * A horizontally scrolling tab bar bound to a ViewPager. setViewPager attaches an internal page
 * listener and builds one TextView per page into a single horizontal container. Page-scroll
 * callbacks update the current position and fraction, which scroll the bar and drive an indicator
 * redrawn in onDraw between two tabs. Page selection restyles the text of the selected tab. Each
 * callback is forwarded to an optional delegate listener after this view's own handling. Style
 * setters either redraw or reapply tab styles; setShouldExpand rebuilds the tabs.
 */
package com.evmeza.multinestlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 跟随 ViewPager 的横向 tab 栏：每页一个文字 tab（取 PagerAdapter.getPageTitle），
 * 选中的 tab 用选中色，底部有跟随滑动的指示条与一条底线，tab 之间有分隔线。
 */
public class PagerSlidingTabStripWithTextSize extends HorizontalScrollView {

    /**
     * The only child of the scroll view; tab i is always child i, and onDraw and scrollToChild
     * index by that.
     */
    private final LinearLayout tabsContainer;
    private final PageListener pageListener = new PageListener();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;

    private int tabCount;
    /**
     * Page the indicator starts from and the fraction toward the next page, taken from
     * onPageScrolled; these differ from selectedPosition, which only sets text style.
     */
    private int currentPosition = 0;
    private int selectedPosition = 0;
    private float currentPositionOffset = 0f;
    /**
     * Remembers the last requested scroll so an unchanged target does not call scrollTo again.
     */
    private int lastScrollX = 0;

    private final Paint rectPaint;
    private final Paint dividerPaint;

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private boolean shouldExpand = false;
    private int scrollOffset;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    private int dividerWidth;
    private int lineBottomPadding = 0;
    private int tabTextSize;
    private int tabTextColor = 0xFF666666;
    private int selectedTabTextColor = 0xFF333333;
    private int tabBackgroundResId = 0;

    public PagerSlidingTabStripWithTextSize(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStripWithTextSize(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStripWithTextSize(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport stretches the container to at least the bar's width, which the
        // equal-weight layout of shouldExpand depends on.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; without this the indicator, underline and dividers
        // would not be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // Default sizes in dp, turned into pixels for this screen's density.
        scrollOffset = dp(52);
        indicatorHeight = dp(8);
        underlineHeight = dp(2);
        dividerPadding = dp(12);
        tabPadding = dp(24);
        dividerWidth = dp(1);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        // The pager is stored before the adapter check, so a failed call still leaves it set.
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Removing first keeps repeated setViewPager calls from registering the same listener
        // twice.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /** 按 ViewPager 的 adapter 重建所有 tab */
    public void notifyDataSetChanged() {
        // Requires setViewPager to have run; the pager and its adapter are read without a null
        // check.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTextTab(i, title == null ? "" : title.toString());
        }
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        updateTabStyles();
        // Posted so the scroll runs after layout, when the tabs' left edges are known; an unlaid
        // tab has left 0.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only moves the pager; the selected style comes back later through
                // onPageSelected.
                pager.setCurrentItem(position);
            }
        });
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        // Layout params are fixed when the tab is created, so shouldExpand only affects tabs built
        // after it is set.
        LinearLayout.LayoutParams lp = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, lp);
    }

    private void updateTabStyles() {
        // Walks tabCount children and assumes notifyDataSetChanged has built that many.
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (tabBackgroundResId != 0) {
                v.setBackgroundResource(tabBackgroundResId);
            } else {
                v.setBackgroundDrawable(null);
            }
            v.setPadding(tabPadding, 0, tabPadding, 0);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                boolean selected = i == selectedPosition;
                tab.setTextColor(selected ? selectedTabTextColor : tabTextColor);
                tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        // Guards against no tabs and against a position without a child, such as a stale page
        // index.
        if (tabCount == 0 || tabsContainer.getChildAt(position) == null) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Every target but the very first tab at offset 0 is pulled left by scrollOffset so the
        // current tab is not flush with the edge. For example, tab 3 with left 400 and a 52px
        // offset gives 348.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        // The indicator and underline sit lineBottomPadding above the bottom edge.
        final int height = getHeight() - lineBottomPadding;

        // 指示条：当前 tab 与下一个 tab 之间按滑动比例插值
        rectPaint.setColor(indicatorColor);
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Interpolates both edges by the scroll fraction. With offset 0.25, current left 0 and
        // next left 200, lineLeft becomes 50; the last tab has no next tab, so it is not blended.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        // 底线
        rectPaint.setColor(underlineColor);
        // Spans the container's width, not the view's, so it runs under tabs scrolled out of
        // sight.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // 分隔线
        dividerPaint.setColor(dividerColor);
        // One divider at the right edge of every tab but the last, inset by dividerPadding at top
        // and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View child = tabsContainer.getChildAt(position);
            if (child != null) {
                // Scroll offset follows the drag: halfway across a 120px tab adds 60px.
                scrollToChild(position, (int) (positionOffset * child.getWidth()));
            }
            // Redraws so the indicator moves with the fraction just stored.
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once the pager settles, snaps the bar to the current page so any drift from
                // partial offsets is cleared.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only the text style changes here; indicator movement comes from onPageScrolled.
            setSelectedPosition(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    /** 以选中样式显示第 position 个 tab */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        // Values read only in onDraw just need a redraw.
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        // Resolves the colour from resources at call time; later theme changes are not tracked.
        this.indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        this.indicatorHeight = px;
        invalidate();
    }

    public void setUnderlineHeight(int px) {
        this.underlineHeight = px;
        invalidate();
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    /** 指示条与底线离底部的距离，px */
    public void setLineBottomPadding(int px) {
        this.lineBottomPadding = px;
        invalidate();
    }

    /** 为 true 时各 tab 平分宽度 */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Rebuilds existing tabs so their layout params pick up the new setting; before a pager is
        // attached, the next build uses it.
        if (pager != null) {
            notifyDataSetChanged();
        }
    }

    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
        // Reapplies to existing tabs; tabs built later get it from updateTabStyles in
        // notifyDataSetChanged.
        updateTabStyles();
    }

    public void setTabPaddingLeftRight(int px) {
        this.tabPadding = px;
        updateTabStyles();
    }

    /** 文字大小，px */
    public void setTextSize(int px) {
        this.tabTextSize = px;
        // Applied as a pixel size, not sp, so the caller's value is not scaled again.
        updateTabStyles();
    }

    public void setTextColor(int color) {
        this.tabTextColor = color;
        updateTabStyles();
    }

    public void setSelectedTextColor(int color) {
        this.selectedTabTextColor = color;
        updateTabStyles();
    }
}
