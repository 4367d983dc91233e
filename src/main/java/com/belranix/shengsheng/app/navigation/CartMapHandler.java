/*
 * Loads the notice data shown on the cart screen. The parser turns the reply into a map. A
 * non-empty map goes to showNoticeBar, and an empty or missing map or a failed request hides the
 * notice bar.
 */
package com.belranix.shengsheng.app.navigation;

import android.view.View;

import com.belranix.shengsheng.cod.parse.ShopCartResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.HashMap;

class CartMapHandler extends AsyncResponseHandler {

    final ShopCartFragment fragment;

    CartMapHandler(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    public void onStart(boolean started) {
        super.onStart(started);
    }

    public void parseResponse(ResponseModel response) throws Throwable {
        ShopCartResponseParser.parseNoticeBars(response);
    }

    public void onSuccess(ResponseModel response) {
        // A reply with an unsuccessful status changes nothing and leaves the bar as it was.
        if(response.isResponseSuccess()) {
            HashMap notice = (HashMap)response.getResponseObject();
            if(notice != null && notice.size() > 0) {
                this.fragment.showNoticeBar(notice);
            } else {
                this.fragment.noticeBarLayout.setVisibility(View.GONE);
            }
        }

    }

    public void onFailure(ResponseModel response) {
        this.fragment.noticeBarLayout.setVisibility(View.GONE);
    }
}
