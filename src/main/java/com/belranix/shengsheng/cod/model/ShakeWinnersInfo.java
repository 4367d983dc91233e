/*
 * Holds one winner line as a title and a create_time. The time is kept as a string, so sorting by
 * time needs parsing first.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class ShakeWinnersInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String create_time;
    private String title;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
