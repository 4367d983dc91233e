/*
 * Parses the online list response as a ForumBaseOnlineList and feeds it into
 * ForumOnlineBaseActivity's adapter. A non-empty page records the last item's time as lastId for
 * the next request. It then replaces the adapter's list on page 1 or appends on later pages, and
 * advances page. An empty, missing or failed result ends load-more.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.model.ForumBaseOnlineList;
import com.belranix.shengsheng.http.GsonResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class OnlineBaseListCallback extends GsonResponseHandler<ForumBaseOnlineList> {

    ForumOnlineBaseActivity activity;

    OnlineBaseListCallback(ForumOnlineBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResponseModel response, ForumBaseOnlineList baseList) {
        activity.refreshLayout.refreshComplete(true);
        if (response.isResponseSuccess() && baseList != null) {
            if (baseList.list != null && baseList.list.size() > 0) {
                activity.adapter.setLoadMoreIdle();
                activity.lastId = baseList.list.get(baseList.list.size() - 1).time;
                if (activity.page == 1) {
                    activity.showTime = baseList.showTime;
                    activity.adapter.setOnlineList(baseList);
                } else {
                    activity.adapter.appendOnlineItems(baseList.list);
                }
                // A page shorter than 15 items is treated as the last one: 14 items end load-more,
                // while 15 leave it idle.
                if (baseList.list.size() < 15) {
                    activity.adapter.setLoadMoreEnd();
                }
                activity.page++;
            } else {
                activity.adapter.setLoadMoreEnd();
            }
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.adapter.setLoadMoreEnd();
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        activity.refreshLayout.refreshComplete(false);
        activity.adapter.setLoadMoreEnd();
    }
}
