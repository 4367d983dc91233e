/*
 * Holds an info type fixed at construction plus an optional content part and image part, each null
 * until its setter is called. A caller can read getInfoType to decide which part applies.
 */
package com.belranix.shengsheng.forum.model;

public class BeautyShoppersInfo {
    private BeautyShoppersContentInfo beautyShoppersContentInfo;
    private BeautyShoppersImageInfo beautyShoppersImageInfo;
    /**
     * Set only in the constructor and given no setter, so the type cannot change after creation.
     */
    private int mInfoType;

    public BeautyShoppersInfo(int infotype) {
        this.mInfoType = infotype;
    }

    public int getInfoType() {
        return this.mInfoType;
    }

    public BeautyShoppersContentInfo getBeautyShoppersContentInfo() {
        return this.beautyShoppersContentInfo;
    }

    public void setBeautyShoppersContentInfo(BeautyShoppersContentInfo beautyShoppersContentInfo) {
        this.beautyShoppersContentInfo = beautyShoppersContentInfo;
    }

    public BeautyShoppersImageInfo getBeautyShoppersImageInfo() {
        return this.beautyShoppersImageInfo;
    }

    public void setBeautyShoppersImageInfo(BeautyShoppersImageInfo beautyShoppersImageInfo) {
        this.beautyShoppersImageInfo = beautyShoppersImageInfo;
    }
}
