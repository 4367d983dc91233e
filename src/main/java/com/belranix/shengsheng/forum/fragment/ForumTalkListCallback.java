/*
 * Handles the Gson-parsed response for one page of forum talks and drives the fragment's load-more
 * footer. The fragment's page counter is shared state: page 1 means a fresh load that replaces
 * talkList, and later pages append.
 */
package com.belranix.shengsheng.forum.fragment;

import com.belranix.shengsheng.forum.model.ForumTalkListInfo;
import com.belranix.shengsheng.http.GsonResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

class ForumTalkListCallback extends GsonResponseHandler<List<ForumTalkListInfo>> {
    final ForumTalkFragment fragment;

    ForumTalkListCallback(ForumTalkFragment forumtalkfragment) {
        fragment = forumtalkfragment;
    }

    @Override
    public void onFailure(ResponseModel responsemodel)
    {
        if (fragment.page == 1)
        {
            fragment.loadMoreCreater.showEnd();
        } else
        {
            fragment.loadMoreCreater.showError();
        }
    }

    @Override
    public void onResult(ResponseModel responsemodel, List<ForumTalkListInfo> list)
    {
        if (responsemodel.isResponseSuccess() && list != null && !list.isEmpty()) {
            if(fragment.page == 1){
                fragment.talkList.clear();
            }
            // A page shorter than pageSize minus 5 is treated as the last one; e.g. with pageSize
            // 20, 14 talks end loading while 15 keep it open.
            if(list.size() < fragment.pageSize - 5){
                fragment.loadMoreCreater.showEnd();
            }
            // The page only advances after a non-empty successful result, so an empty page is
            // requested again under the same number.
            fragment.page = fragment.page + 1;
            fragment.talkList.addAll(list);
            fragment.adapter.notifyDataSetChanged();
        }else{
            if(fragment.page != 1){
                fragment.loadMoreCreater.showEnd();
            }
        }
    }
}
