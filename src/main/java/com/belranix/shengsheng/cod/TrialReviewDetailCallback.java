/*
 * Fills TrialReviewDetailActivity from a trial detail response.
 * ResponseParser.parseTrialReviewDetail builds a TrialReviewDetailInfo, and onSuccess stores it
 * and its lists on the activity. It then refreshes the status, description rows, banners, text
 * fields and buttons. The evaluation and related-post loads start only when the matching counts
 * are positive, and postAdapter is then reloaded with the post modules. onStart shows no loading
 * bar, but onSuccess and onFailure both hide it, and a failure leaves the screen as it was.
 */
package com.belranix.shengsheng.cod;

import android.view.View;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.model.TrialReviewDetailInfo;
import com.belranix.shengsheng.cod.parse.ResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

class TrialReviewDetailCallback extends AsyncResponseHandler {
    final TrialReviewDetailActivity activity;

    TrialReviewDetailCallback(TrialReviewDetailActivity trialReviewDetailActivity) {
        this.activity = trialReviewDetailActivity;
    }

    public void onStart(boolean requestFromCache) {
        super.onStart(requestFromCache);
    }

    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ResponseParser.parseTrialReviewDetail(responseModel);
    }

    public void onSuccess(ResponseModel responseModel) {
        this.activity.hideLoadingBar();
        if (responseModel.isResponseSuccess()) {
            this.activity.detailInfo = (TrialReviewDetailInfo) responseModel.getResponseObject();
            if (this.activity.detailInfo != null) {
                this.activity.bannerUrls = this.activity.detailInfo.getPic_url_List();
                this.activity.postModules = this.activity.detailInfo.getPostModuleList();
                this.activity.extraPostModules = this.activity.detailInfo.getPostModuleList();
                List criteria_description_List = this.activity.detailInfo.getCriteria_description_List();
                // refreshStatus is called after detailInfo and its lists are assigned to the
                // activity and before any view is filled.
                this.activity.refreshStatus();
                View inflate;
                // Old description rows are removed only when the new list has entries; a null or
                // empty list leaves the previous rows in place. Each entry inflates one
                // item_trial_description row whose tvDecsription shows that entry.
                if (criteria_description_List != null && criteria_description_List.size() > 0) {
                    this.activity.descriptionLayout.removeAllViews();
                    for (int i = 0; i < criteria_description_List.size(); i++) {
                        inflate = View.inflate(this.activity, R.layout.item_trial_description, null);
                        ((TextView) inflate.findViewById(R.id.tvDecsription)).setText((CharSequence) criteria_description_List.get(i));
                        this.activity.descriptionLayout.addView(inflate);
                    }
                }
                this.activity.showBanners();
                this.activity.titleText.setText(this.activity.detailInfo.getShow_name());
                this.activity.priceText.setText(this.activity.detailInfo.getGoods_price());
                // Concatenating with an empty string turns each count into text, so setText always
                // gets a string whatever numeric type the getter returns.
                this.activity.numText.setText(this.activity.detailInfo.getGoods_quantity() + "");
                this.activity.statusText.setText(this.activity.detailInfo.getStatus_title());
                this.activity.applyCountText.setText(this.activity.detailInfo.getUser_count() + "");
                this.activity.applyButton.setText(this.activity.detailInfo.getBtn_name());
                // applyButton is enabled only when is_appliable equals exactly 1; any other value
                // disables it.
                if (this.activity.detailInfo.getIs_appliable() == 1) {
                    this.activity.applyButton.setEnabled(true);
                } else {
                    this.activity.applyButton.setEnabled(false);
                }
                // buyButton needs both has_bound_goods equal to 1 and a non-empty goods id.
                if (this.activity.detailInfo.getHas_bound_goods() == 1 && !StringUtils.isEmpty(this.activity.detailInfo.getGoods_id())) {
                    this.activity.buyButton.setEnabled(true);
                } else {
                    this.activity.buyButton.setEnabled(false);
                }
                // Evaluations are requested only when the success count is positive; otherwise the
                // section is hidden (GONE).
                if (this.activity.detailInfo.getSuccess_user_count() > 0) {
                    this.activity.loadEvaluations();
                    this.activity.trialUserLayout.setVisibility(View.VISIBLE);
                    this.activity.expertEvaluationText.setText("\u5171" + this.activity.detailInfo.getSuccess_user_count() + "\u4eba\u7533\u8bf7\u6210\u529f");
                } else {
                    this.activity.trialUserLayout.setVisibility(View.GONE);
                }
                // The report section follows the same rule as the evaluations. A positive article
                // count loads related posts and shows the section with the count in the link text;
                // otherwise the section is hidden.
                if (this.activity.detailInfo.getArticle_count() > 0) {
                    this.activity.loadRelatedPosts();
                    this.activity.trialReportLayout.setVisibility(View.VISIBLE);
                    this.activity.lookAllText.setText("\u67e5\u770b\u5168\u90e8 (" + this.activity.detailInfo.getArticle_count() + ")");
                } else {
                    this.activity.trialReportLayout.setVisibility(View.GONE);
                }
                // postAdapter is cleared, refilled with the detail's post modules and redrawn on
                // every successful load that has a detail.
                this.activity.postAdapter.clearItem();
                this.activity.postAdapter.setItems(this.activity.detailInfo.getPostModuleList());
                this.activity.postAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onFailure(ResponseModel responseModel) {
        this.activity.hideLoadingBar();
    }
}
