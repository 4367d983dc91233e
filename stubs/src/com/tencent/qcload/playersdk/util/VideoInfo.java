// Stand-in for the Tencent qcload player SDK: one video to play (its URL and type).
package com.tencent.qcload.playersdk.util;

public class VideoInfo {
    public enum VideoType {
        MP4, HLS, FMP4, TS, MKV, WEBM, MP3, AAC
    }

    public String url;
    public VideoType type;
}
