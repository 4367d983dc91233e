/*
 * Serializable record of one gift: its id, type, icon and name, the coin amount and item count,
 * the giving and receiving accounts with their names, the viewer's own account id and a statistics
 * source tag. Every member is a plain field with a getter and setter. Nothing is computed or
 * checked. No serialVersionUID is declared, so the runtime derives one from the class structure.
 * Adding or removing fields then makes earlier serialized forms unreadable.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

/**
 * 礼物信息实体
 *
 */
public class ForumGiftInfo implements Serializable {
    /**
     * Kept separate from giveAccountId and receiveAccountId; comparing it with them is left to
     * callers.
     */
    private String accountId;// 我的账号id
    private String id;// 礼物id
    private int type;// 类型
    /**
     * Held as an int while count is a String; the two amounts are not kept consistent here.
     */
    private int taquCoin;// 打赏的TQ币数
    private String giveAccountId;// 赠送账号id
    private String giveAccountName;// 赠送账号名
    private String receiveAccountId;// 接收账号id
    private String receiveAccountName;// 接收账号名
    private String createTime;// 创建时间
    private String giftIcon;// 图标
    private String giftName;// 礼物名称
    private String avator;// 打赏人的头像
    private String count;// 打赏的礼物数量
    private String umengPos;// umeng 统计来源
    
   
    public String getUmengPos() {
		return umengPos;
	}
	public void setUmengPos(String umengPos) {
		this.umengPos = umengPos;
	}
	public String getGiveAccountName() {
        return giveAccountName;
    }
    public void setGiveAccountName(String giveAccountName) {
        this.giveAccountName = giveAccountName;
    }
    public String getReceiveAccountName() {
        return receiveAccountName;
    }
    public void setReceiveAccountName(String receiveAccountName) {
        this.receiveAccountName = receiveAccountName;
    }
    public String getCreateTime() {
        return createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public int getTaquCoin() {
        return taquCoin;
    }
    public void setTaquCoin(int taquCoin) {
        this.taquCoin = taquCoin;
    }
    public String getAvator() {
        return avator;
    }
    public void setAvator(String avator) {
        this.avator = avator;
    }
    public String getCount() {
        return count;
    }
    public void setCount(String count) {
        this.count = count;
    }
    public String getGiftIcon() {
        return giftIcon;
    }
    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }
    public String getGiftName() {
        return giftName;
    }
    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }
    public void setGiveAccountId(String giveAccountId) {
        this.giveAccountId = giveAccountId;
    }
    public String getGiveAccountId() {
        return giveAccountId;
    }
    public void setReceiveAccountId(String receiveAccountId) {
        this.receiveAccountId = receiveAccountId;
    }
    public String getReceiveAccountId() {
        return receiveAccountId;
    }
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
    public String getAccountId() {
        return accountId;
    }

}
