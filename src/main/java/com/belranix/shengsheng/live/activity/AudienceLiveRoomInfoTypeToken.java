/*
 * Captures AudienceLiveRoomInfo as a Gson TypeToken so WatchLiveRoomInfoCallback.parseResponse can
 * get the runtime Type needed to deserialize room data.
 */
package com.belranix.shengsheng.live.activity;

import com.google.gson.reflect.TypeToken;
import com.belranix.shengsheng.live.model.AudienceLiveRoomInfo;

class AudienceLiveRoomInfoTypeToken extends TypeToken<AudienceLiveRoomInfo>
{
    final WatchLiveRoomInfoCallback outer;

    AudienceLiveRoomInfoTypeToken(WatchLiveRoomInfoCallback roomInfoCallback)
    {
        this.outer = roomInfoCallback;
    }
}
