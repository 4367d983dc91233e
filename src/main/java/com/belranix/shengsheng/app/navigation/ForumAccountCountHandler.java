/*
 * Fetches the user's forum activity counts and writes the guess and speak totals into two counter
 * text views. A failed request or a reply without data leaves the views unchanged.
 */
package com.belranix.shengsheng.app.navigation;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumAccountInvolvedNumInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class ForumAccountCountHandler extends AsyncResponseHandler {

    final MineFragment fragment;

    ForumAccountCountHandler(MineFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(ResponseModel response) {
        if(response.isResponseSuccess()) {
            ForumAccountInvolvedNumInfo info = (ForumAccountInvolvedNumInfo)response.getResponseObject();
            if(info != null) {
                // Concatenating with an empty string turns each count into text. If the count is
                // an int, passing it to setText directly would be read as a resource id.
                this.fragment.myGuessNumText.setText(""+info.getMyGuessCount());
                this.fragment.mySpeakNumText.setText(""+info.getMySpeakCount());
            }
        }

    }

    public void onFailure(ResponseModel response) {
    }

    public void parseResponse(ResponseModel response) throws Throwable {
        ForumResponseParser.loadInvolvedCount(response);
    }
}
