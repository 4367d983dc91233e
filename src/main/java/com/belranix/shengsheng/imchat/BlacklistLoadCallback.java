/*
 * Loads the user's blacklist over HTTP and refills the owning activity's list. onStart shows a
 * loading bar, parseResponse turns the raw reply into friend entities, and onSuccess or onFailure
 * updates the screen and hides the bar.
 */
package com.belranix.shengsheng.imchat;

import android.util.Log;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.imchat.core.ImResponseParser;
import com.belranix.shengsheng.imchat.model.FriendInfoEntity;

import java.util.ArrayList;

class BlacklistLoadCallback extends AsyncResponseHandler {
    final MessageBlackListActivity messageBlackListActivity;

    BlacklistLoadCallback(MessageBlackListActivity messageBlackListActivity) {
        this.messageBlackListActivity = messageBlackListActivity;
    }

    @Override
    public void onStart(boolean userCache) {
        super.onStart(userCache);
        messageBlackListActivity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel ro) throws Throwable {
        // parseFriendDetails must leave an ArrayList of FriendInfoEntity as the response object,
        // because onSuccess casts it without checking.
        ImResponseParser.parseFriendDetails(ro);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        ArrayList<FriendInfoEntity> blacklist = (ArrayList<FriendInfoEntity>) responseModel.getResponseObject();
        // Clearing before addAll replaces the old rows instead of appending, so a repeated load
        // never duplicates entries.
        messageBlackListActivity.blackList.clear();
        messageBlackListActivity.blackList.addAll(blacklist);
        messageBlackListActivity.blackListAdapter.notifyDataSetChanged();
        messageBlackListActivity.hideLoadingBar();
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        Log.d("", "解除拉黑失败：onSuccess() called with: responseModel = [" + responseModel + "]");
        messageBlackListActivity.makeToast(responseModel.getResponseMsg());
        messageBlackListActivity.hideLoadingBar();
    }
}
