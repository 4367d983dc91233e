/*
 * Handles the product base-info response for ProductIntroduceFragment. On success it stores the
 * parsed ProductBaseInfo on the fragment and the host activity. It fills the title, sales count
 * and purchase-reason views, flags off-sale products, and starts the attribute, review and coupon
 * loads. A missing product or server error is shown as a dialog or toast, and a network failure
 * shows the error layout. Loading is hidden at the end of both onSuccess and onFailure.
 */
package com.belranix.shengsheng.cod.fragment;

import android.view.View;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.ProductDetailActivity;
import com.belranix.shengsheng.cod.model.ProductBaseInfo;
import com.belranix.shengsheng.cod.parse.CodResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class ProductBaseInfoCallback extends AsyncResponseHandler {
    final ProductIntroduceFragment fragment;

    ProductBaseInfoCallback(ProductIntroduceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(boolean isCache) {
        super.onStart(isCache);
        // A non-empty productTitle means content is already on screen, so a refresh runs without
        // the loading indicator.
        if (StringUtils.isEmpty(fragment.productTitle)) {
            fragment.showLoading();
        }
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        CodResponseParser.parseProductBase(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            // loadProductAttrs starts before the response object is inspected, so it runs even
            // when the parsed info turns out to be null.
            fragment.loadProductAttrs();
            fragment.baseInfo = (ProductBaseInfo) response.getResponseObject();
            ((ProductDetailActivity) fragment.context).setBaseInfo(fragment.baseInfo);
            // A successful response with no object is treated as a missing product and shows the
            // not-exists dialog.
            if (fragment.baseInfo != null) {
                fragment.subCategory = fragment.baseInfo.getCid();
                fragment.titleText.setText(fragment.baseInfo.getTitle());
                fragment.volumeText.setText(fragment.baseInfo.getVolumeCount() + "人已购买");
                if (!StringUtils.isEmpty(fragment.baseInfo.getIntro())) {
                    fragment.buyReasonText.setVisibility(View.VISIBLE);
                    fragment.buyReasonText.setText(fragment.baseInfo.getIntro());
                } else {
                    fragment.buyReasonText.setVisibility(View.GONE);
                }
                // The off-sale overlay appears unless status and is_on_sale are both the string
                // "1". For example, status "1" with is_on_sale "0" still shows it.
                if (!("1".equals(fragment.baseInfo.getStatus()) && "1".equals(fragment.baseInfo.getIs_on_sale()))) {
                    //下架
                    fragment.saleoutLayout.setVisibility(View.VISIBLE);
                    fragment.saleoutImage.setImageResource(R.drawable.icon_goods_sellout_n);
                }
                // Reviews and coupons are requested only once a non-null base info is present.
                fragment.loadReviews();
                fragment.loadCouponList();
            } else {
                fragment.showNegativeDialog(fragment.context, fragment.getString(R.string.dlg_no_exists_msg), true);
            }
        } else {
            // A no_exists status shows the server message in a dialog, falling back to the local
            // string when the message is empty. Any other status only shows a toast with the
            // message.
            if ("no_exists".equals(response.getResponseStatus())) {
                fragment.showNegativeDialog(fragment.context, StringUtils.isNotEmpty(response.getResponseMsg()) ? response.getResponseMsg() : fragment.getString(R.string.dlg_no_exists_msg), true);
            } else {
                fragment.makeToast(response.getResponseMsg());
            }
        }
        fragment.hideLoading();
    }

    @Override
    public void onFailure(ResponseModel response) {
        fragment.showErrorLayout(response.getNetErrorInfo());
        fragment.hideLoading();
    }
}
