/*
 * Loads the menu entries of the mine screen. MineApi parses the reply into a list, and a
 * successful reply passes that list to showMenuItems. A reply with an unsuccessful status changes
 * nothing. A failed request can lead to one reload, depending on the flag given at construction.
 */
package com.belranix.shengsheng.app.navigation;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineApi;

import java.util.List;

class MineListHandler extends AsyncResponseHandler {

    /**
     * When true, a failure reloads the items once through loadAccountInfo, passing false.
     */
    final boolean retryOnFailure;
    final MineFragment fragment;

    MineListHandler(MineFragment fragment, boolean retryOnFailure) {
        this.fragment = fragment;
        this.retryOnFailure = retryOnFailure;
    }

    public void parseResponse(ResponseModel response) throws Throwable {
        MineApi.parseMineItems(response);
    }

    public void onSuccess(ResponseModel response) {
        if(response.isResponseSuccess()) {
            List items = (List)response.getResponseObject();
            this.fragment.showMenuItems(items);
        }

    }

    public void onFailure(ResponseModel response) {
        if(this.retryOnFailure) {
            // The reload is requested with false, so this call never asks for a retry on failure.
            this.fragment.loadAccountInfo(false);
        }

    }

}
