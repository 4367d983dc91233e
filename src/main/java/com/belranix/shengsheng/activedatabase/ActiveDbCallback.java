/*
 * Callback contract for database work: readiness, a result object, or failure.
 */
package com.belranix.shengsheng.activedatabase;

public interface ActiveDbCallback {
    void onReady();
    void onResult(Object object);
    void onFailed();
}
