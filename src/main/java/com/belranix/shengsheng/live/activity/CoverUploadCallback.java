/*
 * Handles the server reply to a cover image change on MyLiveActivity. A loading bar is shown on
 * start. Success refreshes the cover from the local coverUri, an expired ticket opens
 * registration, and a rejection or network failure shows an error with a default message.
 * parseResponse is empty, so only the response's own status and messages are read.
 */
package com.belranix.shengsheng.live.activity;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.Navigator;
import cn.evterix.lib.utils.StringUtils;

class CoverUploadCallback extends AsyncResponseHandler
{
    final MyLiveActivity activity;

    CoverUploadCallback(MyLiveActivity myLiveActivity)
    {
        this.activity = myLiveActivity;
    }

    @Override
    public void onStart(boolean cancel)
    {
        super.onStart(cancel);
        this.activity.showLoadingBar(true);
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
            // Setting null first forces the ImageView to reload, because passing the same Uri it
            // already holds would be ignored.
            this.activity.coverImage.setImageURI(null);
            this.activity.coverImage.setImageURI(this.activity.coverUri);
            if (StringUtils.isNotEmpty(responseModel.getAlertMsg()))
            {
                this.activity.makeToast(responseModel.getAlertMsg());
                return;
            }

        }
        else if (responseModel.isResponseTicketExpire())
        {
            Navigator.startRegister(this.activity);
            return;
        }
        else
        {
            this.activity.showError(responseModel.getResponseMsg("更改封面失败"));
            return;
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel)
    {
        this.activity.showError(responseModel.getResponseMsg("更改封面失败"));
    }

}
