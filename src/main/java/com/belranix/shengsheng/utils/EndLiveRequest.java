/*
 * Sends the end-live call for the current account ticket, and decides whether a key may be used
 * given the configured place.
 */
package com.belranix.shengsheng.utils;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;

import java.util.HashMap;

public class EndLiveRequest {
    public static void sendEndLive() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        String url = ApiUrls.RoomUrls.endLiveUrl;
        // NEVER_READ_CACHE sends each call to the network; EndLiveCallback only logs the result.
        RequestBuild request = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.LIVE)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(map).build();
        RequestSender2.send(request, new EndLiveCallback());
    }


    /**
     * Returns true for every key except one fixed value, which passes only when the configured
     * place contains "test" or "beta"; with a place containing "beta", for example, all keys pass.
     */
    public static boolean isAllowedKey(String key) {
        return !"hlkjw9tqma0".equals(key) || AppSettings.getInstance().getPlace().contains("test") || AppSettings.getInstance().getPlace().contains("beta");
    }
}
