/*
 * Parses the start-page ad reply and mirrors it into the local StartAdDao cache, prefetching each
 * ad image into the disk cache.
 */
package com.belranix.shengsheng.app;

import cn.evterix.library.widget.image.ImageHelper;
import com.belranix.shengsheng.cache.StartAdDao;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.http.SyncResponseHandler;
import com.belranix.shengsheng.pub.model.StartAdInfo;
import com.belranix.shengsheng.pub.parser.ResponseParsers;

import java.util.ArrayList;

final class StartAdResponseHandler extends SyncResponseHandler {

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        // The parser fills the response object first; failed replies or a null object leave the
        // stored ads untouched, while an empty list clears them.
        ResponseParsers.parseStartAds(responseModel);
        if (responseModel.isResponseSuccess() && responseModel.getResponseObject() != null) {
            // The cast assumes parseStartAds stored an ArrayList<StartAdInfo>; anything else
            // throws out of parseResponse.
            ArrayList<StartAdInfo> startAdInfoArrayList = (ArrayList<StartAdInfo>) responseModel.getResponseObject();
            if (startAdInfoArrayList == null || startAdInfoArrayList.isEmpty()) {
                new StartAdDao(XjbApplication.getInstance()).clear();
            } else {
                new StartAdDao(XjbApplication.getInstance()).replaceAll(startAdInfoArrayList);
                for (StartAdInfo startAdInfo : startAdInfoArrayList) {
                    ImageHelper.prefetchToDiskCache(startAdInfo.getPic_url());
                }
            }
        }
    }

    /**
     * Empty because all work is done in parseResponse.
     */
    @Override
    public void onSuccess(ResponseModel responseModel) {

    }

    @Override
    public void onFailure(ResponseModel responseModel) {

    }
}
