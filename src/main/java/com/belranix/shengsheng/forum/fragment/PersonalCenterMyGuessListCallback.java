/*
 * Loads the personal center's guess list page by page, always asking the parser for guess type
 * "0". parseResponse runs the parse, and onSuccess reads the parsed list. The fragment's page
 * counter then decides whether the load starts a fresh list or appends to it.
 */
package com.belranix.shengsheng.forum.fragment;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class PersonalCenterMyGuessListCallback extends AsyncResponseHandler {

    final PersonalCenterMyGuessFragment fragment;

    PersonalCenterMyGuessListCallback(PersonalCenterMyGuessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(boolean canceled) {
        super.onStart(canceled);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ForumResponseParser.loadMyGuesses(response, "0");
    }

    @Override
    public void onSuccess(ResponseModel response) {
        fragment.hideEmptyView();
        fragment.loadMoreHelper.showEnd();
        if (response.isResponseSuccess()) {
            ArrayList arraylist = (ArrayList) response.getResponseObject();
            if (arraylist != null && !arraylist.isEmpty()) {
                if (fragment.page <= 1) {
                    // On the first page the header is set up before the items are reset, so a
                    // fresh load starts from an empty list under the header.
                    fragment.addHeaderIfNeeded();
                    fragment.items.clear();
                }
                fragment.items.addAll(arraylist);
                fragment.adapter.setItems(fragment.items);
                fragment.adapter.notifyDataSetChanged();
                // A page of 10 or more leaves load-more idle; fewer means the last page, so the
                // last item is marked.
                if (arraylist.size() >= 10){
                    fragment.loadMoreHelper.showIdle();
                }else{
                    fragment.markLastItem();
                }

            } else if (fragment.page <= 1) {
                fragment.showEmptyView();
            }
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        if (fragment.page > 1) {
            fragment.loadMoreHelper.showError();
            // Stepping the page back lets the next load-more request the failed page again; a
            // first-page failure shows the empty view instead.
            fragment.page--;
        } else {
            fragment.showEmptyView();
        }
    }
}
