// Stand-in for PLDroidCameraStreaming (Pili): the camera streaming manager. This build has no camera,
// no encoder and no stream server. resume() reports PREPARING, READY and TORCH_INFO (no torch), so the
// app's screen works; startStreaming() reports CONNECTING then DISCONNECTED (no server to push to) and
// answers false. Nothing is ever streamed and no stream status is reported. Every state goes to the
// listener on the main looper.
package com.pili.pldroid.streaming;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.pili.pldroid.streaming.widget.AspectFrameLayout;

import java.util.List;

public class CameraStreamingManager {
    public enum EncodingType {
        SW_VIDEO_WITH_HW_AUDIO_CODEC, SW_VIDEO_WITH_SW_AUDIO_CODEC
    }

    public static class STATE {
        public static final int UNKNOWN = 0;
        public static final int PREPARING = 1;
        public static final int READY = 2;
        public static final int CONNECTING = 3;
        public static final int STREAMING = 4;
        public static final int SHUTDOWN = 5;
        public static final int IOERROR = 6;
        public static final int OPEN_CAMERA_FAIL = 7;
        public static final int DISCONNECTED = 8;
        public static final int AUDIO_RECORDING_FAIL = 9;
        public static final int SENDING_BUFFER_EMPTY = 10;
        public static final int SENDING_BUFFER_FULL = 11;
        public static final int CAMERA_SWITCHED = 12;
        public static final int TORCH_INFO = 13;
    }

    public interface StreamingStateListener {
        void onStateChanged(int state, Object extra);

        boolean onStateHandled(int state, Object extra);
    }

    public interface StreamingSessionListener {
        boolean onRecordAudioFailedHandled(int err);

        boolean onRestartStreamingHandled(int err);

        Camera.Size onPreviewSizeSelected(List<Camera.Size> list);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final EncodingType encodingType;
    private CameraStreamingSetting cameraSetting;
    private StreamingProfile profile;
    private StreamingStateListener stateListener;
    private StreamingSessionListener sessionListener;
    private StreamStatusCallback statusCallback;
    private CameraStreamingSetting.VIDEO_FILTER_TYPE videoFilterType;
    private CameraStreamingSetting.FaceBeautySetting faceBeautySetting;
    private boolean muted;
    private boolean resumed;
    private boolean destroyed;

    public CameraStreamingManager(Context context, AspectFrameLayout layout, GLSurfaceView surfaceView, EncodingType type) {
        encodingType = type;
    }

    public boolean onPrepare(CameraStreamingSetting setting, StreamingProfile streamingProfile) {
        cameraSetting = setting;
        profile = streamingProfile;
        return true;
    }

    public void setStreamingStateListener(StreamingStateListener listener) {
        stateListener = listener;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
        sessionListener = listener;
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
        statusCallback = callback;
    }

    public void setNativeLoggingEnabled(boolean enabled) {
    }

    public void setStreamingProfile(StreamingProfile streamingProfile) {
        profile = streamingProfile;
    }

    public void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE type) {
        videoFilterType = type;
    }

    public void updateFaceBeautySetting(CameraStreamingSetting.FaceBeautySetting setting) {
        faceBeautySetting = setting;
    }

    public void mute(boolean mute) {
        muted = mute;
    }

    public boolean resume() {
        if (destroyed) return false;
        resumed = true;
        state(STATE.PREPARING, null);
        state(STATE.READY, null);
        state(STATE.TORCH_INFO, Boolean.FALSE);
        return true;
    }

    public void pause() {
        resumed = false;
    }

    public void destroy() {
        destroyed = true;
        resumed = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean startStreaming() {
        if (!resumed || profile == null || profile.getStream() == null) return false;
        state(STATE.CONNECTING, null);
        state(STATE.DISCONNECTED, null);
        return false;
    }

    public boolean stopStreaming() {
        return false;
    }

    /** There is no camera to switch to. */
    public boolean switchCamera() {
        return false;
    }

    /** There is no torch. */
    public boolean turnLightOn() {
        return false;
    }

    public boolean turnLightOff() {
        return false;
    }

    private void state(final int state, final Object extra) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null && !destroyed) stateListener.onStateChanged(state, extra);
            }
        });
    }
}
