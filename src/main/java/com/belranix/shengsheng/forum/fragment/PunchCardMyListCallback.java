/*
 * Loads the user's pending punch cards into the fragment's pendingCards and frames them with
 * marker rows built from PunchCardInfo types before refreshAdapter rebuilds the view. It uses
 * firstLoaded as its loaded flag. It shares the fragment's refresh layout and the host activity's
 * loading bar with the hot list callback.
 */
package com.belranix.shengsheng.forum.fragment;

import com.belranix.shengsheng.forum.PunchCardBaseActivity;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.PunchCardInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;
import java.util.List;

class PunchCardMyListCallback extends AsyncResponseHandler {

    final PunchCardMyFragment fragment;
    final boolean showLoading;

    PunchCardMyListCallback(PunchCardMyFragment fragment, boolean showLoading) {
        this.fragment = fragment;
        this.showLoading = showLoading;
    }

    @Override
    public void onStart(boolean canceled) {
        // firstLoaded is cleared before anything else, marking the pending list as not loaded
        // until a success arrives.
        fragment.firstLoaded = false;
        super.onStart(canceled);
        if (showLoading && fragment.getActivity() != null) {
            ((PunchCardBaseActivity) fragment.getActivity()).showLoadingBar(true);
        }
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ForumResponseParser.loadPunchCardList(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        // The refresh header is completed before the result is checked, so it closes even for
        // unsuccessful responses.
        fragment.refreshLayout.refreshComplete(true);
        fragment.firstLoaded = true;
        if (fragment.getActivity() != null) {
            ((PunchCardBaseActivity) fragment.getActivity()).hideLoadingBar();
        }
        if (response.isResponseSuccess()) {

            List cards = (List) response.getResponseObject();
            if (cards == null) {
                cards = new ArrayList<PunchCardInfo>();
            }

            // An empty result becomes two rows, type 8 followed by type 7.
            if (cards.size() == 0) {
                //没有准备打卡的项目
                PunchCardInfo card = new PunchCardInfo(8);
                PunchCardInfo punchcardinfo1 = new PunchCardInfo(7);
                cards.add(card);
                cards.add(punchcardinfo1);
            } else {
                //add category title in list head
                PunchCardInfo card = new PunchCardInfo(6);
                // A non-empty result becomes a title row, the cards, then a type 7 row; e.g. 3
                // cards become 5 rows.
                card.setCategoryTitle("\u6211\u7684\u6253\u5361");
                cards.add(0, card);

                // add card item in list tail
                card = new PunchCardInfo(7);
                cards.add(card);
            }

            fragment.pendingCards = cards;
            fragment.refreshAdapter();
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        fragment.refreshLayout.refreshComplete(false);
        // Failure leaves pendingCards as it was and shows the network error layout.
        fragment.firstLoaded = false;
        if (fragment.getActivity() != null) {
            ((PunchCardBaseActivity) fragment.getActivity()).hideLoadingBar();
        }
        fragment.showErrorLayout(response.getNetErrorInfo());
    }
}
