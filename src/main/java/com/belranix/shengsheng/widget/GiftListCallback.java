/*
 * Loads the gift catalogue for LiveGiftDialog. parseResponse turns the "gift" array into
 * LiveGiftInfo objects with full image URLs, reads dan_price into itemCount, and stores the list
 * as the response object. onSuccess then takes that list, splits it into pages and fills the
 * pager, which relies on parseResponse having run first. A failure retries the load unless one is
 * already running.
 */
package com.belranix.shengsheng.widget;

import com.google.gson.Gson;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.live.model.LiveGiftInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.ViewUtils;

class GiftListCallback extends AsyncResponseHandler {
    final LiveGiftDialog owner;

    GiftListCallback(LiveGiftDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onFailure(ResponseModel response) {
        if (!owner.loading)
            owner.loadGiftList();
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            owner.gifts = (ArrayList) response.getResponseObject();
            owner.giftPages = owner.paginateGifts(owner.gifts);
            // The pager may not exist yet, and in that case only the stored pages are updated.
            if (owner.viewPager != null)
                owner.setupPager();
            if (owner.loadingBar != null)
                ViewUtils.setVisible(owner.loadingBar, false);
        }
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        JSONObject jsonObject = response.getDataInfo();
        if (jsonObject != null) {
            // A version of "0" skips both the gift list and itemCount, and leaves the response
            // object unset.
            if (!jsonObject.optString("version").equals("0")) {
                // getJSONArray throws JSONException when "gift" is missing or is not an array. An
                // empty array sets no response object.
                JSONArray giftArray = jsonObject.getJSONArray("gift");
                if ((giftArray != null) && (giftArray.length() != 0)) {
                    // The TypeToken subclass keeps the element type, so Gson builds LiveGiftInfo
                    // objects rather than maps.
                    Type type = new GiftListTypeToken(this).getType();
                    ArrayList gifts = (ArrayList) new Gson().fromJson(giftArray.toString(), type);
                    Iterator iterator = gifts.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            response.setResponseObject(gifts);
                            break;
                        }
                        LiveGiftInfo giftInfo = (LiveGiftInfo) iterator.next();
                        // Prefixes each gift URL with the shared base. For example, base "img/"
                        // and "a.png" give "img/a.png".
                        giftInfo.setGift_url(response.getDataExtraImgUrl() + giftInfo.getGift_url());
                    }
                }
                String danPrice = jsonObject.optString("dan_price");
                // An empty dan_price gives 0, and a non-numeric value throws NumberFormatException
                // out of parseResponse.
                owner.itemCount = (StringUtils.isEmpty(danPrice) ? 0 : Integer.valueOf(danPrice).intValue());
            }
        }
    }
}
