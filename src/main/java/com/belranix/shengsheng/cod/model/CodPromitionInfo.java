/*
 * Holds one promotion as four strings (expire time, tag, title and type) with plain accessors;
 * nothing here parses the time or checks the type.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class CodPromitionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String expire_time;
    private String tag;
    private String title;
    /**
     * type is text, not a number, so comparisons on it need equals rather than ==.
     */
    private String type;

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
