/*
 * Handles one page of the guess-rank list request, with fragment.page as the page counter it
 * shares with the fragment. parseResponse passes that page to the parser. onSuccess shows the top
 * three from page 1, appends each page's rows to fragment.rankList, updates the adapter's
 * load-more footer and then advances the page. Failures on page 1 show the error layout and end
 * loading, while failures on later pages put the footer into its error state.
 */
package com.belranix.shengsheng.forum.fragment;

import android.view.View;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumGuessRankInfo;
import com.belranix.shengsheng.forum.model.ForumGuessRankListInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class ForumGuessRankRequestCallback extends AsyncResponseHandler
{
    final ForumGuessRankFragment fragment;

    ForumGuessRankRequestCallback(ForumGuessRankFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onStart(boolean isCache)
    {
        super.onStart(isCache);
        if (fragment.isActiveFragment())
        {
            fragment.getHostActivity().showLoadingBar(true);
        }
    }

    @Override
    public void parseResponse(ResponseModel rm) throws Throwable
    {
        ForumResponseParser.loadGuessRankList(rm, fragment.page);
    }

    @Override
    public void onSuccess(ResponseModel rm)
    {
        fragment.getHostActivity().hideLoadingBar();
        if (rm.isResponseSuccess())
        {
            ForumGuessRankListInfo info = (ForumGuessRankListInfo)rm.getResponseObject();
            // The page is read before the increment below, so only the response for the first page
            // fills the top three.
            if (fragment.page == 1)
            {
                fragment.showTopThree(info);
            }

            ArrayList<ForumGuessRankInfo> rankList = info.getmRankList();
            if (null != rankList && !rankList.isEmpty())
            {
                fragment.adapter.setLoadMoreIdle();
                fragment.rankList.addAll(info.getmRankList());
                if (fragment.rankList.size() > 12)
                {
                    fragment.viewBackground.setVisibility(View.GONE);
                }
                fragment.adapter.notifyDataSetChanged();
                // Paging ends on a page shorter than 15 rows or once 90 rows are held. For
                // example, a sixth page of 15 rows brings the total to 90 and stops further loads.
                if (rankList.size() < 15 || fragment.rankList.size() >= 90)
                {
                    // no further pages after a short page or once the list is full
                    fragment.adapter.setLoadMoreEnd();
                }

            }
            else
            {
                fragment.adapter.setLoadMoreEnd();
            }

            // The counter advances only after a successful status, so a failed page keeps its
            // number.
            fragment.page++;
        }
        else
        {
            // An unsuccessful status is handled like a network failure: on page 1 the error layout
            // is shown, and later pages only mark the footer.
            if (fragment.page == 1)
            {
                fragment.showErrorLayout(rm.getNetErrorInfo());
                fragment.adapter.setLoadMoreEnd();
            }
            else
            {
                fragment.adapter.setLoadMoreError();
            }
        }
    }

    @Override
    public void onFailure(ResponseModel rm)
    {
        fragment.getHostActivity().hideLoadingBar();
        if (fragment.page == 1)
        {
            fragment.showErrorLayout(rm.getNetErrorInfo());
            fragment.adapter.setLoadMoreEnd();
        }
        else
        {
            fragment.adapter.setLoadMoreError();
        }
    }
}
