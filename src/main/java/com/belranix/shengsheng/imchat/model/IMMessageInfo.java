/*
 * Wraps a card for sending: type selects the card kind and message holds the card object, which
 * Gson writes under the key data.
 */
package com.belranix.shengsheng.imchat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A card sent as the extra of a text message: type 1 product, 2 order, 3 gift; the card itself under "data".
 */
public class IMMessageInfo {
    @Expose
    @SerializedName("type")
    private int type;
    /**
     * Declared as Object so any card class fits; Gson serializes it by its runtime class.
     */
    @Expose
    @SerializedName("data")
    private Object message;

    public void setType(int type) {
        this.type = type;
    }

    public void setMessage(Object message) {
        this.message = message;
    }
}
