// Stand-in for PLDroidPlayer (Pili): the media player with its listener interfaces.
package com.pili.pldroid.player;

public interface PLMediaPlayer {
    /** Error code reported when a stream cannot be opened. */
    int ERROR_CODE_IO_ERROR = -5;

    interface OnCompletionListener {
        void onCompletion(PLMediaPlayer player);
    }

    interface OnErrorListener {
        boolean onError(PLMediaPlayer player, int errorCode);
    }

    interface OnInfoListener {
        boolean onInfo(PLMediaPlayer player, int what, int extra);
    }

    interface OnPreparedListener {
        void onPrepared(PLMediaPlayer player);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PLMediaPlayer player, int width, int height);
    }
}
