/*
 * Loads one page of products into TopicActivity's adapter for paged scrolling. The activity's page
 * counter decides whether a result replaces the list (page 1) or is appended. It also decides
 * whether a failure shows the full error layout or steps the counter back. The size of the
 * returned page sets the load-more footer state.
 */
package com.belranix.shengsheng.pub;

import android.view.View;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.parser.ResponseParsers;

import java.util.List;

class TopicListCallback extends AsyncResponseHandler {

    final TopicActivity activity;

    TopicListCallback(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isUpdate) {
        super.onStart(isUpdate);
        // The full-screen loading bar appears only for a first page going into an empty list;
        // later pages rely on the load-more footer.
        if (activity.page == 1 && activity.adapter.getCount() == 0) {
            activity.showLoadingBar(true);
        }
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ResponseParsers.parseProductList(responseModel);

    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        if (!responseModel.isResponseSuccess()) {
            activity.makeToast(responseModel.getResponseMsg());
        } else {
            List list = (List) responseModel.getResponseObject();
            if (activity.page == 1) {
                activity.adapter.setItems(list);
                if (list.size() <= 0) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                activity.adapter.addItemAll(list);
            }
            activity.adapter.notifyDataSetChanged();
            // 12 items leave the footer idle for another load; 7 items mark the end.
            if (list != null && list.size() >= 12) {
                activity.loadMoreHelper.showIdle();
            } else {
                activity.loadMoreHelper.showEnd();
            }
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        if (activity.page <= 1) {
            activity.showErrorLayout(responseModel.getNetErrorInfo());
        } else {
            // Beyond the first page, page drops by one (3 becomes 2) and the footer shows an error
            // while the list stays as it was.
            activity.page--;
            activity.loadMoreHelper.showError();
        }
        activity.hideLoadingBar();
    }
}
