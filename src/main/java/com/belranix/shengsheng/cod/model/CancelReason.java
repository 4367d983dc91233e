/*
 * Serializable pair of id and display text. The no-argument constructor leaves both null for
 * setter-based filling, while the two-argument one sets both at once.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class CancelReason implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String text;

    public CancelReason() {
    }

    public CancelReason(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
