/*
 * Handles the float-ad list request sent by FloatAdManager. parseResponse runs
 * ResponseParser.parseFloatAds on the raw response, and onSuccess then picks one outcome. The
 * entry getMFloatType returns for 4 opens the gift dialog when its receive value is 0 and the
 * limited-gift flag is still set; otherwise that entry is saved as the float ball. Without such an
 * entry, the type 2 entry goes to the mall ad and the type 3 entry is saved as the ball. Failure
 * responses are ignored.
 */
package com.belranix.shengsheng.utils;

import com.belranix.shengsheng.cod.model.FloatAdInfo;
import com.belranix.shengsheng.cod.parse.ResponseParser;
import com.belranix.shengsheng.event.EventCouponReceived;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

import de.greenrobot.event.EventBus;

class FloatAdLoadCallback extends AsyncResponseHandler {

    final private FloatAdManager manager;

    FloatAdLoadCallback(final FloatAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        // 广告类表加载
        ResponseParser.parseFloatAds(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        // Every outcome except the gift dialog ends by passing a new EventCouponReceived to
        // EventBus.getDefault().post.
        if (responseModel.isResponseSuccess()) {
            // The unchecked cast relies on parseFloatAds leaving a List<FloatAdInfo> as the
            // response object; the list is stored on the shared manager field and read back by the
            // branches below.
            manager.adList = ((List<FloatAdInfo>) responseModel.getResponseObject());
            if (manager.adList != null){
                FloatAdInfo floatAdInfo = FloatAdInfo.getMFloatType(manager.adList, 4);
                if (floatAdInfo != null){
                    if (floatAdInfo.getReceive() == 0){
                        // showGiftDialog clears this flag, so later loads with the same unreceived
                        // gift fall through to the float-ball branch.
                        if (AppPreferences.isFirstShowLimitGift()){
                            manager.showGiftDialog(floatAdInfo);
                        }else {
                            AppPreferences.setFloatAdBall(floatAdInfo);
                            EventBus.getDefault().post(
                                    new EventCouponReceived());
                        }
                    }else{
                        AppPreferences.setFloatAdBall(floatAdInfo);
                        EventBus.getDefault().post(
                                new EventCouponReceived());
                    }
                }else{
                    manager.showMallFloatAd(FloatAdInfo
                            .getMFloatType(manager.adList, 2));
                    AppPreferences.setFloatAdBall(FloatAdInfo.getMFloatType(manager.adList, 3));
                    EventBus.getDefault().post(
                            new EventCouponReceived());
                }
            }else{
                AppPreferences.setFloatAdBall((FloatAdInfo) null);
                EventBus.getDefault().post(
                        new EventCouponReceived());
            }
        } else {
            // An unsuccessful response clears the saved float ball, just as a null list does.
            AppPreferences.setFloatAdBall((FloatAdInfo) null);
            EventBus.getDefault().post(
                    new EventCouponReceived());
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {

    }
}
