/*
 * Keeps each value in AppPreferences under a fixed prefix plus the account id, and the greeting
 * count also under today's date. The contact list is cached in memory together with the serialized
 * text it came from, and getFriendList reloads only when the stored text changes; the
 * single-contact methods read a copy, change it and write it back through saveFriendList. The
 * synchronized static methods share one lock, so the read-change-write in saveFriend or
 * removeFriend cannot interleave with another one.
 */
package com.belranix.shengsheng.imchat.core;

import cn.evterix.lib.utils.SerializeUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.PermissionSettings;
import com.belranix.shengsheng.imchat.model.FriendInfoEntity;
import com.belranix.shengsheng.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's local chat data: the contact list (friends, strangers and blocked users as
 * FriendInfoEntity, serialized into the preferences), the flag that the old friend list has been
 * moved to the server, today's count of greetings sent to strangers and the stranger-message switch.
 * Every key carries the account id, so each account keeps its own data.
 */
public class ChatSessionStore {

    private static final String KEY_FRIEND_LIST = "im_friend_list_";
    private static final String KEY_MOVE_RELATION = "im_move_relation_done_";
    private static final String KEY_SAY_HELLO_COUNT = "im_say_hello_count_";
    private static final String KEY_STRANGER_ON = "im_stranger_message_on_";

    /** The last list read or written, and the stored text it stands for. */
    private static ArrayList<FriendInfoEntity> friendList;
    private static String friendListData;

    private static String account() {
        String accountId = AccountPrefs.getInstance().getAccountId();
        // A null id becomes an empty suffix, so the keys are then the bare prefixes.
        return accountId == null ? "" : accountId;
    }

    public static boolean isInitialized() {
        return AppPreferences.getBooleanWithDefault(KEY_MOVE_RELATION + account(), false);
    }

    public static void setMoveRelationDone(boolean done) {
        AppPreferences.putBoolean(KEY_MOVE_RELATION + account(), done);
    }

    public static boolean isFriendListCached() {
        // True as soon as any text is stored, even a serialized empty list.
        return AppPreferences.getString(KEY_FRIEND_LIST + account()) != null;
    }

    /** A copy of the stored contact list; change it and hand it to saveFriendList to keep the change. */
    public static synchronized ArrayList<FriendInfoEntity> getFriendList() {
        String data = AppPreferences.getString(KEY_FRIEND_LIST + account());
        // Example: after another write stores different text, data no longer equals friendListData
        // and the list is deserialized again; with nothing stored, data is null and load returns a
        // new empty list each time. A switch of account is covered too, since the key and so the
        // text change.
        if (friendList == null || data == null || !data.equals(friendListData)) {
            friendList = load(data);
            friendListData = data;
        }
        // A shallow copy: callers may add and remove entries freely, but the entities are the
        // cached ones, so changing their fields changes the cache as well.
        return new ArrayList<FriendInfoEntity>(friendList);
    }

    public static synchronized void saveFriendList(List<FriendInfoEntity> list) {
        // Copied so that later changes to the caller's list do not reach the cache.
        friendList = new ArrayList<FriendInfoEntity>(list);
        // The same text is kept in memory, so the next getFriendList matches it and skips
        // deserializing.
        friendListData = SerializeUtils.serialize(friendList);
        AppPreferences.putString(KEY_FRIEND_LIST + account(), friendListData);
    }

    /** The contacts whose relation is friend. */
    public static ArrayList<FriendInfoEntity> getFriends() {
        ArrayList<FriendInfoEntity> friends = new ArrayList<FriendInfoEntity>();
        for (FriendInfoEntity entity : getFriendList()) {
            if (entity.getRelationType() == FriendInfoEntity.RelationType.friend) {
                friends.add(entity);
            }
        }
        return friends;
    }

    public static FriendInfoEntity getFriend(String uuid) {
        ArrayList<FriendInfoEntity> list = getFriendList();
        // Finds the contact through FriendInfoEntity's equals on a probe built from the uuid;
        // returns null when no contact matches.
        int index = list.indexOf(new FriendInfoEntity(uuid));
        return index == -1 ? null : list.get(index);
    }

    /** Replaces the stored contact with the same uuid, or adds it. */
    public static synchronized void saveFriend(FriendInfoEntity entity) {
        ArrayList<FriendInfoEntity> list = getFriendList();
        // Matches by the same equals as getFriend, so at most one entry per match is replaced.
        int index = list.indexOf(entity);
        if (index == -1) {
            list.add(entity);
        } else {
            list.set(index, entity);
        }
        saveFriendList(list);
    }

    /** Drops the stored contact with the same uuid. */
    public static synchronized void removeFriend(FriendInfoEntity entity) {
        ArrayList<FriendInfoEntity> list = getFriendList();
        // Writes back only when an entry was actually removed.
        if (list.remove(entity)) {
            saveFriendList(list);
        }
    }

    /** Reads the contact list again from storage, so the entry for uuid is the stored one. */
    public static synchronized void refresh(String uuid) {
        // Clearing the cache forces a deserialization even when the stored text is unchanged, so
        // callers then get newly built entities.
        friendList = null;
        getFriendList();
    }

    /** Greetings sent today; the count starts again from 0 each day. */
    public static int getSayHelloCount() {
        // The date in the key makes each day start a new count; the keys of earlier days are never
        // read again.
        return AppPreferences.getIntWithDefault(KEY_SAY_HELLO_COUNT + account() + "_" + TimeUtils.getCurrentDate(), 0);
    }

    public static void setSayHelloCount(int count) {
        AppPreferences.putInt(KEY_SAY_HELLO_COUNT + account() + "_" + TimeUtils.getCurrentDate(), count);
    }

    /** Whether today's greetings stay under the number the user's level allows. */
    public static boolean hasSayHelloLeft() {
        // Example: with an allowance of 5, counts 0 to 4 leave greetings and 5 does not.
        return getSayHelloCount() < PermissionSettings.getInstance().getSayHelloNum();
    }

    public static void setStrangerMessageOn(boolean on) {
        AppPreferences.putBoolean(KEY_STRANGER_ON + account(), on);
    }

    /** No switch turns message notifications off, so they are always on. */
    public static boolean isNotifyEnabled() {
        return true;
    }

    /** No switch turns friend-request notifications off, so they are always on. */
    public static boolean isRequestNotifyEnabled() {
        return true;
    }

    private static ArrayList<FriendInfoEntity> load(String data) {
        // Empty or missing text gives an empty list, as does text that deserializes to null.
        if (StringUtils.isEmpty(data)) {
            return new ArrayList<FriendInfoEntity>();
        }
        ArrayList<FriendInfoEntity> list = SerializeUtils.deserialize(data);
        return list == null ? new ArrayList<FriendInfoEntity>() : list;
    }
}
