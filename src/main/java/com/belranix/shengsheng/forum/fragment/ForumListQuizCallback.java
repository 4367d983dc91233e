/*
 * Loads the user's quiz statistics for the forum list's my-guess header. The parsed MyQuizInfo is
 * bound with the "type_future" type and the header is made visible. An unsuccessful status or a
 * failed request hides the header.
 */
package com.belranix.shengsheng.forum.fragment;

import android.view.View;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.MyQuizInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class ForumListQuizCallback extends AsyncResponseHandler
{
    final ForumListFragment fragment;

    ForumListQuizCallback(ForumListFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Only the base start handling runs, so this request shows no loading indicator.
     */
    @Override
    public void onStart(boolean isCache)
    {
        super.onStart(isCache);
    }

    @Override
    public void parseResponse(ResponseModel rm) throws Throwable
    {
        ForumResponseParser.loadMyQuizStats(rm);
    }

    @Override
    public void onSuccess(ResponseModel rm)
    {
        if (rm.isResponseSuccess())
        {
            MyQuizInfo quizInfo = (MyQuizInfo)rm.getResponseObject();
            // A successful response that yields no parsed object leaves the header's visibility
            // unchanged.
            if (null != quizInfo)
            {
                fragment.myGuessHeader.setVisibility(View.VISIBLE);
                fragment.myGuessHeader.bind(quizInfo, "type_future");
            }
        }
        else
        {
            fragment.myGuessHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(ResponseModel rm)
    {
        fragment.myGuessHeader.setVisibility(View.GONE);
    }
}
