/*
 * Reacts to the server's reply to a request to add the viewed user to the blacklist. A success
 * status sets the activity's blacklist flag, shows a toast and sets a result Intent, so the screen
 * that started this one learns the new state. Any failure shows a toast.
 */
package com.belranix.shengsheng.forum;

import android.app.Activity;
import android.content.Intent;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import cn.evterix.lib.utils.StringUtils;

class BlacklistAddCallback extends AsyncResponseHandler {

    final LetterBoxHisActivity activity;

    BlacklistAddCallback(LetterBoxHisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {

    }

    @Override
    public void onSuccess(ResponseModel rm) {
        // A delivered reply with any other status does nothing here: no toast and no result is
        // set.
        if ("success".equals(rm.getResponseStatus())) {
            String msg = rm.getResponseMsg();
            // The double negative picks the built-in success text when the server message is
            // empty, and the server's own message otherwise.
            activity.makeToast(!StringUtils.isNotEmpty(msg) ? "屏蔽成功" : msg);

            activity.dragBlack = true;
            Intent data = new Intent();
            // Passed back under "intent_is_black", so the calling screen can refresh the user's
            // blacklist state when this activity finishes.
            data.putExtra("intent_is_black", activity.dragBlack);
            activity.setResult(Activity.RESULT_OK, data);
        }
    }

    @Override
    public void onFailure(ResponseModel rm) {
        String msg = rm.getResponseMsg();
        // This runs on transport failure: it uses the server message if there is one, else the
        // default failure text.
        activity.makeToast(!StringUtils.isNotEmpty(msg) ? "拉黑失败" : msg);
    }
}
