// Stand-in for the Tencent qcload player SDK: the player frame. This build has no decoder, so it plays
// nothing: it shows that the video cannot be played, and its full-screen button calls the toggle handler.
package com.tencent.qcload.playersdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoRootFrame extends FrameLayout {
    private final TextView stateView;
    private final List<VideoInfo> playList = new ArrayList<VideoInfo>();
    private d toggleFullScreenHandler;

    public VideoRootFrame(Context context) {
        this(context, null);
    }

    public VideoRootFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        stateView = new TextView(context);
        stateView.setTextColor(Color.WHITE);
        stateView.setGravity(Gravity.CENTER);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView fullScreen = new TextView(context);
        fullScreen.setText("Full screen");
        fullScreen.setTextColor(Color.WHITE);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        fullScreen.setPadding(pad, pad, pad, pad);
        fullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggleFullScreenHandler != null) toggleFullScreenHandler.a();
            }
        });
        addView(fullScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void play(List<VideoInfo> videos) {
        playList.clear();
        playList.addAll(videos);
        resume();
    }

    /** Plays on (after a pause): there is still nothing that can play. */
    public void resume() {
        // Only shows text naming the first video; the qcload player would decode and play it.
        stateView.setText(playList.isEmpty() ? "" : "Cannot play " + playList.get(0).url);
    }

    /**
     * Empty in this stub; the player would stop playback.
     */
    public void pause() {
    }

    public void release() {
        playList.clear();
        stateView.setText("");
    }

    public void setToggleFullScreenHandler(d handler) {
        toggleFullScreenHandler = handler;
    }
}
