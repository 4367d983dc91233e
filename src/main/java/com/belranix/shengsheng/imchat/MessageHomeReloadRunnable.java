/*
 * Calls the message home screen's scheduleRefresh when run, with no other work.
 */
package com.belranix.shengsheng.imchat;

class MessageHomeReloadRunnable implements Runnable {
    final MessageHomeActivity messageHomeActivity;

    MessageHomeReloadRunnable(MessageHomeActivity messageHomeActivity) {
        this.messageHomeActivity = messageHomeActivity;
    }

    @Override
    public void run() {
        messageHomeActivity.scheduleRefresh();
    }
}
