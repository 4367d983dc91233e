/*
 * Wraps a picture's path. It has no equals method, so the rest of the selector matches instances
 * by getPath.
 */
package com.belranix.shengsheng.pub.imageselector.model;

import java.io.Serializable;

/**
 * A picture on the device, by its file path.
 */
public class LocalMedia implements Serializable {

    private static final long serialVersionUID = 1L;

    private String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
