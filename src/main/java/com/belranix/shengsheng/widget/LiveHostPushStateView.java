/*
 * Shows the upload speed as text such as "0.0kb/s", colored by the StateLamp level the caller
 * passes.
 */
package com.belranix.shengsheng.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class LiveHostPushStateView extends TextView {
    public enum StateLamp {
        SLOW(0xFFFFC000),GENERAL(0xFFE4FF00),FAST(0xFF00E05F);
        int color;
        StateLamp(int color) {
            this.color = color;
        }

    }
    private StateLamp lamp;

    public LiveHostPushStateView(Context context) {
        this(context,null);
    }

    public LiveHostPushStateView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public LiveHostPushStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextSize(12);
        setTextColor(Color.WHITE);
        // lamp is still null here, so this call sets SLOW's color over the white set just above,
        // and the text to 0.0kb/s.
        updateSpeed(StateLamp.SLOW,"0.0");
    }

    public void updateSpeed(StateLamp lamp,String speed) {
        // The color changes only when the level changes, while the text is replaced on every call
        // with kb/s appended to the given string.
        if(this.lamp != lamp) {
            this.lamp = lamp;
            setTextColor(this.lamp.color);
        }
        setText(speed + "kb/s");
    }
}
