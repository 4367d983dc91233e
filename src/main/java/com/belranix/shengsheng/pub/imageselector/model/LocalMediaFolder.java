/*
 * Groups pictures under a folder name and path, and keeps the first picture added as the cover.
 */
package com.belranix.shengsheng.pub.imageselector.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of pictures (or "all pictures"): its name, cover picture and pictures.
 */
public class LocalMediaFolder {

    private String name;
    /**
     * The absolute directory path for a real folder; empty for the all-pictures folder that
     * ImageFolderLoader builds.
     */
    private String path;
    /**
     * Null until the first addImage.
     */
    private String firstImagePath;
    private List<LocalMedia> images = new ArrayList<>();

    public LocalMediaFolder(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    /**
     * Returns the live list, which the adapters hold and pass on directly.
     */
    public List<LocalMedia> getImages() {
        return images;
    }

    /**
     * The first picture added becomes the cover.
     */
    public void addImage(LocalMedia media) {
        if (images.isEmpty()) {
            firstImagePath = media.getPath();
        }
        images.add(media);
    }
}
