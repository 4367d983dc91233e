/*
 * Serializable snapshot of a draft: an anonymity flag, content, title and a list of picture
 * strings, each stored and returned as given.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ForumCreateBackUpInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to false, so a snapshot on which setAnonymity was never called reads back as not
     * anonymous.
     */
    private boolean anonymity;
    private String content;
    private String title;
    private ArrayList<String> mPicArrayList;

    public boolean isAnonymity() {
        return anonymity;
    }

    public void setAnonymity(boolean anonymity) {
        this.anonymity = anonymity;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object and in
     * any later serialization of it.
     */
    public ArrayList<String> getmPicArrayList() {
        return mPicArrayList;
    }

    public void setmPicArrayList(ArrayList<String> mPicArrayList) {
        this.mPicArrayList = mPicArrayList;
    }
}
