/*
 * Filled through setters before one stat upload and then serialized. num and typeVersion have only
 * setters, so they travel in the body but nothing here reads them back.
 */
package com.belranix.shengsheng.pub.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One upload of stored stat rows: the rows (content), the launch count and format version are
 * sent; ids names the stored rows to delete once the upload succeeds.
 */
public class StatCubeInfo {

    private String ids;

    @Expose
    private ArrayList<HashMap<String, String>> content;

    @Expose
    private String num;

    @Expose
    private String typeVersion;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public ArrayList<HashMap<String, String>> getContent() {
        return content;
    }

    public void setContent(ArrayList<HashMap<String, String>> content) {
        this.content = content;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setTypeVersion(String typeVersion) {
        this.typeVersion = typeVersion;
    }
}
