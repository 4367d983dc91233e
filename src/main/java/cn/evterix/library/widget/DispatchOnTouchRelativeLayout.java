/*
 * Lets an outside listener see each ACTION_DOWN before the layout dispatches it, and stop it from
 * reaching the children. Only the down event is offered to the listener. Moves, ups and all events
 * while no listener is set go through RelativeLayout's normal dispatch.
 */
package cn.evterix.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 按下事件先交给 OnDispatchTouchListener；监听器返回 true 时这次按下被消费，不再分发给子 View
 */
public class DispatchOnTouchRelativeLayout extends RelativeLayout {

    public interface OnDispatchTouchListener {
        boolean onDispatchTouch(MotionEvent event);
    }

    /**
     * Null means no pre-check, and every event is dispatched normally.
     */
    private OnDispatchTouchListener onDispatchTouchListener;

    public DispatchOnTouchRelativeLayout(Context context) {
        super(context);
    }

    public DispatchOnTouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchOnTouchRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDispatchTouchListener(OnDispatchTouchListener listener) {
        this.onDispatchTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is compared without masking, which is enough for ACTION_DOWN because the first
        // pointer's down carries no pointer index bits. Secondary pointer downs are not offered to
        // the listener.
        if (onDispatchTouchListener != null && ev.getAction() == MotionEvent.ACTION_DOWN
                && onDispatchTouchListener.onDispatchTouch(ev)) {
            // Returning true claims the down without calling super, so no child gets it. Later
            // events of the same gesture still reach super.dispatchTouchEvent.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
