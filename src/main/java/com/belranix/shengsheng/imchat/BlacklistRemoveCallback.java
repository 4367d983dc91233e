/*
 * Handles the reply to an unblock request sent from the blacklist screen. The loading bar shows
 * while the request runs; on success a toast appears, the bar is hidden and the unblocked row is
 * dropped from the activity's list.
 */
package com.belranix.shengsheng.imchat;

import android.util.Log;
import android.widget.Toast;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class BlacklistRemoveCallback extends AsyncResponseHandler {
    /**
     * Row index captured when the request started; it must still point at the same user when
     * onSuccess removes it.
     */
    final int position;
    final MessageBlackListActivity messageBlackListActivity;

    BlacklistRemoveCallback(MessageBlackListActivity messageBlackListActivity, int position) {
        this.messageBlackListActivity = messageBlackListActivity;
        this.position = position;
    }

    @Override
    public void onStart(boolean userCache) {
        super.onStart(userCache);
        messageBlackListActivity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel ro) throws Throwable {
        if (ro.isValidKey()) {
        }
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        Log.d("", "解除拉黑：onSuccess() called with: responseModel = [" + responseModel + "]");
        Toast.makeText(messageBlackListActivity, "解除拉黑", Toast.LENGTH_SHORT).show();
        messageBlackListActivity.hideLoadingBar();
        // Removing by index and then notifying keeps the adapter in step with blackList without
        // reloading from the server.
        messageBlackListActivity.blackList.remove(position);
        messageBlackListActivity.blackListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        Log.d("", "解除拉黑失败：onSuccess() called with: responseModel = [" + responseModel + "]");
        messageBlackListActivity.makeToast(responseModel.getResponseMsg());
        messageBlackListActivity.hideLoadingBar();
    }
}
