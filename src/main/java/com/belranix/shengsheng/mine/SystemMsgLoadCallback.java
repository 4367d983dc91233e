/*
 * Handles one page of system messages, where older pages are pulled in and placed on top of the
 * list. A pageIndex of -1 marks the first load. Only the first load shows the loading bar, and its
 * errors replace the screen with an error layout, while later pages show a toast instead. Parsed
 * entries are pushed to the front of the shared msgList, and a null result turns pulling off.
 */
package com.belranix.shengsheng.mine;

import android.view.View;

import com.evmeza.widget.pullfresh.PullToRefreshBase;
import com.belranix.shengsheng.forum.model.LetterBoxInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.parser.ResponseParsers;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.utils.PullRefreshUtils;
import cn.evterix.lib.utils.StringUtils;

import java.util.ArrayList;

class SystemMsgLoadCallback extends AsyncResponseHandler {
    final SystemMsgActivity activity;
    /**
     * This is -1 for the first load; any other value is handled as a later page.
     */
    final int pageIndex;

    SystemMsgLoadCallback(SystemMsgActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onStart(boolean isCache) {
        if (pageIndex == -1) {
            activity.showLoadingBar();
        }

        super.onStart(isCache);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ResponseParsers.parseLetterBoxes(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        PullRefreshUtils.finishRefreshWithStatus(activity.refreshListView, true);

        if (responseModel.isResponseSuccess()) {
            if (responseModel.getResponseObject() != null) {
                int originSize = activity.msgList.size();
                ArrayList<LetterBoxInfo> dataList = (ArrayList<LetterBoxInfo>) responseModel.getResponseObject();
                for (LetterBoxInfo entry : dataList) {
                    // Each entry goes to the front, so a batch of A, B, C ends up as C, B, A ahead
                    // of the older items.
                    activity.msgList.addFirst(entry);
                }
                // Size minus originSize is the count of new entries: with 20 shown and 5 new, the
                // selection moves to index 5, the first item that was already there.
                activity.adapter.notifyDataSetChanged();
                // 选择新加载进来的数据
                activity.listView.setSelection(activity.msgList.size() - originSize);
            } else {
                // A success with no result object means nothing older is left, so pulling is
                // switched off.
                activity.refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        } else if (responseModel.isResponseTicketExpire()) {
            Navigator.startLogin(activity);
        } else {
            if (pageIndex == -1) {
                activity.showErrorLayout(responseModel.getNetErrorInfo());
            } else {
                activity.makeToast(StringUtils.isEmpty(responseModel.getResponseMsg()) ? "获取数据失败" : responseModel.getResponseMsg());
            }
        }

        activity.noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        activity.noDataView.setVisibility(View.VISIBLE);
        PullRefreshUtils.finishRefreshWithStatus(activity.refreshListView, false);
        if (pageIndex == -1) {
            activity.showErrorLayout(responseModel.getNetErrorInfo());
        } else {
            activity.makeToast(StringUtils.isEmpty(responseModel.getResponseMsg()) ? "获取数据失败" : responseModel.getResponseMsg());
        }
    }
}
