/*
 * Plays one post's audio through a single MediaPlayer tied to a list row holder, and keeps that
 * row's play button, seek bar and time text in step with playback. prepare loads a URL
 * asynchronously. onPrepared then starts playback and posts progressTask, a ProgressUpdater that
 * reposts itself every 500 ms and asks ProgressHandler to redraw the bar. play, pause, release and
 * onCompletion start or cancel that loop through the shared progressHandler. Updates touch the
 * seek bar only when its Integer tag equals the position this controller was built for. After
 * release or an error, mediaPlayer is null and the methods that check it do nothing.
 */
package com.belranix.shengsheng.forum.helper;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.SeekBar;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.adapter.PostAdapter;

import java.io.IOException;

import cn.evterix.lib.utils.Logger;

public class AudioPlayerController implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    PostAdapter.PostAudioHolder holder;

    public MediaPlayer mediaPlayer;

    /**
     * Adapter position this controller plays for; it is compared with the seek bar's tag so that a
     * recycled row showing another post is not updated.
     */
    int position;

    private String audioUrl;

    SeekBar seekBar;

    /**
     * Shared by play, pause, release, ProgressUpdater and StopProgressRunnable; removing
     * progressTask from it is what ends the 500 ms progress loop.
     */
    Handler progressHandler;

    public AudioPlayerController(PostAdapter.PostAudioHolder holder, int position) {
        this.holder = holder;
        this.seekBar = holder.seekBar;
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBarListener());
        }
        this.position = position;
        // If the MediaPlayer constructor throws, mediaPlayer stays null and the failure is only
        // logged, so later calls skip playback.
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
        } catch (Exception e) {
            Logger.logException("mediaPlayer", "error", e);
        }

        progressHandler = new ProgressHandler(this);
    }

    public boolean isPlayButtonSelected() {
        return holder.playButton.isSelected();
    }

    /**
     * Disabling the bar here means seeking only works again after onPrepared re-enables it.
     */
    public void resetPlayer() {
        setPlayButtonState(false);
        holder.seekBar.setSecondaryProgress(0);
        holder.seekBar.setProgress(0);
        holder.seekBar.setEnabled(false);
        holder.timeText.setText("");
    }

    public void setPlayButtonState(boolean isSelected) {
        holder.playButton.setSelected(isSelected);
        if (isSelected) {
            holder.playButton.setBackgroundResource(R.drawable.btn_play_audio_s);
        } else {
            holder.playButton.setBackgroundResource(R.drawable.btn_play_audio_p);
        }
    }

    /**
     * Acts only when not already playing, so a second call during playback adds no extra progress
     * loop.
     */
    public void play() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            setPlayButtonState(true);
            mediaPlayer.start();
            progressHandler.post(progressTask);
        }
    }

    /**
     * reset clears any earlier source before setDataSource; playback itself starts later in
     * onPrepared, not here. The button is shown as playing at once while buffering runs. Each of
     * the three exceptions is only printed.
     */
    public void prepare(String url) {
        this.audioUrl = url;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
                setPlayButtonState(true);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setPlayButtonState(false);
            progressHandler.removeCallbacks(progressTask);
        }
    }

    /**
     * Cancels the progress loop before stopping and releasing. Afterwards mediaPlayer is null, and
     * prepare also checks for null, so this controller cannot play again.
     */
    public void release() {
        if (mediaPlayer != null) {
            progressHandler.removeCallbacks(progressTask);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    // record the new seek position for seek bar change listener.
    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        /**
         * Target time in milliseconds, recomputed on each progress change and applied only when
         * the touch ends, so dragging does not seek repeatedly. Example: duration 200000 ms and
         * progress 25 of max 100 give 50000 ms.
         */
        int seekPosition;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mediaPlayer != null) {
                seekPosition = mediaPlayer.getDuration() * progress / seekBar.getMax();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(seekPosition);
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (seekBar != null) {
            seekBar.setEnabled(true);
        }
        // Starting here means playback begins as soon as the asynchronous prepare finishes.
        mp.start();
        progressHandler.post(progressTask);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        resetPlayer();
        if (player != null) {
            player.seekTo(0);
        }
        // The progress loop keeps reposting itself while mediaPlayer is non-null, so
        // StopProgressRunnable removes it one second later rather than at once.
        progressHandler.postDelayed(new StopProgressRunnable(this), 1000);
   }

    Runnable progressTask = new ProgressUpdater(this);

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if(seekBar != null){
            // The tag is unboxed from Integer, so the row must have set an Integer tag on its seek
            // bar.
            int tag = (Integer)seekBar.getTag();
            if (position == tag) {
                seekBar.setSecondaryProgress(percent);
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        return false;
    }

}
