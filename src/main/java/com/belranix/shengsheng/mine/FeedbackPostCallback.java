/*
 * Handles the response to the feedback post request from FeedbackPostFragment, showing the
 * fragment's loading indicator while it runs. On success it switches the host FeedbackTabActivity
 * to the record tab and resets the form. A rejected post shows the server message in a dialog, and
 * a network failure shows it as a toast.
 */
package com.belranix.shengsheng.mine;

import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

/**
 * 提交反馈的回调
 */
class FeedbackPostCallback extends AsyncResponseHandler {

    final FeedbackPostFragment fragment;

    FeedbackPostCallback(FeedbackPostFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Nothing is parsed, because only the status and message of the response are read.
     */
    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
    }

    @Override
    public void onStart(boolean cancel) {
        super.onStart(cancel);
        this.fragment.showLoading();
    }

    @Override
    public void onSuccess(ResponseModel response) {
        this.fragment.hideLoading();

        if (response.isResponseSuccess()) {
            fragment.makeToast("反馈成功了！赞~");
            ((FeedbackTabActivity) fragment.getActivity()).selectTab(R.id.tabFeedbackRecord);

            if (fragment.contentEdit != null) {
                fragment.contentEdit.setText("");
            }
            // Resetting the photos shows the add-photo button again and redraws the grid, so the
            // next post starts with no pictures.
            if (fragment.photoPaths != null) {
                fragment.addPhotoLayout.setVisibility(View.VISIBLE);
                fragment.photoPaths.clear();
                fragment.photoAdapter.notifyDataSetChanged();
            }
        } else {
            // The dialog is skipped when the fragment is detached or its activity is finishing,
            // since showing it needs a live activity.
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                fragment.showDialog(fragment.getActivity(), response.getResponseMsg(), false);
            }
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.fragment.hideLoading();
        fragment.makeToast(response.getResponseMsg());
    }
}
