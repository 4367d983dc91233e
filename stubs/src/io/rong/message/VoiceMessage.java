// Stand-in for RongCloud IMLib: a voice message (audio file and its length in seconds).
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED)
public class VoiceMessage extends MessageContent {
    private Uri uri;
    private int duration;

    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage message = new VoiceMessage();
        message.uri = uri;
        message.duration = duration;
        return message;
    }

    public Uri getUri() {
        return uri;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Writes the Uri itself; RongCloud's VoiceMessage encodes the audio file's bytes as Base64
     * content.
     */
    @Override
    public byte[] encode() {
        return encodeFields("uri", uri, "duration", duration);
    }
}
