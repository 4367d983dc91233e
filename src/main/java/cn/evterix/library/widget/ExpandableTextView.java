/*
 * A TextView that folds long text to a line limit and toggles between folded and full height when
 * its control view is clicked. setText(text, states, position) reads the fold state for a list
 * position and arms a two-pass measure. onMeasure then uses the unlimited line count to decide
 * whether the control view is needed. onClick flips the state, writes it back into the shared
 * SparseBooleanArray so recycled list rows keep it, and animates the height through the listener
 * classes it attaches. setControlView must be called before text is set, or onMeasure skips the
 * line check.
 */
package cn.evterix.library.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

/**
 * 可展开/收起的文本。超过 maxCollapsedLines 行时收起显示并露出控制 View，点击控制 View
 * 以高度动画展开或收起。在列表中使用时，各位置的展开状态保存在外部的 SparseBooleanArray
 * 中（true 为已展开）。
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

    /** 默认收起时显示的行数 */
    private static final int DEFAULT_MAX_COLLAPSED_LINES = 4;
    /**
     * The length of the expand or collapse height animation, in milliseconds.
     */
    private static final long ANIMATION_DURATION = 300;

    /**
     * 状态切换后回调，child 为控制 View：onExpand 在收起后调用（此后可展开），
     * onCollapse 在展开后调用（此后可收起）。
     */
    public interface OnExpandListener {
        void onExpand(ExpandableTextView view, View child);

        void onCollapse(ExpandableTextView view, View child);
    }

    /** 收起时的最大行数；收起动画结束时恢复为此值 */
    int maxCollapsedLines = DEFAULT_MAX_COLLAPSED_LINES;
    /** 正在做展开/收起动画 */
    boolean animating;

    /**
     * True while folded. Defaults to true, and setText(text, states, position) overwrites it from
     * the states array.
     */
    private boolean collapsed = true;
    /**
     * Set by setText so that only the next onMeasure runs the line-count check. Plain measures
     * skip it.
     */
    private boolean relayout;
    private View controlView;
    private OnExpandListener onExpandListener;
    /**
     * Owned by the caller, usually a list adapter, and shared by every row. A row index missing
     * from it counts as collapsed.
     */
    private SparseBooleanArray expandedStates;
    private int position;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 点击后切换展开/收起的 View，文字不超过收起行数时隐藏 */
    public void setControlView(View view) {
        this.controlView = view;
        view.setOnClickListener(this);
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.onExpandListener = listener;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /** 按 states 中 position 的状态（缺省收起）显示文字 */
    public void setText(CharSequence text, SparseBooleanArray states, int position) {
        this.expandedStates = states;
        this.position = position;
        // states.get defaults to false, so a position never toggled starts collapsed. A null
        // states throws here.
        this.collapsed = !states.get(position, false);
        relayout = true;
        // Lifting any height cap left from an earlier animation keeps a recycled view from being
        // clipped to an old height.
        setMaxHeight(Integer.MAX_VALUE);
        setMaxLines(collapsed ? maxCollapsedLines : Integer.MAX_VALUE);
        setText(text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout || controlView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // 先不限行数量一次，决定是否需要控制 View
        setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text that fits, such as 3 lines with the limit at 4, hides the control view, and that
        // first measurement stands.
        if (getLineCount() <= maxCollapsedLines) {
            controlView.setVisibility(View.GONE);
            return;
        }
        controlView.setVisibility(View.VISIBLE);
        if (collapsed) {
            setMaxLines(maxCollapsedLines);
        }
        // Measures again, because the collapsed limit set just above changes the height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** 显示 lines 行所需的高度 */
    private int heightForLines(int lines) {
        // Clamping to the real line count means Integer.MAX_VALUE asks for the full text.
        // getLineTop(n) is the top of line n, which is the bottom of line n - 1. For 4 of 10
        // lines, that is the bottom of the fourth line.
        int count = Math.min(lines, getLineCount());
        // Before a text layout exists, the current height stands in for the text height.
        int textHeight = getLayout() == null ? getHeight() : getLayout().getLineTop(count);
        // Compound padding includes the padding and any compound drawables, so the result is a
        // full view height.
        return textHeight + getCompoundPaddingTop() + getCompoundPaddingBottom();
    }

    @Override
    public void onClick(View v) {
        // Ignored while an animation runs, and while the control view is hidden because the text
        // fits.
        if (animating || controlView == null || controlView.getVisibility() != View.VISIBLE) {
            return;
        }
        animating = true;
        collapsed = !collapsed;
        if (expandedStates != null) {
            // Stored as expanded, which is the inverse of collapsed, so the shared array keeps the
            // convention that true means expanded.
            expandedStates.put(position, !collapsed);
        }
        // Both animations start from the height the view has right now.
        int startHeight = getHeight();
        ValueAnimator animator;
        if (collapsed) {
            animator = ValueAnimator.ofInt(startHeight, heightForLines(maxCollapsedLines));
            animator.addUpdateListener(new CollapseHeightListener(this));
            animator.addListener(new CollapseAnimatorListener(this));
            if (onExpandListener != null) {
                // The listener is called as the animation starts, not when it ends.
                onExpandListener.onExpand(this, controlView);
            }
        } else {
            // The line limit is removed before measuring the target so the full text can be laid
            // out for the expanded height.
            setMaxLines(Integer.MAX_VALUE);
            animator = ValueAnimator.ofInt(startHeight, heightForLines(Integer.MAX_VALUE));
            animator.addUpdateListener(new ExpandHeightListener(this));
            animator.addListener(new ExpandAnimatorListener(this));
            if (onExpandListener != null) {
                onExpandListener.onCollapse(this, controlView);
            }
        }
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
    }
}
