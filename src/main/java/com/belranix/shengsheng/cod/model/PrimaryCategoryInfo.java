/*
 * Serializable holder for a category entry: name, picture URL, relaction, two position ints and an
 * int viewtype. It also defines four public int constants.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class PrimaryCategoryInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The four constants are the distinct values 0 to 3; viewtype is a plain int, and setViewtype
     * does not check it against them.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_HOT = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_RECYCLE = 3;
    private String name;
    private String pic_url;
    private String relaction;
    /**
     * Both position fields default to 0 when never set.
     */
    private int pos;
    private int tag_pos;
    private int viewtype;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getTag_pos() {
        return tag_pos;
    }

    public void setTag_pos(int tag_pos) {
        this.tag_pos = tag_pos;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }

    public int getViewtype() {
        return viewtype;
    }

    public void setViewtype(int viewtype) {
        this.viewtype = viewtype;
    }

}
