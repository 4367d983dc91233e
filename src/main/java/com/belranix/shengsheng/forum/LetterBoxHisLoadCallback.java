/*
 * Handles a load of letters for the message history. New letters are appended to the end of
 * msgList, saved to letterBoxDb under the current account, and the list scrolls to the bottom. The
 * showLoading flag shows the loading bar at start and, once the request ends either way, triggers
 * loadMoreMsgs. sendPending is cleared on every outcome.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.api.LetterBoxApi;
import com.belranix.shengsheng.forum.model.LetterBoxInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.Navigator;

import java.util.ArrayList;

import cn.evterix.lib.utils.StringUtils;

class LetterBoxHisLoadCallback extends AsyncResponseHandler {
    final LetterBoxHisActivity activity;
    final boolean showLoading;
    final String tag;

    LetterBoxHisLoadCallback(LetterBoxHisActivity activity, boolean showLoading, String tag) {
        this.activity = activity;
        this.showLoading = showLoading;
        this.tag = tag;
    }

    @Override
    public void onStart(boolean isAuto) {
        if (this.showLoading) {
            this.activity.showLoadingBar(true);
        }
        super.onStart(isAuto);
    }

    @Override
    public void onSuccess(ResponseModel model) {
        if (model.isResponseSuccess()) {
            // The list comes from the response object set during parsing; a null or empty list
            // leaves msgList and the screen unchanged.
            ArrayList<LetterBoxInfo> items = (ArrayList) model.getResponseObject();
            if (!(items == null || items.isEmpty())) {
                for (LetterBoxInfo item : items) {
                    this.activity.msgList.addLast(item);
                    this.activity.letterBoxDb.insertLetter(item, this.activity.account.getAccountId());
                }
                this.activity.chatAdapter.notifyDataSetChanged();
                // Selecting the adapter's count scrolls to the last row, so the newest letter
                // shows at the bottom.
                this.activity.messageListView.setSelection(this.activity.chatAdapter.getCount());
            }
        } else if (model.isResponseTicketExpire()) {
            // An expired ticket sends the user to login instead of showing a toast.
            Navigator.startLogin(this.activity);
        } else {
            this.activity.makeToast(StringUtils.isEmpty(model.getResponseMsg()) ? "获取数据失败" : model.getResponseMsg());
        }
        if (this.showLoading) {
            this.activity.loadMoreMsgs();
        }
        this.activity.sendPending = false;
    }

    @Override
    public void onFailure(ResponseModel model) {
        if (this.showLoading) {
            this.activity.loadMoreMsgs();
        }
        this.activity.sendPending = false;
    }

    @Override
    public void parseResponse(ResponseModel model) throws Throwable {
        LetterBoxApi.parseLetterBoxList(this.tag, model);
    }
}
