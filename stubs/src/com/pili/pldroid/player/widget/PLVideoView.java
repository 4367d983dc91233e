// Stand-in for PLDroidPlayer (Pili): the video view. This build has no decoder and reaches no stream
// server, so a path set with setVideoPath never plays: the view reports, on the main looper, that the
// stream could not be opened (error listener, PLMediaPlayer.ERROR_CODE_IO_ERROR) and stays not playing.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoView extends FrameLayout implements PLMediaPlayer {
    private final SurfaceView surfaceView;
    private AVOptions options;
    private String videoPath;
    private int displayAspectRatio;
    private PLMediaPlayer.OnCompletionListener onCompletionListener;
    private PLMediaPlayer.OnErrorListener onErrorListener;
    private PLMediaPlayer.OnInfoListener onInfoListener;
    private PLMediaPlayer.OnPreparedListener onPreparedListener;
    private PLMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;

    private final Runnable openFailed = new Runnable() {
        @Override
        public void run() {
            if (onErrorListener != null) onErrorListener.onError(PLVideoView.this, ERROR_CODE_IO_ERROR);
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

    public void setAVOptions(AVOptions avOptions) {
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

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLMediaPlayer.OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public View getSurfaceView() {
        return surfaceView;
    }

    /** Nothing ever plays. */
    public boolean isPlaying() {
        return false;
    }

    public void pause() {
    }

    /** Starting needs an opened stream; without one it fails like opening does. */
    public void start() {
        if (videoPath != null) {
            removeCallbacks(openFailed);
            post(openFailed);
        }
    }

    public void stopPlayback() {
        removeCallbacks(openFailed);
        videoPath = null;
    }
}
