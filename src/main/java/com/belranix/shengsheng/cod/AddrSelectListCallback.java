/*
 * Loads the consignee list for AddrSelectActivity. In parseResponse, parseConsigneeList turns the
 * raw response into a list, and onSuccess hands that list to the adapter and redraws it. An empty
 * or missing list also posts an EventConfigneeInfo carrying null on the default EventBus. A
 * transport failure shows the error layout with the network error info.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.parse.CodOrderResponseParser;
import com.belranix.shengsheng.event.EventConfigneeInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import de.greenrobot.event.EventBus;

import java.util.List;

class AddrSelectListCallback extends AsyncResponseHandler {
    final AddrSelectActivity activity;

    AddrSelectListCallback(AddrSelectActivity addrSelectActivity) {
        this.activity = addrSelectActivity;
    }

    public void onStart(boolean requestFromCache) {
        super.onStart(requestFromCache);
        // The loading bar shows only when requestFromCache is false and no addresses are listed yet.
        if (!requestFromCache && this.activity.adapter.getCount() <= 0) {
            this.activity.showLoadingBar();
        }
    }

    public void parseResponse(ResponseModel responseModel) throws Throwable {
        CodOrderResponseParser.parseConsigneeList(responseModel);
    }

    public void onSuccess(ResponseModel responseModel) {
        this.activity.hideLoadingBar();
        // A response with an unsuccessful status only hides the loading bar and leaves the list as
        // it was.
        if (responseModel.isResponseSuccess()) {
            List list2 = (List) responseModel.getResponseObject();
            // The null event is posted before setItems, and setItems still receives the null or
            // empty list unchanged.
            if (list2 == null || list2.size() <= 0) {
                EventBus.getDefault().post(new EventConfigneeInfo(null));
            }
            this.activity.adapter.setItems(list2);
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    public void onFailure(ResponseModel responseModel) {
        this.activity.hideLoadingBar();
        this.activity.showErrorLayout(responseModel.getNetErrorInfo());
    }
}
