/*
 * Forwards a tap on a CodReviewGoodsAdapter row to its hosting activity, passing the row position
 * fixed when the listener was built.
 */
package com.belranix.shengsheng.cod.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.cod.CodReviewGoodsActivity;

/**
 * Click listener that opens the review of the item at the given position.
 */
class ReviewGoodsClickListener implements View.OnClickListener {

    final CodReviewGoodsAdapter adapter;

    final int position;

    ReviewGoodsClickListener(CodReviewGoodsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The adapter's mContext must be a CodReviewGoodsActivity, because any other context makes
        // this cast throw ClassCastException.
        CodReviewGoodsActivity activity = (CodReviewGoodsActivity) adapter.mContext;
        activity.openReview(position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
