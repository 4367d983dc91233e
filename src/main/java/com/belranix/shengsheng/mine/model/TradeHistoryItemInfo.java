/*
 * Holds one entry of a trade history, with every value kept as a String, and derives a signed
 * display amount from the entry's type. Every member is a plain accessor except setTqbeanTitle,
 * which reads type, so setType must run before it for the title to be set.
 */
package com.belranix.shengsheng.mine.model;

import java.io.Serializable;

public class TradeHistoryItemInfo
    implements Serializable
{
    /**
     * Type codes compared against type. setTqbeanTitle repeats these same literals instead of
     * using the constants, so editing a value here leaves that check unchanged.
     */
    public static final String TRADE_TYPE_DAN = "dan";
    public static final String TRADE_TYPE_GIFT = "gift";
    public static final String TRADE_TYPE_RECHARGE = "recharge";
    private String amount;
    private String createTime;
    private String giftName;
    private String hostName;
    private String hostUuid;
    private String inpourSn;
    private String journalSn;
    private String payment;
    private String tqbean;
    private String tqbeanTitle;
    private String type;
    /**
     * typeTitle is set on its own through setTypeTitle; nothing here keeps it in step with type.
     */
    private String typeTitle;

    public void setJournalSn(String journalSn)
    {
        this.journalSn = journalSn;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setTqbean(String tqbean)
    {
        this.tqbean = tqbean;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public String getJournalSn()
    {
        return this.journalSn;
    }

    public String getType()
    {
        return this.type;
    }

    public String getTqbean()
    {
        return this.tqbean;
    }

    public String getCreateTime()
    {
        return this.createTime;
    }

    public String getTypeTitle()
    {
        return this.typeTitle;
    }

    public String getAmount()
    {
        return this.amount;
    }

    public void setAmount(String amount)
    {
        this.amount = amount;
    }

    public String getPayment()
    {
        return this.payment;
    }

    public void setPayment(String payment)
    {
        this.payment = payment;
    }

    public String getHostUuid()
    {
        return this.hostUuid;
    }

    public void setHostUuid(String hostUuid)
    {
        this.hostUuid = hostUuid;
    }

    public String getHostName()
    {
        return this.hostName;
    }

    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    public void setTypeTitle(String typeTitle)
    {
        this.typeTitle = typeTitle;
    }

    public String getTqbeanTitle()
    {
        return this.tqbeanTitle;
    }

    public String getInpourSn()
    {
        return this.inpourSn;
    }

    public void setInpourSn(String inpourSn)
    {
        this.inpourSn = inpourSn;
    }

    public String getGiftName()
    {
        return this.giftName;
    }

    public void setGiftName(String giftName)
    {
        this.giftName = giftName;
    }

    /**
     * Builds the title from the argument, not from the tqbean field. A "dan" or "gift" type adds
     * the prefix "-" and "recharge" adds "+", so type "recharge" with "50" gives "+50". For any
     * other type, including null, the title keeps its old value, which is null if it was never
     * set.
     */
    public void setTqbeanTitle(String tqbean)
    {
        if ("dan".equals(getType())) {
            this.tqbeanTitle = ("-" + tqbean);
        } else if ("gift".equals(getType())) {
            this.tqbeanTitle = ("-" + tqbean);
        } else if ("recharge".equals(getType())) {
            this.tqbeanTitle = ("+" + tqbean);
        }
    }
}
