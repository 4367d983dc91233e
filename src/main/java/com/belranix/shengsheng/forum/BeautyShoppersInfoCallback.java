/*
 * Drives the BeautyShoppersActivity detail screen from the info request. The loading bar is shown
 * at start and hidden on either outcome. A successful parse fills the activity's shoppers,
 * content, recommend and image fields, and the screen is then built from them. When no goods id is
 * set yet, the recommended item's id is adopted and a goods request follows. A "no_exists" status
 * opens a dialog with the server message, or a default text when that message is empty.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumBeautyShoppersInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import cn.evterix.lib.utils.StringUtils;

class BeautyShoppersInfoCallback extends AsyncResponseHandler {

    final BeautyShoppersActivity activity;

    BeautyShoppersInfoCallback(BeautyShoppersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean showLbItem) {
        super.onStart(showLbItem);
        activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel responseInfo) throws Throwable {
        ForumResponseParser.loadBeautyShoppers(responseInfo);
    }

    @Override
    public void onSuccess(ResponseModel responseInfo) {
        activity.hideLoadingBar();
        if (responseInfo.isResponseSuccess()) {
            // The activity fields are assigned from the parsed object before any of the activity
            // calls below run.
            activity.shoppersInfo = (ForumBeautyShoppersInfo) responseInfo.getResponseObject();
            activity.contentInfo = activity.shoppersInfo.getShoppersContentInfo();
            activity.recommendInfo = activity.shoppersInfo.getShoppersRecommendInfo();
            activity.imageList = activity.shoppersInfo.getBeautyShoppersImageList();
            activity.loadBlurBackground();
            // A goods id already set on the activity is kept; only an empty one is replaced. The
            // goods request is sent after the id is assigned.
            if (activity.recommendInfo != null && StringUtils.isEmpty(activity.goodsId)) {
                activity.goodsId = activity.recommendInfo.getId();
                activity.requestGoodsInfo();
            }
            activity.updateAddButtonState();
            if (activity.contentInfo != null) {
                activity.reviewCount = activity.contentInfo.getReviewCount();
                // A new pager adapter is created on every successful load that carries content
                // info, replacing any adapter set earlier.
                activity.reviewCountView.setText(activity.reviewCount);
                // BeautyShoppersPagerAdapter is an inner class, so it needs the activity instance to be
                // built.
                activity.pagerAdapter = activity.new BeautyShoppersPagerAdapter(activity.fragmentManager);
                activity.viewPager.setAdapter(activity.pagerAdapter);
            }
        } else {
            // Non-success statuses other than "no_exists" leave the screen as it is.
            if ("no_exists".equals(responseInfo.getResponseStatus())) {
                activity.showCustomBackNegativeDialog(activity,
                        StringUtils.isNotEmpty(responseInfo.getResponseMsg())
                                ? responseInfo.getResponseMsg()
                                : activity.getString(R.string.dlg_no_exists_msg), true);
            }
        }
    }

    @Override
    public void onFailure(ResponseModel responseInfo) {
        activity.hideLoadingBar();
    }
}
