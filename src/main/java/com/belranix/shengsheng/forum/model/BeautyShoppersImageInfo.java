/*
 * Describes one image of a beauty-shoppers page, with an optional audio clip and that clip's
 * length. BeautyShoppersImageFragment shows the picture, hides the audio control when audio is
 * empty and counts down from duration.
 */
package com.belranix.shengsheng.forum.model;

import com.belranix.shengsheng.app.AppSettings;

import java.io.Serializable;

public class BeautyShoppersImageInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String picUrl;
    private int width;
    private int height;
    /**
     * 图片的设备高度（根据设备的屏幕宽度算出来的）
     */
    private int imageDeviceHeight;
    private String audio;
    /**
     * BeautyShoppersImageFragment treats duration as seconds: it copies the value into
     * totalSeconds and shows it with a trailing quote mark.
     */
    private int duration;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Same rule as PostImageInfo: scaled to the screen width, the plain height when the width is 0.
     */
    public void setImageDeviceHeight() {
        // Example: a 750 by 1000 image on a 1080-pixel-wide screen gives 1080 * 1000 / 750 = 1440.
        // The multiplication comes first so the integer division loses less. The field stays 0
        // until this method runs, so it must be called after width and height are set.
        if (width == 0)
            imageDeviceHeight = height;
        else
            imageDeviceHeight = AppSettings.getInstance().getScreenWidth() * height / width;
    }

    public int getImageDeviceHeight() {
        return imageDeviceHeight;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
