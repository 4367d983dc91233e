/*
 * Shows the broadcaster's connection state as one line of colored text with an optional left icon.
 * setState applies a State only when it differs from the current one, and the READY state fades
 * the view out after two seconds.
 */
package com.belranix.shengsheng.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.shengsheng.R;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.ViewUtils;

public class LiveHostNetwrokStateView extends TextView {
    /**
     * null until the first setState, so the first call with a state always applies it.
     */
    private State state = null;

    public LiveHostNetwrokStateView(Context context) {
        this(context, null);
    }

    public LiveHostNetwrokStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveHostNetwrokStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextSize(12);
        setShadowLayer(2f, 1, 2f, Color.BLACK);
        setCompoundDrawablePadding(DensityUtils.dip2px(context, 6));
    }
    public void setState(State state) {
        // Repeating the same state does nothing, so a running READY fade is neither restarted nor
        // cancelled. The state must be non-null, because its fields are read right after.
        if(state != this.state) {
            this.state = state;
            // Cancels any fade still running and restores full opacity, so a new state shows at
            // once even mid-fade.
            animate().cancel();
            setAlpha(1);
            ViewUtils.setVisible(this,true);
            // A drawable id of 0 sets no icon, so only DISCONNECTED shows one.
            setCompoundDrawablesWithIntrinsicBounds(this.state.stateId, 0, 0, 0);
            setText(this.state.content);
            setTextColor(this.state.textColor);
            if(this.state == State.READY) {
                // Alpha goes to 0 after a 2000 ms delay, with NetworkStateAnimListener attached to
                // that animation.
                animate().alpha(0).setListener(new NetworkStateAnimListener(this)).setStartDelay(2000);
            }
        }
    }
    /**
     * Each state carries a left-icon drawable id (0 for none), its message and an ARGB text color.
     */
    public enum State {
        DISCONNECTED(R.drawable.ic_live_host_netwrok_disconnect,"网络断开，联网后将恢复直播",0xFFFFC000),
        CONNECTING(0,"正在链接直播服务器",0xFFE4FF00),
        READY(0,"直播已准备就绪，可以直播啦^_^",0xFF00E05F),
        PAUSE(0,"主播暂时离开,马上回来",0xFFFFC000);
        private int stateId;
        private String content;
        private int textColor;
        State(int resId, String content,int textColor) {
            this.stateId = resId;
            this.content = content;
            this.textColor = textColor;
        }

        public int getStateId() {
            return stateId;
        }

        public String getContent() {
            return content;
        }

        public int getTextColor() {
            return textColor;
        }
    }
}
