package com.belranix.shengsheng.imchat.core;

/**
 * Background thread that requests friend details for a given UUID string.
 */
final class FriendUuidRequestThread extends Thread {
    final String uuids;

    FriendUuidRequestThread(String uids) {
        this.uuids = uids;
    }

    @Override
    public void run() {
        // Runs on ImConnectionManager's executor. The uuid string is passed through as-is.
        ImConnectionManager.requestFriendDetails(uuids, 0);
    }
}
