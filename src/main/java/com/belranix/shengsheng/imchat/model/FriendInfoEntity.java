/*
 * Holds a chat contact's profile strings, two timestamps, a gift flag and a relation category as a
 * Serializable value. Its identity is its uuid alone: equals and hashCode compare only uuid, so
 * two instances with different names, avatars or relation types count as one entry in hash-based
 * collections. Every field is read and written through plain accessors, and relationType starts as
 * friend unless set otherwise.
 */
package com.belranix.shengsheng.imchat.model;

import java.io.Serializable;

/**
 *
 * 好友信息实体类
 *
 */
public class FriendInfoEntity implements Serializable {
    /**
     * Relation categories a contact can be in.
     */
    public enum RelationType{
        friend,
        stranger,
        black
    }

    /**
     * Fixed serialization id; if it changes, instances serialized under the old id fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2989794430185430900L;
    private String uuid;
    private String account_name;
    private String avatar;
    private String sex_type;
    private String account_level;
    private String account_actor;
    private long lastTimeBeSayHello; // 最后一次say hello
    private long lastTimeSendGift; // 送礼物
    private boolean isGiftType;
    /**
     * Starts as friend, so an entity built by any constructor counts as a friend until
     * setRelationType is called.
     */
    private RelationType relationType = RelationType.friend;
    private boolean is_history;

    public FriendInfoEntity() {
    }

    public FriendInfoEntity(String uuid, String account_name, String avatar) {
        this.uuid = uuid;
        this.account_name = account_name;
        this.avatar = avatar;
    }

    /**
     * Id-only constructor, enough for lookups and comparisons because equality depends on uuid
     * alone.
     */
    public FriendInfoEntity(String uuid) {
        this.uuid = uuid;
    }

    public void setLastTimeSendGift(long lastTimeSendGift) {
        this.lastTimeSendGift = lastTimeSendGift;
    }

    public long getLastTimeSendGift() {
        return lastTimeSendGift;
    }

    public boolean isGiftType() {
        return isGiftType;
    }

    public void setIsGiftType(boolean isGiftType) {
        this.isGiftType = isGiftType;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public RelationType getRelationType() {
        return relationType;
    }

    public void setRelationType(RelationType relationType) {
        this.relationType = relationType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getLastTimeBeSayHello() {
        return lastTimeBeSayHello;
    }

    public void setLastTimeBeSayHello(long lastTimeBeSayHello) {
        this.lastTimeBeSayHello = lastTimeBeSayHello;
    }

    public String getSex_type() {
        return sex_type;
    }

    public void setSex_type(String sex_type) {
        this.sex_type = sex_type;
    }

    public String getAccount_actor() {
        return account_actor;
    }

    public void setAccount_actor(String account_actor) {
        this.account_actor = account_actor;
    }

    public String getAccount_level() {
        return account_level;
    }

    public void setAccount_level(String account_level) {
        this.account_level = account_level;
    }

    public boolean getIs_history() {
        return is_history;
    }

    public void setIs_history(boolean is_history) {
        this.is_history = is_history;
    }

    @Override
    public boolean equals(Object o) {
        // Because && binds tighter than ||, the instanceof test guards both casts. Two entities
        // are equal when their uuids are equal, or when both uuids are null; subclass instances
        // also pass the instanceof test.
        return this == o || o instanceof FriendInfoEntity
                && (uuid != null ? uuid.equals(((FriendInfoEntity) o).uuid)
                        : ((FriendInfoEntity) o).uuid == null);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing uuid alone, with 0 for a null uuid, so equal objects share a
        // hash. Changing uuid while the object sits in a HashSet or HashMap leaves it in the wrong
        // bucket.
        return uuid != null ? uuid.hashCode() : 0;
    }
}
