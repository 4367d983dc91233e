/*
 * Supplies the tab count and the title for each position to VerticalSlidingTabStrip.
 */
package com.evmeza.widget;

public abstract class SlidingTabStripAdapter {

    public abstract int getCount();

    public abstract String getTitle(int position);

}
