/*
 * A single callback, run when the user asks to try again.
 */
package com.belranix.shengsheng.loader.helper.listener;

/**
 * The retry action of an empty or error state (reload button, footer tap).
 */
public interface OnEmptyListener {
    void onEmpty();
}
