/*
 * Handles a pull-to-refresh of earlier letters. Results go to the front of msgList and are saved
 * to letterBoxDb for the current account. The list then stays positioned on the letters that were
 * already shown. The refresh view is finished first on success and last on failure.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.belranix.shengsheng.forum.api.LetterBoxApi;
import com.belranix.shengsheng.forum.model.LetterBoxInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.utils.PullRefreshUtils;

import java.util.ArrayList;

import cn.evterix.lib.utils.StringUtils;

class LetterBoxHisRefreshCallback extends AsyncResponseHandler {
    final LetterBoxHisActivity activity;

    LetterBoxHisRefreshCallback(LetterBoxHisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean auto) {
        // A pull already shows a refreshing state, so the blocking bar appears only for loads
        // started another way.
        if (!this.activity.letterListView.isRefreshing()) {
            this.activity.showLoadingBar(true);
        }
        super.onStart(auto);
    }

    @Override
    public void onSuccess(ResponseModel model) {
        PullRefreshUtils.finishRefreshWithStatus(this.activity.letterListView, true);
        if (model.isResponseSuccess()) {
            ArrayList<LetterBoxInfo> items = (ArrayList) model.getResponseObject();
            if (!(items == null || items.isEmpty())) {
                int fromIndex = this.activity.msgList.size();
                for (LetterBoxInfo item : items) {
                    // Each addFirst goes before the previous one, so a batch [a, b, c] ends up as
                    // c, b, a at the front of the list.
                    this.activity.msgList.addFirst(item);
                    this.activity.letterBoxDb.insertLetter(item, this.activity.account.getAccountId());
                }
                this.activity.chatAdapter.notifyDataSetChanged();
                // msgList.size() - fromIndex is the number of letters added, which is also the
                // index of the first old letter. For example, 5 old plus 3 new gives size 8 and
                // selection 3.
                this.activity.messageListView.setSelection(this.activity.msgList.size() - fromIndex);
            }
        } else if (model.isResponseTicketExpire()) {
            Navigator.startLogin(this.activity);
        } else {
            this.activity.makeToast(StringUtils.isEmpty(model.getResponseMsg()) ? "获取数据失败" : model.getResponseMsg());
        }
        this.activity.noDataLayout.setVisibility(View.VISIBLE);
        this.activity.hideLoadingBar();
    }

    @Override
    public void onFailure(ResponseModel model) {
        this.activity.hideLoadingBar();
        this.activity.noDataLayout.setVisibility(View.VISIBLE);
        PullRefreshUtils.finishRefreshWithStatus(this.activity.letterListView, false);
    }

    @Override
    public void parseResponse(ResponseModel model) throws Throwable {
        LetterBoxApi.parseLetterBoxList(this.activity.targetId, model);
    }
}
