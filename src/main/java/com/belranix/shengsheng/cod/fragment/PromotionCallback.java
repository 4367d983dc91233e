/*
 * Handles the product promotion response. It passes the parsed promise rules to the fragment. It
 * copies the activity flag and activity type to the fragment and the host activity so the activity
 * can refresh its buttons, then rebuilds the promotion rows. Each promotion becomes an inflated
 * row showing its tag and title, and a row of type "1" also becomes the countdown target. A
 * network failure hides the promotion section and shows the error layout.
 */
package com.belranix.shengsheng.cod.fragment;

import android.view.View;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.ProductDetailActivity;
import com.belranix.shengsheng.cod.model.CodProductModel;
import com.belranix.shengsheng.cod.model.CodPromitionInfo;
import com.belranix.shengsheng.cod.parse.CodResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;
import java.util.List;

class PromotionCallback extends AsyncResponseHandler {
    final ProductIntroduceFragment fragment;

    PromotionCallback(ProductIntroduceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(boolean isCache) {
        super.onStart(isCache);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        CodResponseParser.parseProductPromotion(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            CodProductModel model = (CodProductModel) response.getResponseObject();
            // The rules list arrives in the extra response object, separate from the main model.
            List rules = (List) response.getExtraResponseObject();
            fragment.showPromises(rules);
            // productName and shortDesc receive is_activity and activity_type. The host activity
            // gets the same two values before refreshButtonStates runs.
            fragment.productName = model.getIs_activity();
            fragment.shortDesc = model.getActivity_type();
            ((ProductDetailActivity) fragment.context).setIsActivity(fragment.productName);
            ((ProductDetailActivity) fragment.context).setActivityType(fragment.shortDesc);
            ((ProductDetailActivity) fragment.context).refreshButtonStates();
            ArrayList<CodPromitionInfo> promotionList = model.getCodPromitionList();
            // With a null or empty list, the earlier rows and the section's visibility stay as
            // they were.
            if (promotionList != null && !promotionList.isEmpty()) {
                // Clearing first keeps repeated responses from adding duplicate rows.
                fragment.promotionContainer.removeAllViews();
                for (int i = 0; i < promotionList.size(); i++) {
                    CodPromitionInfo info = promotionList.get(i);
                    View view = fragment.layoutInflater.inflate(R.layout.view_cod_promition, null);
                    TextView title = (TextView) view.findViewById(R.id.promitonTitle);
                    TextView content = (TextView) view.findViewById(R.id.promitonDetail);
                    title.setText(info.getTag());
                    content.setText(info.getTitle());
                    // For a type "1" row, the detail TextView becomes expertCountText, which
                    // CountdownHandlerCallback rewrites each tick, and showCountdown starts the
                    // timer for it. With several type "1" rows, the last one ends up in the field.
                    if ("1".equals(info.getType())) {
                        fragment.expertCountText = content;
                        title.setText(info.getTag());
                        fragment.showCountdown(content, info);
                    }
                    fragment.promotionContainer.addView(view);
                }
                fragment.promotionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        fragment.promotionLayout.setVisibility(View.GONE);
        fragment.showErrorLayout(response.getNetErrorInfo());
        fragment.hideLoading();
    }
}
