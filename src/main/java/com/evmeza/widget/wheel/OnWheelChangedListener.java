/*
 * Callback that WheelView fires after its current item changes, with the old and new indices.
 */
package com.evmeza.widget.wheel;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
