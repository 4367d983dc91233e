/*
 * Serializable holder for a count string and a list whose elements are arrays of
 * BeautyShoppersListInfo, so each list entry groups several items; the setter stores the given
 * list and the getter returns that same reference.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ForumAccountBeautyInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<BeautyShoppersListInfo[]> beautyList;
    private String count;

    public ArrayList<BeautyShoppersListInfo[]> getBeautyList() {
        return beautyList;
    }

    public void setBeautyList(ArrayList<BeautyShoppersListInfo[]> beautyList) {
        this.beautyList = beautyList;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
