/*
 * Listener told when an upload begins and when it ends.
 */
package com.belranix.shengsheng.pub.inteface;

public interface UploadStateListener {

    void onUploadStart();

    void onUploadEnd();
}
