/*
 * Only getters are declared, so within this class the fields keep their defaults of null, 0 and
 * false.
 */
package com.belranix.shengsheng.pub.model;

/**
 * A picture folder of the device: its name, picture count and cover picture; or the entry that
 * opens another gallery app instead.
 */
public class PhotoDirInfo {

    private String dirName;
    private int picCount;
    private String firstPicPath;
    private boolean userOtherPicSoft;

    public String getDirName() {
        return dirName;
    }

    public int getPicCount() {
        return picCount;
    }

    public String getFirstPicPath() {
        return firstPicPath;
    }

    public boolean isUserOtherPicSoft() {
        return userOtherPicSoft;
    }
}
