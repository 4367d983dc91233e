/*
 * Drives one request for the random shopper list shown in a BeautyShoppersActivity fragment.
 * onStart shows the host's loading bar, parseResponse turns the raw response into pairs via
 * ForumResponseParser, and onSuccess or onFailure hides the bar again. On a successful, non-empty
 * result the list is stored on the fragment and handed to its adapter.
 */
package com.belranix.shengsheng.forum.fragment;

import com.belranix.shengsheng.forum.BeautyShoppersActivity;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class BeautyShoppersRandomCallback extends AsyncResponseHandler
{
    final BeautyShoppersRandomListFragment fragment;

    BeautyShoppersRandomCallback(BeautyShoppersRandomListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onStart(boolean isCache)
    {
        super.onStart(isCache);
        ((BeautyShoppersActivity)fragment.getActivity()).showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel rm) throws Throwable
    {
        ForumResponseParser.loadBeautyShopperPairs(rm);
    }

    @Override
    public void onSuccess(ResponseModel rm)
    {
        // The fragment may have been detached by the time the response arrives, so the bar is
        // hidden only while an activity is still attached.
        if (fragment.getActivity() != null)
        {
            ((BeautyShoppersActivity)fragment.getActivity()).hideLoadingBar();
        }
        if (rm.isResponseSuccess())
        {
            fragment.shopperRows = (ArrayList)rm.getResponseObject();
            // A null or empty result leaves the adapter's current items in place, although
            // shopperRows itself has already been overwritten.
            if (null != fragment.shopperRows && !fragment.shopperRows.isEmpty())
            {
                fragment.adapter.setItems(fragment.shopperRows);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(ResponseModel rm)
    {
        if (fragment.getActivity() != null)
        {
            ((BeautyShoppersActivity)fragment.getActivity()).hideLoadingBar();
        }
    }
}
