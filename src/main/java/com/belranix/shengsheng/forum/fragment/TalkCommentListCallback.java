/*
 * Applies one page of talk comments to the comment adapter, replacing the comments on page 1 and
 * appending them afterwards, and sets the adapter's load-more state. The fragment's page counter
 * only advances when a non-empty page arrives.
 */
package com.belranix.shengsheng.forum.fragment;

import com.belranix.shengsheng.forum.model.bean.TalkCommentInfo;
import com.belranix.shengsheng.forum.model.bean.TalkCommentListInfo;
import com.belranix.shengsheng.http.GsonResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

class TalkCommentListCallback extends GsonResponseHandler<TalkCommentListInfo> {

    final TalkCommentFragment   fragment;

    TalkCommentListCallback(TalkCommentFragment talkcommentfragment) {
        fragment = talkcommentfragment;
    }

    @Override
    public void onResult(ResponseModel responsemodel, TalkCommentListInfo talkcommentlistinfo) {
        TalkCommentListInfo commentListData = (TalkCommentListInfo) responsemodel.getResponseObject();
        List<TalkCommentInfo> tempList = commentListData.reviewList;
        if (responsemodel.isResponseSuccess() && tempList != null) {
            if (tempList.size() > 0) {
                // Idle is set first so that a short page can override it with end just below.
                fragment.adapter.setLoadMoreIdle();
                if (fragment.page == 1) {
                    fragment.adapter.setComments(tempList);
                } else {
                    fragment.adapter.appendComments(tempList);
                }
                // Ten comments make a full page; e.g. 7 comments are shown and then load-more
                // ends.
                if (tempList.size() < 10) {
                    fragment.adapter.setLoadMoreEnd();
                }
                fragment.page = 1 + fragment.page;
            } else {
                fragment.adapter.setLoadMoreEnd();
            }
        } else {
            fragment.adapter.setLoadMoreEnd();
        }
        // The adapter is notified on every result path, including the empty and unsuccessful ones.
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(ResponseModel responsemodel) {
        fragment.adapter.setLoadMoreEnd();
    }

}
