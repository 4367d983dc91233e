/*
 * Plays one video in the Tencent player view, with the header hidden and swipe disabled. The video
 * arrives as a serializable PostVideoInfo extra, and the file type sent to the player is taken
 * from the URL's extension. Through EventBus the screen hears network changes. Losing the
 * connection pauses playback with a toast, and switching to mobile data pauses and asks whether to
 * go on. Playback also pauses in onPause, and in onDestroy the player is released and the bus
 * unregistered.
 */
package com.belranix.shengsheng.forum;

import android.os.Bundle;
import android.view.View;

import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.VideoInfo;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.forum.model.EventNetChangeInfo;
import com.belranix.shengsheng.forum.model.PostVideoInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放腾讯视频的界面
 */
public class PlayVideoTengXunActivity extends BaseActivity {

    VideoRootFrame player;
    private PostVideoInfo videoInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video_tengxun);
        hideHeadView();
        setSwipeEnable(false);

        // This registration is matched by the unregister in onDestroy. onEventMainThread receives
        // the events on the main thread.
        EventBus.getDefault().register(this);

        initPlayer();
        loadVideo();
    }

    private void initPlayer() {
        player = (VideoRootFrame) findViewById(R.id.player);
    }

    private void loadVideo() {
        videoInfo = (PostVideoInfo) getIntent().getSerializableExtra("intent_video_info");

        // With no extra, only a toast is shown. The player view was already found, so onPause and
        // onDestroy can still call it.
        if (videoInfo == null) {
            makeToast("无法播放此视频");
        } else {
            List<VideoInfo> videoInfoList = new ArrayList<VideoInfo>();
            // This local shadows the field of the same name, which is why the next lines read the
            // URL through this.videoInfo.
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.type = parseVideoType(this.videoInfo.getVideoUrl());
            videoInfo.url = this.videoInfo.getVideoUrl();

            videoInfoList.add(videoInfo);

            player.play(videoInfoList);
            player.setToggleFullScreenHandler(new VideoPlayerCallback(this));
        }
    }

    /**
     * 解析视频类型
     */
    public static VideoInfo.VideoType parseVideoType(String sourceUrl) {
        VideoInfo.VideoType videoType = null;
        try {
            // The text after the last dot is upper-cased and matched, so "a/b/clip.mp4" gives
            // "MP4" and VideoType.MP4. With no dot, lastIndexOf gives -1 and the whole URL is
            // matched, and any unlisted extension gives null. A null URL throws inside the try and
            // also returns null.
            String ext = sourceUrl.substring(sourceUrl.lastIndexOf(".") + 1, sourceUrl.length());
            ext = ext.toUpperCase();
            switch (ext) {
                case "HLS":
                    videoType = VideoInfo.VideoType.HLS;
                    break;
                case "MP4":
                    videoType = VideoInfo.VideoType.MP4;
                    break;
                case "MP3":
                    videoType = VideoInfo.VideoType.MP3;
                    break;
                case "AAC":
                    videoType = VideoInfo.VideoType.AAC;
                    break;
                case "FMP4":
                    videoType = VideoInfo.VideoType.FMP4;
                    break;
                case "WEBM":
                    videoType = VideoInfo.VideoType.WEBM;
                    break;
                case "MKV":
                    videoType = VideoInfo.VideoType.MKV;
                    break;
                case "TS":
                    videoType = VideoInfo.VideoType.TS;
                    break;
                default:
                    videoType = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return videoType;
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onClickReal(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventNetChangeInfo eventNetChangeInfo) {
        // The disconnected case is checked first, so an event that is both disconnected and mobile
        // only pauses and toasts, with no dialog.
        if (eventNetChangeInfo != null && !eventNetChangeInfo.isNetworkConnected()) {
            player.pause();
            makeToast("无网络，请重新连接后再试", true);
        } else if (eventNetChangeInfo != null && eventNetChangeInfo.isMobile()) {
            player.pause();
            showCustomDialog(this, "流量提醒", "您正在使用蜂窝移动网络，继续使用将会产生流量费用，是否继续？", "取消",
                    new VideoDismissListener(this), "继续使用", new VideoRetryListener(this));
        }
    }
}
