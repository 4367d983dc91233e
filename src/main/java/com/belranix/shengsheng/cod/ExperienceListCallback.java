/*
 * Loads pages of product experience entries into the activity's adapter. It drives the loading
 * bar, the load-more footer (loadMoreCreater), the empty view and the error layout. The reply is
 * parsed by CodResponseParser before onSuccess reads it as a List. pageNumber decides whether a
 * page replaces or extends the adapter's items.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import com.belranix.shengsheng.cod.parse.CodResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

class ExperienceListCallback extends AsyncResponseHandler {
    final ProductExperienceActivity activity;

    ExperienceListCallback(ProductExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isFromCache) {
        super.onStart(isFromCache);
        // The loading bar appears only for a network load while the adapter is still empty; cached
        // loads and later pages skip it.
        if (!isFromCache && activity.adapter.getCount() <= 0) {
            activity.showLoadingBar();
        }
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        CodResponseParser.parseExperienceList(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        // The footer is reset to idle first, and the checks below may then switch it to end.
        activity.loadMoreCreater.showIdle();
        if (responseModel.isResponseSuccess()) {
            List list = (List) responseModel.getResponseObject();
            // A null or empty page marks the end and shows the empty view, even when earlier pages
            // are already listed.
            if (list == null || list.size() <= 0) {
                activity.loadMoreCreater.showEnd();
                activity.emptyView.setVisibility(View.VISIBLE);
                return;
            }
            // A full page holds 20 items, so a shorter one means nothing follows: with 12 items
            // the footer shows end, and the 12 are still added.
            if (list.size() < 20) {
                activity.loadMoreCreater.showEnd();
            }
            // Page 1 (or lower) replaces the list; later pages are appended.
            if (activity.pageNumber <= 1) {
                activity.adapter.setItems(list);
            } else {
                activity.adapter.addItemAll(list);
            }
            activity.adapter.notifyDataSetChanged();
            return;
        }
        activity.loadMoreCreater.showEnd();
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        // The full error layout is shown only when nothing is on screen yet; otherwise the failure
        // appears in the load-more footer.
        if (activity.pageNumber <= 1 && activity.adapter.getCount() <= 0) {
            activity.showErrorLayout(responseModel.getNetErrorInfo());
        } else {
            activity.loadMoreCreater.showError();
        }
        // The page number goes back by one, for example from 3 to 2.
        activity.pageNumber--;
    }
}
