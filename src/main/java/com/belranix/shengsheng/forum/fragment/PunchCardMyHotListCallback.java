/*
 * Loads the hot punch cards, using parser type 3, into the fragment's doneCards and asks the
 * fragment to rebuild its adapter. It pairs with the pending-card callback: each keeps its own
 * loaded flag, here secondLoaded. The flag is false on start and failure, and true on success.
 */
package com.belranix.shengsheng.forum.fragment;

import com.belranix.shengsheng.forum.PunchCardBaseActivity;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.PunchCardInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;
import java.util.List;

class PunchCardMyHotListCallback extends AsyncResponseHandler {

    final PunchCardMyFragment fragment;
    final boolean showLoading;

    PunchCardMyHotListCallback(PunchCardMyFragment punchcardmyfragment, boolean showLoading) {
        fragment = punchcardmyfragment;
        this.showLoading = showLoading;
    }

    @Override
    public void onStart(boolean flag) {
        super.onStart(flag);
        // Clearing the flag at start marks the hot list as not loaded until this response returns.
        fragment.secondLoaded = false;
        if (showLoading && fragment.getActivity() != null) {
            ((PunchCardBaseActivity) fragment.getActivity()).showLoadingBar(true);
        }
    }

    @Override
    public void parseResponse(ResponseModel responsemodel) throws Throwable {
        ForumResponseParser.loadPunchCardsByType(responsemodel, 3);
    }

    @Override
    public void onSuccess(ResponseModel responsemodel) {
        fragment.refreshLayout.refreshComplete(true);
        fragment.secondLoaded = true;
        if (fragment.getActivity() != null) {
            ((PunchCardBaseActivity) fragment.getActivity()).hideLoadingBar();
        }
        if (responsemodel.isResponseSuccess()) {
            List list = (List) responsemodel.getResponseObject();
            if (list == null) {
                list = new ArrayList();
            }
            if (list.size() > 0) {
                // A non-empty list gets a type 6 title row inserted at index 0, and an empty list
                // stays empty.
                PunchCardInfo card = new PunchCardInfo(6);
                card.setCategoryTitle("时下热门");
                list.add(0, card);
            }
            // The list, possibly a new empty one, replaces doneCards rather than being appended to
            // it.
            fragment.doneCards = list;
            fragment.refreshAdapter();
        }
    }

    @Override
    public void onFailure(ResponseModel responsemodel) {
        fragment.refreshLayout.refreshComplete(false);
        fragment.secondLoaded = false;
        if (fragment.getActivity() != null) {
            ((PunchCardBaseActivity) fragment.getActivity()).hideLoadingBar();
        }
        // The response's net error info is handed to the fragment's error layout.
        fragment.showErrorLayout(responsemodel.getNetErrorInfo());
    }
}
