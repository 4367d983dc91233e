/*
 * Response handler for one batch upload. When the server reports success, the stored stat rows
 * whose ids this batch carried are deleted so they are not resent. On any other outcome the rows
 * are left in storage.
 */
package com.belranix.shengsheng.utils;

import com.belranix.shengsheng.cache.StatCubeDao;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.model.StatCubeInfo;

final class StatCubeCallback extends AsyncResponseHandler {

    final StatCubeInfo statCubeInfo;

    StatCubeCallback(StatCubeInfo statCubeInfo) {
        this.statCubeInfo = statCubeInfo;
    }

    /**
     * Deletion is done in parseResponse, so the success and failure hooks stay empty.
     */
    @Override
    public void onSuccess(ResponseModel model) {

    }

    @Override
    public void onFailure(ResponseModel model) {

    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        if (response.isResponseSuccess()) {
            StatCubeDao.deleteStatCubes(statCubeInfo.getIds());
        }
    }
}
