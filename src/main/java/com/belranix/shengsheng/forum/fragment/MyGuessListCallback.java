/*
 * Loads the current user's guesses page by page into the fragment's guessList, passing the
 * fragment's guessType to the parser. parseResponse runs the parse before onSuccess reads the
 * result object. The fragment's page counter decides whether results replace or extend the list.
 */
package com.belranix.shengsheng.forum.fragment;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class MyGuessListCallback extends AsyncResponseHandler {

    final MyGuessFragment fragment;

    MyGuessListCallback(MyGuessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(boolean canceled) {
        super.onStart(canceled);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ForumResponseParser.loadMyGuesses(response, fragment.guessType);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        fragment.hideEmptyView();
        // The footer is set to end first and is only switched back to idle when a full page
        // arrives.
        fragment.loadMoreCreater.showEnd();
        if (response.isResponseSuccess()) {
            ArrayList arraylist = (ArrayList) response.getResponseObject();
            if (arraylist != null && !arraylist.isEmpty()) {
                if (fragment.page <= 1) {
                    fragment.guessList.clear();
                }
                fragment.guessList.addAll(arraylist);
                fragment.adapter.setItems(fragment.guessList);
                fragment.adapter.notifyDataSetChanged();
                // Ten items count as a full page: 10 or more leaves load-more idle, and fewer
                // marks the last item.
                if (arraylist.size() >= 10){
                    fragment.loadMoreCreater.showIdle();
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
            fragment.loadMoreCreater.showError();
            // Rolling the page back on failure lets the next load-more retry the same page number.
            fragment.page--;
        } else {
            fragment.showEmptyView();
        }
    }
}
