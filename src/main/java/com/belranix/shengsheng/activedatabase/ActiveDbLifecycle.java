/*
 * Lifecycle hooks for database components: start, stop and reset.
 */
package com.belranix.shengsheng.activedatabase;

public interface ActiveDbLifecycle {
    void onStart();
    void onStop();
    void onReset();
}
