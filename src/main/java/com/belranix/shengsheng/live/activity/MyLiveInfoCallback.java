/*
 * Loads the host's own live room profile into MyLiveActivity. parseResponse builds a
 * MyLiveRoomInfo, and onSuccess copies its introduction and cover URL into the views. An expired
 * ticket opens registration and finishes this screen. A server rejection shows a toast, and a
 * network failure replaces the content with the error layout.
 */
package com.belranix.shengsheng.live.activity;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.live.model.MyLiveRoomInfo;
import com.belranix.shengsheng.live.parser.LiveResponseParser;
import com.belranix.shengsheng.utils.Navigator;

class MyLiveInfoCallback extends AsyncResponseHandler
{
    final MyLiveActivity activity;

    MyLiveInfoCallback(MyLiveActivity myLiveActivity)
    {
        this.activity = myLiveActivity;
    }

    @Override
    public void onStart(boolean cancel)
    {
        super.onStart(cancel);
        this.activity.showLoadingBar();
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable
    {
        LiveResponseParser.parseMyLiveRoomInfo(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel)
    {
        this.activity.hideLoadingBar();
        if (responseModel.isResponseSuccess())
        {
            MyLiveRoomInfo myLiveRoomInfo = (MyLiveRoomInfo) responseModel.getResponseObject();
            // A successful response with no parsed object leaves the introduction and cover views
            // unchanged.
            if (myLiveRoomInfo != null)
            {
                this.activity.introduceText.setText(myLiveRoomInfo.getHostIntro());
                this.activity.coverImage.setImageFromUrl(myLiveRoomInfo.getCoverUrl());
            }
        }
        else if (responseModel.isResponseTicketExpire())
        {
            Navigator.startRegister(this.activity);
            this.activity.finish();
        }
        else
        {
            this.activity.makeToast(responseModel.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel)
    {
        // Both success and failure hide the loading bar started in onStart.
        this.activity.hideLoadingBar();
        this.activity.showErrorLayout(responseModel.getNetErrorInfo());
    }

}
