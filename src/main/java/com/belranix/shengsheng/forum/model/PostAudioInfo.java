/*
 * Describes one audio block in a post: the audio URL, a description and a duration.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class PostAudioInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String audioUrl;
    private String description;
    /**
     * duration is a primitive int whose unit this class does not fix, and it reads as 0 when never
     * set.
     */
    private int duration;

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
