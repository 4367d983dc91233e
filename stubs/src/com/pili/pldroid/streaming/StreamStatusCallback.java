// Stand-in for PLDroidCameraStreaming (Pili): receiver of stream statistics.
package com.pili.pldroid.streaming;

public interface StreamStatusCallback {
    void notifyStreamStatusChanged(StreamingProfile.StreamStatus status);
}
