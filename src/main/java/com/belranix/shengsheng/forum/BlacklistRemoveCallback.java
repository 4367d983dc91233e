/*
 * Handles the server's reply to removing the viewed user from the blacklist. It mirrors the add
 * callback but shows a loading bar while the request runs. A success status clears the activity's
 * blacklist flag and returns that flag as the activity result. Any failure shows a toast.
 */
package com.belranix.shengsheng.forum;

import android.app.Activity;
import android.content.Intent;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import cn.evterix.lib.utils.StringUtils;

class BlacklistRemoveCallback extends AsyncResponseHandler {

    final LetterBoxHisActivity activity;

    BlacklistRemoveCallback(LetterBoxHisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean cacheData) {
        // The base handler runs first, then the blocking loading bar is shown until the callback
        // below hides it.
        super.onStart(cacheData);

        activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {

    }

    @Override
    public void onSuccess(ResponseModel rm) {
        // Hidden before the status is checked, so the bar goes away even when the status is not
        // "success".
        activity.hideLoadingBar();

        if ("success".equals(rm.getResponseStatus())) {
            String msg = rm.getResponseMsg();
            activity.makeToast(!StringUtils.isNotEmpty(msg) ? "移除成功" : msg);

            // This is set to false so the result Intent below tells the caller the user is no
            // longer blacklisted.
            activity.dragBlack = false;
            Intent data = new Intent();
            data.putExtra("intent_is_black", activity.dragBlack);
            activity.setResult(Activity.RESULT_OK, data);
        }
    }

    @Override
    public void onFailure(ResponseModel rm) {
        activity.hideLoadingBar();

        String msg = rm.getResponseMsg();
        // An empty server message falls back to the built-in removal-failure text.
        activity.makeToast(!StringUtils.isNotEmpty(msg) ? "移除失败" : msg);
    }
}
