/*
 * A mutable picture record; only the path and checked state are read back, while the id and name
 * have setters but no getters.
 */
package com.belranix.shengsheng.pub.model;

/**
 * A picture of the device's gallery and whether it is selected.
 */
public class PhotoInfo {

    private String picId;
    private String picName;
    private String picPath;
    /**
     * Drives the check mark's selected state in PhotoPickerGridAdapter.getView.
     */
    private boolean checked;

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
