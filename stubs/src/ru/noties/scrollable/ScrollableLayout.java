// Stand-in for Scrollable (ru.noties): a FrameLayout whose content (a header over a sticky view and a
// scrolling list) scrolls up by at most maxScrollY, after which the inner list takes the scroll.
// Without setMaxScrollY the limit is the top of the draggable view. A vertical drag moves the layout
// while it can go that way: up until the limit, down while the inner content (asked through the
// CanScrollVerticallyDelegate) is at its start. A drag that starts on the draggable view always moves it.
package ru.noties.scrollable;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ScrollableLayout extends FrameLayout {
    private int maxScrollY;
    private View draggableView;
    private CanScrollVerticallyDelegate canScrollVerticallyDelegate;
    private OnScrollChangedListener onScrollChangedListener;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean downOnDraggable;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMaxScrollY(int maxY) {
        maxScrollY = maxY;
        requestLayout();
    }

    public void setDraggableView(View view) {
        draggableView = view;
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        canScrollVerticallyDelegate = delegate;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }

    private int limit() {
        if (maxScrollY > 0 || draggableView == null) return maxScrollY;
        int top = 0;
        View view = draggableView;
        while (view != null && view != this) {
            top += view.getTop();
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view == this ? top : 0;
    }

    @Override
    public void scrollTo(int x, int y) {
        int max = limit();
        super.scrollTo(x, Math.max(0, Math.min(y, max)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) onScrollChangedListener.onScrollChanged(t, oldt, limit());
    }

    /** The content is made taller by the scroll limit, so it still fills the layout when scrolled up. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int max = maxScrollY;
        if (max <= 0) return;
        int height = getMeasuredHeight() + max;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), child.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    private boolean innerCanScrollUp() {
        return canScrollVerticallyDelegate != null && canScrollVerticallyDelegate.canScrollVertically(-1);
    }

    private boolean takes(float dy) {
        if (downOnDraggable) return true;
        if (dy < 0) return getScrollY() < limit();
        return getScrollY() > 0 && !innerCanScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                downOnDraggable = false;
                if (draggableView != null && draggableView.isShown()) {
                    Rect rect = new Rect();
                    draggableView.getGlobalVisibleRect(rect);
                    downOnDraggable = rect.contains((int) ev.getRawX(), (int) ev.getRawY());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && takes(dy)) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                scrollTo(0, getScrollY() - (int) dy);
                return true;
            // Lifting the finger only ends the drag here, so the scroll stops where it is; the
            // library's ScrollableLayout flings the scroll on from the release speed.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
