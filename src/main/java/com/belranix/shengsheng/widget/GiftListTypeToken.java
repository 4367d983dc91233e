/*
 * Captures ArrayList<LiveGiftInfo> through subclassing, so Gson can deserialize the gift array
 * with its element type kept.
 */
package com.belranix.shengsheng.widget;

import com.google.gson.reflect.TypeToken;
import com.belranix.shengsheng.live.model.LiveGiftInfo;

import java.util.ArrayList;

class GiftListTypeToken extends TypeToken<ArrayList<LiveGiftInfo>> {
    final GiftListCallback owner;

    GiftListTypeToken(GiftListCallback callback) {
        owner = callback;
    }
}
