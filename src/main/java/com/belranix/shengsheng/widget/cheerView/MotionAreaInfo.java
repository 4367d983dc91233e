/*
 * A plain bounds holder with no checks: the setters accept any values. Whoever fills it must keep
 * minWidth no more than maxWidth and minHeight no more than maxHeigth, or the range CheerItem
 * picks from is inverted.
 */
package com.belranix.shengsheng.widget.cheerView;

/**
 * Where the items of one type start and how wide and high their move area may be; CheerItem picks
 * a width and a height between the bounds for each item.
 */
public class MotionAreaInfo {

    /**
     * The start point is fractional, as view positions are floats, while the size bounds are whole
     * numbers.
     */
    private float startX;
    private float startY;
    private int minWidth;
    private int maxWidth;
    private int minHeight;
    private int maxHeigth;

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public int getMaxHeigth() {
        return maxHeigth;
    }

    public void setMaxHeigth(int maxHeigth) {
        this.maxHeigth = maxHeigth;
    }
}
