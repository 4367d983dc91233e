/*
 * Fills LimitGiftActivity's stock display from a GiftAvailableInfo that the Gson base handler
 * parses. On success with data, the percentage sets the progress bar and the remaining stock
 * becomes the tvRemain text. Both outcomes hide the loading bar, and a failed business response or
 * null data leaves the views as they were.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.model.GiftAvailableInfo;
import com.belranix.shengsheng.http.GsonResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.SpannableTextFactory;

class LimitGiftAvailableCallback extends GsonResponseHandler<GiftAvailableInfo> {
    final LimitGiftActivity activity;

    LimitGiftAvailableCallback(LimitGiftActivity limitGiftActivity) {
        this.activity = limitGiftActivity;
    }

    @Override
    public void onStart(boolean isCacheData) {
        super.onStart(isCacheData);
    }

    @Override
    public void onResult(ResponseModel responseModel, GiftAvailableInfo data) {
        this.activity.hideLoadingBar();
        if (responseModel.isResponseSuccess()) {
            if (data != null) {
                this.activity.progress.setProgress((int) data.getPercentage());
                // Concatenating with an empty string turns the stock number into the string that
                // SpannableTextFactory formats.
                this.activity.tvRemain.setText(SpannableTextFactory.buildGiftRemainText("" + data.getAvailable_stock()));
            }
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.hideLoadingBar();
    }
}
