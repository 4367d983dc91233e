// Stand-in for PLDroidPlayer (Pili): the video view. This build has no decoder and reaches no stream
// server, so a path set with setVideoPath never plays: the view reports, on the main looper, that the
// stream could not be opened (error listener, c.ERROR_CODE_IO_ERROR) and stays not playing.
// Obfuscated names kept for the callers: c() = pause, d() = start, e() = stopPlayback.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.a_2;
import com.pili.pldroid.player.c;

public class PLVideoView extends FrameLayout implements c {
    private final SurfaceView surfaceView;
    private a_2 options;
    private String videoPath;
    private int displayAspectRatio;
    private c.b_2 onCompletionListener;
    private c.c_2 onErrorListener;
    private c.d onInfoListener;
    private c.e onPreparedListener;
    private c.g onVideoSizeChangedListener;

    private final Runnable openFailed = new Runnable() {
        @Override
        public void run() {
            if (onErrorListener != null) onErrorListener.a(PLVideoView.this, ERROR_CODE_IO_ERROR);
        }
    };

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAVOptions(a_2 avOptions) {
        options = avOptions;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        removeCallbacks(openFailed);
        post(openFailed);
    }

    public void setDisplayAspectRatio(int ratio) {
        displayAspectRatio = ratio;
    }

    public void setOnCompletionListener(c.b_2 listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(c.c_2 listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(c.d listener) {
        onInfoListener = listener;
    }

    public void setOnPreparedListener(c.e listener) {
        onPreparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(c.g listener) {
        onVideoSizeChangedListener = listener;
    }

    public View getSurfaceView() {
        return surfaceView;
    }

    /** Nothing ever plays. */
    public boolean isPlaying() {
        return false;
    }

    public void c() {
    }

    /** Starting needs an opened stream; without one it fails like opening does. */
    public void d() {
        if (videoPath != null) {
            removeCallbacks(openFailed);
            post(openFailed);
        }
    }

    public void e() {
        removeCallbacks(openFailed);
        videoPath = null;
    }
}
