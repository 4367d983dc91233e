/*
 * Handles the server reply after a live introduction is saved from LiveIntroduceActivity. The text
 * is captured at construction because on success it goes back to the calling activity as the
 * RESULT_OK extra "INTENT_RESULT_INTRODUCE_TXT" before the screen finishes. An expired ticket
 * opens registration. Any other rejection or a network failure shows the response message as a
 * toast. The loading bar shown in onStart is hidden on both the success and failure paths.
 */
package com.belranix.shengsheng.live.activity;

import android.app.Activity;
import android.content.Intent;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.Navigator;

/**
 * 直播简介修改回调
 */
class IntroduceSaveCallback extends AsyncResponseHandler
{
    final LiveIntroduceActivity activity;
    final String introduceText;

    IntroduceSaveCallback(LiveIntroduceActivity liveIntroduceActivity, String str)
    {
        this.activity = liveIntroduceActivity;
        this.introduceText = str;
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
    }

    @Override
    public void onSuccess(ResponseModel responseModel)
    {
        this.activity.hideLoadingBar();
        if (responseModel.isResponseSuccess())
        {
            Intent data = new Intent();
            data.putExtra("INTENT_RESULT_INTRODUCE_TXT", this.introduceText);
            this.activity.setResult(Activity.RESULT_OK, data);
            this.activity.finish();
        }
        else if (responseModel.isResponseTicketExpire())
        {
            Navigator.startRegister(this.activity);
        }
        else
        {
            this.activity.makeToast(responseModel.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel)
    {
        this.activity.hideLoadingBar();
        this.activity.makeToast(responseModel.getResponseMsg());
    }

}
