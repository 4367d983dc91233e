/*
 * Loads a page of trial events for TrialEventListActivity, parsed by
 * TrialResponseParser.parseTrialEventList. Results gather in activity.events, which is cleared on
 * page 1 and handed to the adapter after each addition. The reply's extra info also supplies
 * activity.topRightUrl.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.parse.TrialResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 试吃文章列表的回调
 */
class TrialEventListCallback extends AsyncResponseHandler {
    private final TrialEventListActivity activity;

    TrialEventListCallback(TrialEventListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean cache) {
        super.onStart(cache);
        // The loading bar is shown only while no events are held.
        if (activity.events == null || activity.events.isEmpty()) activity.showLoadingBar();
    }

    @Override
    public void parseResponse(ResponseModel respModel) throws Throwable {
        TrialResponseParser.parseTrialEventList(respModel);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        activity.hideLoadingBar();
        activity.ptrFrameLayout.refreshComplete(true);
        // The footer is set to end first and returns to idle only when a page brings 10 or more
        // events. A rejected reply or an empty page leaves it at end.
        activity.loadMoreCreater.showEnd();
        if (response.isResponseSuccess()) {
            activity.hideErrorLayout();
            ArrayList items = (ArrayList) response.getResponseObject();
            if (items != null && !items.isEmpty()) {
                // Clearing happens only when the new page has items, so an empty first page keeps
                // the old events on screen.
                if (activity.page <= 1) activity.events.clear();
                activity.events.addAll(items);
                activity.adapter.setItems(activity.events);
                activity.adapter.notifyDataSetChanged();
                if (items.size() >= 10) activity.loadMoreCreater.showIdle();
            }
            try {
                JSONObject object = response.getDataExtraInfo();
                // relaction is read even when the page was empty. Any exception while reading it
                // is printed and skipped, so topRightUrl keeps its previous value.
                activity.topRightUrl = object.optString("relaction");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        activity.ptrFrameLayout.refreshComplete(false);
        activity.hideLoadingBar();
        // The error layout is used only for the first page with an empty adapter; otherwise the
        // footer shows the error.
        if (activity.page <= 1 && activity.adapter.getCount() <= 0) {
            activity.showErrorLayout(response.getNetErrorInfo());
        } else {
            activity.loadMoreCreater.showError();
        }
        // page is stepped back on failure but never below 1, so a failed refresh keeps page 1.
        if (activity.page > 1) --activity.page;
    }
}
