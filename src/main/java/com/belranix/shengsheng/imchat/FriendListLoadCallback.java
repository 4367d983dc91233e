/*
 * Loads one page of friends for the friend list screen. The activity's page counter decides
 * whether results replace the list (page 1) or are appended with already shown friends removed,
 * and it advances after each successful response. The loading bar appears only for a first load
 * that is not a pull-to-refresh.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.imchat.core.ImResponseParser;

import java.util.ArrayList;

class FriendListLoadCallback extends AsyncResponseHandler {
    final FriendListActivity intentBridge;

    FriendListLoadCallback(FriendListActivity intentBridge) {
        this.intentBridge = intentBridge;
    }

    @Override
    public void onStart(boolean userCache) {
        super.onStart(userCache);
        if (intentBridge.friends.isEmpty() && !intentBridge.ptrLayout.isRefreshing()) {
            intentBridge.showLoadingBar(true);
        }
    }

    @Override
    public void parseResponse(ResponseModel ro) throws Throwable {
        ImResponseParser.parseFriendDetails(ro);
        // For later pages, entries equal to friends already shown are removed, so overlapping
        // pages add no duplicates.
        if (intentBridge.page != 1) {
            ArrayList arrayList = (ArrayList) ro.getResponseObject();
            arrayList.removeAll(intentBridge.friends);
            ro.setResponseObject(arrayList);
        }
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        intentBridge.ptrLayout.refreshComplete(true);
        intentBridge.hideLoadingBar();
        // page advances only inside this branch, so a failed response leaves it unchanged.
        if (responseModel.isResponseSuccess()) {
            ArrayList friendList = (ArrayList) responseModel.getResponseObject();
            if (friendList != null) {
                if (intentBridge.page == 1) {
                    intentBridge.friends.clear();
                }
                intentBridge.friends.addAll(friendList);
            }
            intentBridge.recyclerView.setEmptyView(intentBridge.emptyLayout);
            intentBridge.updateLoadMoreState(friendList);
            intentBridge.friendAdapter.notifyDataSetChanged();
            intentBridge.page++;
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        intentBridge.ptrLayout.refreshComplete(false);
        intentBridge.hideLoadingBar();
        // The error layout appears only when nothing is shown or the first page failed; later page
        // failures only mark load-more as failed.
        if (intentBridge.friends.isEmpty() || intentBridge.page == 1) {
            intentBridge.showErrorLayout(responseModel.getNetErrorInfo());
        }
        intentBridge.friendAdapter.setLoadMoreError();
        intentBridge.recyclerView.setEmptyView(intentBridge.emptyLayout);
    }
}
