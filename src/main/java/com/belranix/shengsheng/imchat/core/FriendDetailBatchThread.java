package com.belranix.shengsheng.imchat.core;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.imchat.model.FriendInfoEntity;

import java.util.ArrayList;

/**
 * Background thread that iterates the local friend list, collects UUIDs
 * of friends with empty profiles, and requests their details in batches of 24.
 */
final class FriendDetailBatchThread extends Thread {
    @Override
    public void run() {
        ArrayList<FriendInfoEntity> friendInfoList = ChatSessionStore.getFriendList();

        int count = 0;
        String uuids = "";
        // An empty friend list sends nothing. Only friends with an empty account_name are
        // collected.
        for (int i = 0; i < friendInfoList.size(); i++) {
            FriendInfoEntity friend = friendInfoList.get(i);
            if (StringUtils.isEmpty(friend.getAccount_name())) {
                count++;
                uuids += friend.getUuid();
                // A full batch ends on its 24th uuid with no comma; for example, 50 nameless
                // friends give requests of 24, 24 and 2 uuids.
                if (count < 24) { // Up to 24 per request
                    uuids += ",";
                } else {
                    ImConnectionManager.requestFriendDetails(uuids, i);
                    uuids = "";
                    count = 0;
                }
            }
            // On the last element, any partial batch is sent. If a full batch was just sent, uuids
            // is empty and nothing extra goes out.
            if (i == friendInfoList.size() - 1 && StringUtils.isNotEmpty(uuids)) {
                ImConnectionManager.requestFriendDetails(uuids, i);
            }
        }
    }
}
