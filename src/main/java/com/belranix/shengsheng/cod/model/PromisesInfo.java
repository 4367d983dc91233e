/*
 * Holds one service promise as a title string and a picture address string, both stored and
 * returned exactly as given.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class PromisesInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String pic_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
