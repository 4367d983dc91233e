/*
 * Applies the checkout price quote to the confirm-order screen. The checkout-price parser leaves a
 * CheckOutPriceInfo as the response object, and onSuccess stores it and its selected shipping
 * coupon on the activity. It then rebuilds the gift tip, the promotion tags and rows, the
 * checkout-area rows, the coupon views, and the red-packet and card sections from that object. A
 * ticket_expire status opens login for result with request code 1, any other error status shows
 * the server message in a dialog, and a network failure shows the error layout. trackPressBuy
 * receives true only after the whole quote has been applied.
 */
package com.belranix.shengsheng.cod;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.model.CheckOutPriceInfo;
import com.belranix.shengsheng.cod.model.OrderPromotionInfo;
import com.belranix.shengsheng.cod.parse.CodOrderResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.Navigator;
import com.belranix.shengsheng.utils.StatCubeReporter;

import java.util.List;

class CheckoutPriceCallback extends AsyncResponseHandler {
    final ConfirmOrdersActivity activity;

    CheckoutPriceCallback(ConfirmOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean showLoadingBar) {
        super.onStart(showLoadingBar);
        activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        CodOrderResponseParser.parseCheckoutPrice(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        if (responseModel.isResponseSuccess()) {
        	// The cast relies on parseCheckoutPrice having put a CheckOutPriceInfo in the
        	// response.
        	activity.checkOutPriceInfo = (CheckOutPriceInfo) responseModel.getResponseObject();
            activity.shippingCoupon = activity.checkOutPriceInfo.getSelectShippingCouponInfo();
            activity.showGiftInfo(activity.checkOutPriceInfo.getCodGiftInfo());
            activity.amountPriceText.setText("¥" + activity.checkOutPriceInfo.getOrder_total());
            activity.checkoutResult = activity.checkOutPriceInfo.getCheckout_result();

            // An empty tips string hides the tip line instead of leaving a blank line visible.
            if (!StringUtils.isEmpty(activity.checkOutPriceInfo.getTips_area())) {
                activity.giftTipText.setVisibility(View.VISIBLE);
                activity.giftTipText.setText(activity.checkOutPriceInfo.getTips_area());
            } else {
                activity.giftTipText.setVisibility(View.GONE);
            }

            List<OrderPromotionInfo> promotionList = activity.checkOutPriceInfo.getPromotion_list();
            // A null or empty list hides the promotion block. Otherwise each entry adds a tag to
            // promotionLayout and a key/value row to promotionContentLayout, in list order.
            if (promotionList != null && promotionList.size() > 0) {
                activity.promotionRelative.setVisibility(View.VISIBLE);

                // Both containers are cleared first, so a repeated price request replaces the old
                // tags and rows instead of appending duplicates.
                activity.promotionLayout.removeAllViews();
                activity.promotionContentLayout.removeAllViews();

                for (int i = 0; i < promotionList.size(); i++) {
                    OrderPromotionInfo promtionInfo = promotionList.get(i);
                    TextView label = new TextView(activity);
                    label.setTextColor(Color.WHITE);
                    label.setBackgroundResource(R.drawable.bg_promotion_tag);
                    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);

                    // Each tag gets 8 dp of horizontal padding, 2 dp of vertical padding and a 5
                    // dp left margin, which spaces consecutive tags apart in the row.
                    int paddingH = DensityUtils.dip2px(activity, 8);
                    int paddingV = DensityUtils.dip2px(activity, 2);
                    int margin = DensityUtils.dip2px(activity, 5);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.leftMargin = margin;

                    label.setText(promtionInfo.getKey());
                    label.setLayoutParams(lp);
                    label.setPadding(paddingH, paddingV, paddingH, paddingV);

                    activity.promotionLayout.addView(label);

                    // Inflating with a null parent means the root layout params from the XML are
                    // not applied, so addView gives the row the container's default params.
                    View row = activity.getLayoutInflater().inflate(R.layout.view_order_promtion, null);
                    TextView title = (TextView) row.findViewById(R.id.promitonTitle);
                    TextView detail = (TextView) row.findViewById(R.id.promitonDetail);

                    title.setText(promtionInfo.getKey());
                    detail.setText(promtionInfo.getValue());

                    activity.promotionContentLayout.addView(row);
                }
            } else {
                activity.promotionRelative.setVisibility(View.GONE);
                // promotionView is set only in this branch; the visible branch leaves whatever
                // state it already had.
                activity.promotionView.setVisibility(View.GONE);
            }
            
            List<OrderPromotionInfo> checkoutList = activity.checkOutPriceInfo.getCheckout_area_list();
            // Checkout-area entries follow the same rule. With no entries, checkoutLayout is
            // hidden; otherwise it is cleared and refilled with one title/value row per entry.
            if (checkoutList != null && checkoutList.size() > 0) {
                activity.checkoutLayout.setVisibility(View.VISIBLE);

                activity.checkoutLayout.removeAllViews();

                for (int i = 0; i < checkoutList.size(); i++) {
                    OrderPromotionInfo checkoutInfo = checkoutList.get(i);

                    View row = View.inflate(activity, R.layout.item_confirm_order_promotion, null);
                    TextView title = (TextView) row.findViewById(R.id.tvTitle);
                    TextView value = (TextView) row.findViewById(R.id.tvValue);

                    title.setText(checkoutInfo.getKey());
                    value.setText(checkoutInfo.getValue());

                    activity.checkoutLayout.addView(row);
                }
            } else {
                activity.checkoutLayout.setVisibility(View.GONE);
            }

            // These calls run after checkOutPriceInfo and shippingCoupon were assigned above, so
            // any activity state they read already comes from this reply.
            activity.updateCouponView();
            activity.updateShippingCouponView();

            // The red-packet row and its divider appear only for a positive amount used; zero or a
            // negative amount hides both.
            if (activity.checkOutPriceInfo.getHongbao_use_amount() > 0) {
                activity.hongbaoLayout.setVisibility(View.VISIBLE);
                activity.hongbaoLine.setVisibility(View.VISIBLE);
                activity.hongbaoText.setText("使用红包抵扣￥" + StringUtils.formatPrice(
                        activity.checkOutPriceInfo.getHongbao_use_amount()));
            } else {
                activity.hongbaoLayout.setVisibility(View.GONE);
                activity.hongbaoLine.setVisibility(View.GONE);
            }

            // The card row appears when the usable amount is positive, but its text shows the
            // balance rather than the usable amount.
            if (activity.checkOutPriceInfo.getTouch_card_usable_amount() > 0) {
                activity.touchCardLayout.setVisibility(View.VISIBLE);
                activity.touchCardRemainText.setText("余额¥" + activity.checkOutPriceInfo.getTouch_card_balance());
            } else {
                activity.touchCardLayout.setVisibility(View.GONE);
            }
            activity.trackPressBuy(true);
        } else {

            // The status string is compared to ticket_expire directly. Login then starts for
            // result with request code 1, and androidPressSubmit is reported as 0.
            if ("ticket_expire".equals(
                    responseModel.getResponseStatus())) {
                Navigator.startLoginForResult(activity, 1);
                StatCubeReporter.postKvStat("androidPressSubmit", "0");
            } else {
            	activity.trackPressBuy(false);
                activity.hideLoadingBar();
                // Any other error status counts as a failed buy press and shows the server message
                // in a dialog.
                activity.showCustomNegativeDialog(activity, responseModel.getResponseMsg(), true);
            }
        }
        
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
    	// A transport failure also counts as a failed buy press and shows the error layout built
    	// from the network error info.
    	activity.trackPressBuy(false);
        activity.hideLoadingBar();
        activity.showErrorLayout(responseModel.getNetErrorInfo());
    }
}
