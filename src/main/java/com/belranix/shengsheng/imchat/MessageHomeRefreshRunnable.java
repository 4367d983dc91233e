/*
 * Refreshes the message home list, then stamps the shared static lastRefreshTime with the current
 * time in milliseconds.
 */
package com.belranix.shengsheng.imchat;

class MessageHomeRefreshRunnable implements Runnable {
    final MessageHomeActivity messageHomeActivity;

    MessageHomeRefreshRunnable(MessageHomeActivity messageHomeActivity) {
        this.messageHomeActivity = messageHomeActivity;
    }

    @Override
    public void run() {
        messageHomeActivity.refreshList();
        MessageHomeActivity.lastRefreshTime = System.currentTimeMillis();
    }
}
