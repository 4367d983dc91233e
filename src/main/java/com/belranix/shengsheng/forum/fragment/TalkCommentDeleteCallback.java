/*
 * Completes a comment delete for the talk comment fragment by removing the selected comment and
 * showing a success or failure toast. The fragment's selectedComment is the shared state. It must
 * be set before the request, and each outcome leaves it null.
 */
package com.belranix.shengsheng.forum.fragment;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import cn.evterix.lib.utils.ToastUtils;

class TalkCommentDeleteCallback extends AsyncResponseHandler {

    final TalkCommentFragment   fragment;

    TalkCommentDeleteCallback(TalkCommentFragment talkcommentfragment) {
        fragment = talkcommentfragment;
    }

    @Override
    public void onSuccess(ResponseModel responsemodel) {
        // An unsuccessful server response is routed through onFailure, so it gets the same failure
        // toast and reset.
        if (!responsemodel.isResponseSuccess()) {
            onFailure(responsemodel);
            return;
        }
        if (fragment.selectedComment != null) {
            fragment.removeComment(fragment.selectedComment);
            ToastUtils.show(fragment.getContext(), fragment.getString(R.string.delete_success));
            fragment.selectedComment = null;
            return;
        } else {
            return;
        }
    }

    @Override
    public void onFailure(ResponseModel responsemodel) {
        ToastUtils.show(fragment.getContext(), fragment.getString(R.string.delete_fail));
        fragment.selectedComment = null;
    }

    @Override
    public void parseResponse(ResponseModel responsemodel) throws Throwable {
    }

}
