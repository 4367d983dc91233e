/*
 * Shows one page of a beauty-shoppers image pager and toggles its audio clip. The host must call
 * setImageInfo and setIndexText before the view is created, because onCreateView reads them once.
 * The player and the pending countdown task belong to the host activity; this fragment keeps only
 * a reference to the player and a playing flag, and stopPlay puts the label back to the full
 * length.
 */
package com.belranix.shengsheng.forum.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.forum.BeautyShoppersActivity;
import com.belranix.shengsheng.forum.model.BeautyShoppersImageInfo;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

/**
 * 美购详情中的一张图片，带页码、标题，以及可选的语音讲解。语音由宿主 BeautyShoppersActivity 的
 * MediaPlayer 播放；播放时每 500 ms 由 CountdownTask 刷新剩余秒数。
 */
public class BeautyShoppersImageFragment extends XjbBaseFragment {

    private BeautyShoppersImageInfo imageInfo;
    private String indexText;

    RelativeLayout pictureLayout;
    BaseDraweeView pictureView;
    private View audioLayout;
    AudioCountdownView countdownView;
    /**
     * 语音的总秒数
     */
    int totalSeconds;
    /**
     * The host's shared MediaPlayer, fetched in startPlay; stopPlay resets it only while this
     * fragment's playing flag is set.
     */
    MediaPlayer player;
    private boolean playing;

    public static BeautyShoppersImageFragment newInstance() {
        return new BeautyShoppersImageFragment();
    }

    public void setImageInfo(BeautyShoppersImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setIndexText(String indexText) {
        this.indexText = indexText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_beauty_shoppers_image, container, false);
        pictureLayout = (RelativeLayout) rootView.findViewById(R.id.relPicture);
        pictureView = (BaseDraweeView) rootView.findViewById(R.id.imgPicture);
        TextView indexView = (TextView) rootView.findViewById(R.id.tvImageIndex);
        TextView titleView = (TextView) rootView.findViewById(R.id.tvImageTitle);
        audioLayout = rootView.findViewById(R.id.linearAudio);
        countdownView = new AudioCountdownView(getActivity());
        ((FrameLayout) rootView.findViewById(R.id.frameCountdown)).addView(countdownView);

        indexView.setText(indexText);
        // Without imageInfo the picture and title stay empty, and the audio control is hidden and
        // gets no listener.
        if (imageInfo != null) {
            pictureView.setImageFromUrl(imageInfo.getPicUrl());
            titleView.setText(imageInfo.getTitle());
            totalSeconds = imageInfo.getDuration();
            // The label starts at the full length: a duration of 15 shows 15" before any playback.
            countdownView.seconds = totalSeconds;
            countdownView.refresh();
            // TextUtils.isEmpty is true for both null and empty, so either hides the audio row;
            // the listener is still set, but a hidden view gets no taps.
            audioLayout.setVisibility(TextUtils.isEmpty(imageInfo.getAudio()) ? View.GONE : View.VISIBLE);
            audioLayout.setOnClickListener(this);
        } else {
            audioLayout.setVisibility(View.GONE);
        }
        pictureView.getViewTreeObserver().addOnGlobalLayoutListener(new BeautyShoppersLayoutListener(this));
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the audio row is handled here; each tap flips between start and stop according to
        // the playing flag.
        if (v == audioLayout) {
            if (playing) {
                stopPlay();
            } else {
                startPlay();
            }
        }
    }

    private void startPlay() {
        // Outside BeautyShoppersActivity, or with no imageInfo, nothing plays and playing stays
        // false.
        if (!(getActivity() instanceof BeautyShoppersActivity) || imageInfo == null) {
            return;
        }
        BeautyShoppersActivity activity = (BeautyShoppersActivity) getActivity();
        player = activity.getMediaPlayer();
        activity.playAudio(imageInfo.getAudio());
        // playing is set only after playAudio is called, and the countdown task is registered
        // last.
        playing = true;
        activity.setPendingTask(new CountdownTask(this));
    }

    /**
     * Called by CountdownTask with the seconds left: goes on every 500 ms while some remain and
     * stops at 0.
     */
    final void updateCountdown(int seconds) {
        // Reaching 0 or less ends playback the same way a tap does, which also puts the label back
        // to totalSeconds.
        if (seconds <= 0) {
            stopPlay();
            return;
        }
        countdownView.seconds = seconds;
        countdownView.refresh();
        // Posting the task again is what keeps the countdown going; without it the label would
        // stop at the current value.
        if (getActivity() instanceof BeautyShoppersActivity) {
            ((BeautyShoppersActivity) getActivity()).postPendingTask();
        }
    }

    public void stopPlay() {
        // The pending task is cancelled first, so no later updateCountdown call runs after the
        // reset.
        if (getActivity() instanceof BeautyShoppersActivity) {
            ((BeautyShoppersActivity) getActivity()).cancelPendingTask();
        }
        if (playing && player != null) {
            player.reset();
        }
        playing = false;
        // countdownView is null before onCreateView, and stopPlay is public, so it can be called
        // before the view exists.
        if (countdownView != null) {
            countdownView.seconds = totalSeconds;
            countdownView.refresh();
        }
    }

    /**
     * 语音剩余秒数
     */
    static class AudioCountdownView extends TextView {
        int seconds;

        AudioCountdownView(Context context) {
            super(context);
        }

        void refresh() {
            // Appends a double quote mark as the seconds sign, so 8 becomes 8".
            setText(seconds + "\"");
        }
    }
}
