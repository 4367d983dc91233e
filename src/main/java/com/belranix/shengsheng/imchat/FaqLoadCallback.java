/*
 * Parses the FAQ answer into a list of strings, saves it to AppPreferences and puts a new
 * ProblemListAdapter on the chat screen's problem list.
 */
package com.belranix.shengsheng.imchat;

import android.widget.ListView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.imchat.adapter.ProblemListAdapter;
import com.belranix.shengsheng.imchat.core.ImResponseParser;
import com.belranix.shengsheng.utils.AppPreferences;

import java.util.List;

/**
 * Stores the customer-service FAQ (data.list, the questions ProblemListAdapter lists) and lists it
 * in the open service chat's question panel.
 */
class FaqLoadCallback extends AsyncResponseHandler {
    final ChatMessageActivity activity;

    FaqLoadCallback(ChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ImResponseParser.parseStringList(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        // A response marked unsuccessful is handled like a failure: nothing changes.
        if (responseModel.isResponseSuccess()) {
            // Saved first because ProblemListAdapter reads the list from AppPreferences in its
            // constructor; in the other order the panel would show the previous list.
            AppPreferences.setKefuHelpList((List<String>) responseModel.getResponseObject());
            ((ListView) activity.findViewById(R.id.listProblem)).setAdapter(new ProblemListAdapter(activity));
        }
    }

    /**
     * A failed load leaves the stored list and the current adapter as they were.
     */
    @Override
    public void onFailure(ResponseModel responseModel) {
    }
}
