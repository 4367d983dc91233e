/*
 * An abstract base that only fixes the type used for cache lookups; the animators themselves live
 * in subclasses.
 */
package com.belranix.shengsheng.widget.cheerView;

/**
 * The animators of one cheer item. A holder is made for one item type (small or big) and goes back
 * to the view's cache when its item has finished, so items of the same type reuse it.
 */
public abstract class BaseAnimatorHolder {

    /**
     * Final, so a cached holder never changes kind after it is made.
     */
    private final int type;

    public BaseAnimatorHolder(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Points the animators at the item and its move area.
     */
    public abstract void setTarget(CheerItem item);

    public abstract void startAnimation();
}
