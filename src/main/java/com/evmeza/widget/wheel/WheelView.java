/*
 * Vertical picker on LinearLayout: rebuildItems lays out visibleItems equal-weight rows centred on
 * currentItem, each taken from the WheelTextAdapter. Every setter that changes the adapter, the
 * row count, cyclic mode or the current item calls rebuildItems, and the adapter's
 * notifyDataChanged reaches it through dataObserver. Drags build up in dragDistance and move the
 * current item one step per row height. A short tap away from the centre jumps by the number of
 * rows between the tap and the centre. dispatchDraw paints the foreground over the centre row and
 * fading shadows over the rows above and below it.
 */
package com.evmeza.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：显示 visibleItems 个条目，中间一个为当前项。上下拖动每滑过一个条目高度
 * 当前项就移动一位（cyclic 时首尾相接），当前项变化时回调 OnWheelChangedListener。
 */
public class WheelView extends LinearLayout {

    private WheelTextAdapter viewAdapter;
    /**
     * The centre row is visibleItems / 2, so with the default of 5 the current item sits in row 2
     * (counting from 0).
     */
    private int visibleItems = 5;
    /**
     * Changed only by setCurrentItem, which keeps a new value within [0, count).
     */
    private int currentItem = 0;
    private boolean cyclic;
    private boolean drawShadows = true;
    private Drawable foreground;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    /**
     * lastY is the previous event's y, dragDistance is the movement not yet turned into steps, and
     * downY is where the gesture began, used for tap detection.
     */
    private float lastY;
    private float dragDistance;
    private float downY;
    /**
     * Registered with the adapter so that notifyDataChanged rebuilds the rows.
     */
    private final Runnable dataObserver = new Runnable() {
        @Override
        public void run() {
            rebuildItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        // Both gradients use the same colours, with the bottom one running upward, so each is
        // strongest at the outer edge of the wheel.
        int[] colors = {0xFF111111, 0x00AAAAAA, 0x00AAAAAA};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
    }

    public void setViewAdapter(WheelTextAdapter adapter) {
        // Unregisters from the previous adapter first, so its later notifications no longer
        // rebuild this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (adapter != null) {
            adapter.registerObserver(dataObserver);
        }
        // currentItem is left unchanged when the adapter is swapped.
        rebuildItems();
    }

    public void setVisibleItems(int count) {
        this.visibleItems = count;
        rebuildItems();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuildItems();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    /** 盖在条目上的前景（如选中框） */
    public void setWheelForeground(int resource) {
        foreground = getResources().getDrawable(resource);
        invalidate();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** 超出范围时，cyclic 则取模，否则取最近的一端 */
    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (cyclic) {
                // Adding count before the second modulo undoes Java's negative remainder. With 10
                // items, -1 becomes 9 and 12 becomes 2; without cyclic, the next branch clamps
                // these to 0 and 9.
                index = ((index % count) + count) % count;
            } else {
                index = Math.max(0, Math.min(count - 1, index));
            }
        }
        // Listeners fire only on a real change, so pushing past an end of a non-cyclic wheel gives
        // no callback.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuildItems();
            // Iterates over a copy, so a listener may add listeners during the callback.
            for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                l.onChanged(this, old, index);
            }
        }
    }

    /** 以当前项为中心重新摆放可见条目；非 cyclic 时越界的位置留空 */
    private void rebuildItems() {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        int half = visibleItems / 2;
        // The current children are kept and handed back as convertView by row position, so rows
        // are reused rather than inflated again.
        List<View> old = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViews();
        // With no items the wheel stays empty, and onTouchEvent then ignores touches.
        if (count == 0) {
            return;
        }
        for (int i = 0; i < visibleItems; i++) {
            // Row i shows currentItem - half + i. With 5 rows and current 0, the rows show -2 to
            // 2.
            int index = currentItem - half + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            }
            View convert = i < old.size() ? old.get(i) : null;
            // An out-of-range index is clamped only to fetch some valid row view; the next line
            // hides that row.
            View item = viewAdapter.getItem(Math.max(0, Math.min(count - 1, index)), convert, this);
            // INVISIBLE rather than GONE keeps the row's weight, so the current item stays in the
            // centre row.
            item.setVisibility(index >= 0 && index < count ? VISIBLE : INVISIBLE);
            // Zero height with equal weight splits the wheel's height evenly, matching the height
            // / visibleItems that touch handling and drawing use.
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every event away from the rows, so all gestures reach onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getChildCount() == 0) {
            return false;
        }
        // Both max(1, ...) calls prevent division by zero and a zero step when the view has no
        // height or visibleItems is 0.
        int itemHeight = Math.max(1, getHeight() / Math.max(1, visibleItems));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragDistance = 0;
                downY = event.getY();
                // Stops parents such as a scrolling list from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragDistance += event.getY() - lastY;
                lastY = event.getY();
                // 手指下移显示前面的条目
                while (Math.abs(dragDistance) >= itemHeight) {
                    int step = dragDistance > 0 ? -1 : 1;
                    // Each step removes one row height and keeps the remainder. For example, with
                    // itemHeight 40 a drag of +95 gives two steps of -1, with 15 left over.
                    dragDistance += step * itemHeight;
                    setCurrentItem(currentItem + step);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // 轻点上半部或下半部时移动一位
                if (Math.abs(event.getY() - downY) < itemHeight / 4f) {
                    // The row under the finger minus the centre row. With 5 rows of 40px, a tap at
                    // y=170 lands in row 4, giving 4 - 2 = +2. A tap counts only if the finger
                    // moved less than a quarter of a row.
                    int tapped = (int) (event.getY() / itemHeight) - visibleItems / 2;
                    if (tapped != 0) {
                        setCurrentItem(currentItem + tapped);
                    }
                }
                dragDistance = 0;
                return true;
            default:
                // Cancel and other actions drop any partial drag.
                dragDistance = 0;
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the foreground and shadows sit on top of the rows.
        super.dispatchDraw(canvas);
        int itemHeight = getHeight() / Math.max(1, visibleItems);
        // This is the top of the middle row. A height of 200 with 5 rows gives rows of 40 and a
        // center of 80.
        int center = itemHeight * (visibleItems / 2);
        if (foreground != null) {
            foreground.setBounds(0, center, getWidth(), center + itemHeight);
            foreground.draw(canvas);
        }
        if (drawShadows) {
            topShadow.setBounds(0, 0, getWidth(), center);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, center + itemHeight, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }
}
