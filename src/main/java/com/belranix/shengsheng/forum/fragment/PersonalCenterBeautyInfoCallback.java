/*
 * Fills the personal center beauty tab from a parsed account beauty response. It shows the article
 * count and appends the returned list to the fragment's items. This callback never clears items,
 * so a fresh load must reset them in the fragment first. The load-more helper is set to idle, end
 * or error according to the page size and the outcome.
 */
package com.belranix.shengsheng.forum.fragment;

import android.view.View;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumAccountBeautyInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class PersonalCenterBeautyInfoCallback extends AsyncResponseHandler {
    final PersonalCenterBeautyFragment fragment;

    PersonalCenterBeautyInfoCallback(PersonalCenterBeautyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ForumResponseParser.loadAccountBeautyList(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if(response.isResponseSuccess()){
            ForumAccountBeautyInfo forumaccountbeautyinfo = (ForumAccountBeautyInfo) response.getResponseObject();
            if (forumaccountbeautyinfo != null) {

                String s = forumaccountbeautyinfo.getCount();
                fragment.countView.setVisibility(View.VISIBLE);
                // The label text is the server count followed by a fixed suffix string.
                String s1 = s + "\u7bc7\u6587\u7ae0";
                fragment.countView.setText(s1);
                ArrayList arraylist = forumaccountbeautyinfo.getBeautyList();
                if (arraylist != null && !arraylist.isEmpty()) {
                    // More than four items keeps load-more open; e.g. 5 items show idle, while 4
                    // or fewer show end.
                    if (arraylist.size() > 4){
                        fragment.loadMoreHelper.showIdle();
                    }else{
                        fragment.loadMoreHelper.showEnd();
                    }
                    fragment.items.addAll(arraylist);
                    fragment.adapter.setItems(fragment.items);
                    fragment.adapter.notifyDataSetChanged();
                } else {
                    fragment.loadMoreHelper.showEnd();
                    // An empty page only shows the empty view when nothing was loaded before, so
                    // earlier pages stay visible.
                    if (fragment.items == null || fragment.items.isEmpty()) {
                        fragment.showEmptyView();
                    }
                }
            } else {
                // A null parsed result is treated as no data at all: loading ends and the empty
                // view is shown.
                fragment.loadMoreHelper.showEnd();
                fragment.showEmptyView();
            }
        } else {
            // An unsuccessful server response only flags the footer as an error and leaves the
            // list untouched.
            fragment.loadMoreHelper.showError();
        }
    }

    @Override
    public void onFailure(ResponseModel responsemodel) {
        fragment.loadMoreHelper.showError();
    }
}
