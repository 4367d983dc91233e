/*
 * Gift card data for a chat message, mapped to JSON by Gson under the @SerializedName keys; the
 * Java names giftIcon and giftName differ from their wire keys.
 */
package com.belranix.shengsheng.imchat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A gift card in a chat message.
 */
public class IMGiftInfo {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("pic_url")
    private String giftIcon;
    @Expose
    @SerializedName("gift_name")
    private String giftName;

    /**
     * id can be set and is serialized, but it has no getter here.
     */
    public void setId(String id) {
        this.id = id;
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
}
