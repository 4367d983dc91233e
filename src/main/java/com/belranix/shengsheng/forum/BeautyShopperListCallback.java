/*
 * Handles each page of the beauty-shopper list: the parse step runs ForumResponseParser, then
 * success merges the items into the fragment's list and adapter. The fragment's isLoading flag
 * marks a refresh, whose results replace the list instead of being appended. On failure the
 * fragment's page counter is stepped back by one, but only when it is above zero, so it never goes
 * below zero from a start of zero or more.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class BeautyShopperListCallback extends AsyncResponseHandler
{
    final BeautyShopperListFragment fragment;

    BeautyShopperListCallback(BeautyShopperListFragment beautyshopperlistfragment)
    {
        fragment = beautyshopperlistfragment;
    }

    public void onFailure(ResponseModel responsemodel)
    {
        fragment.refreshLayout.refreshComplete(false);
        // The load-more error footer is shown only outside a refresh, when isLoading is false.
        if(!fragment.isLoading)
            fragment.loadMoreCreater.showError();
        if(fragment.page > 0)
        {
            BeautyShopperListFragment beautyshopperlistfragment = fragment;
            beautyshopperlistfragment.page = -1 + beautyshopperlistfragment.page;
        }
    }

    public void onStart(boolean flag)
    {
        super.onStart(flag);
        if(fragment.infoList != null && fragment.infoList.isEmpty());
    }

    public void onSuccess(ResponseModel responsemodel)
    {
        fragment.refreshLayout.refreshComplete(true);
        fragment.loadMoreCreater.showEnd();
        if(responsemodel.isResponseSuccess())
        {
            ArrayList arraylist = (ArrayList)responsemodel.getResponseObject();
            // A null or empty page leaves the list untouched, and the footer stays at the end
            // state set above.
            if(arraylist != null && !arraylist.isEmpty())
            {
                if(fragment.isLoading)
                    fragment.infoList.clear();
                fragment.infoList.addAll(arraylist);
                fragment.listAdapter.setItems(fragment.infoList);
                fragment.listAdapter.notifyDataSetChanged();
                // A full page of 10 or more items sets the footer back to idle so more can load. A
                // shorter page keeps the end state, e.g. 7 items ends loading.
                if(arraylist.size() >= 10)
                    fragment.loadMoreCreater.showIdle();
            }
        }
    }

    public void parseResponse(ResponseModel responsemodel)
        throws Throwable
    {
        ForumResponseParser.loadBeautyShopperList(responsemodel);
    }
}
