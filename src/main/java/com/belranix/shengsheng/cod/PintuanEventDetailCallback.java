/*
 * Loads a group-buy event's detail and fills the event screen. It sets the banner images, the rule
 * link tag, the price buttons and labels, the captain coupon line, the titles, and the post-module
 * adapter. The parsed PintuanEventDetailInfo is kept in eventDetail. Its post modules go into both
 * postModuleList and extraPostModuleList. A rejected response opens a dialog with the server
 * message. A network failure shows the error layout.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.model.PintuanEventDetailInfo;
import com.belranix.shengsheng.cod.parse.PintuanResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.NumericStrings;
import com.belranix.shengsheng.utils.SpannableTextFactory;

class PintuanEventDetailCallback extends AsyncResponseHandler {
    final PintuanEventDetailActivity activity;

    PintuanEventDetailCallback(PintuanEventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.hideLoadingBar();
        this.activity.showErrorLayout(response.getNetErrorInfo());
    }

    @Override
    public void onStart(boolean silent) {
        super.onStart(silent);
        // Silent requests skip the loading bar, and so do requests made while posts are already
        // shown. A reload therefore keeps the current content visible.
        if ((silent) || (this.activity.postAdapter.getCount() > 0)) {
            return;
        }
        this.activity.showLoadingBar();
    }

    @Override
    public void onSuccess(ResponseModel response) {
        this.activity.hideLoadingBar();
        this.activity.hideErrorLayout();
        if (response.isResponseSuccess()) {
            this.activity.eventDetail = ((PintuanEventDetailInfo) response.getResponseObject());
            // The rule URL is stored as the rule text view's tag, not as its text.
            this.activity.pinTuanRuleText.setTag(this.activity.eventDetail.getPintuan_describe_url());
            // bannerList is cleared before refilling, so a reload replaces the images instead of
            // appending to them. The banner is then told to redraw.
            this.activity.bannerList.clear();
            this.activity.bannerList.addAll(this.activity.eventDetail.getPic_list());
            this.activity.banner.notifyDataSetChanged();
            // Looping is enabled only for two or more pictures. With one picture or none it stays
            // off.
            if (this.activity.eventDetail.getPic_list().size() > 1) {
                this.activity.banner.setCanLoop(true);
            } else {
                this.activity.banner.setCanLoop(false);
            }
            this.activity.postModuleList = this.activity.eventDetail.getPostModuleList();
            this.activity.extraPostModuleList = this.activity.eventDetail.getPostModuleList();
            this.activity.buyOneselfButton.setText(SpannableTextFactory.buildPriceDetailText(this.activity.eventDetail.getGoods_pricel(), "单独购买"));
            // The group button pairs the price plus "/人" with the participant count plus "人团". For
            // example, price 29 and 3 participants give "29/人" and "3人团".
            this.activity.buyPinTuanButton.setText(SpannableTextFactory.buildPriceDetailText(this.activity.eventDetail.getPintuan_price() + "/人", this.activity.eventDetail.getParticipant_number() + "人团"));
            this.activity.pinTuanPriceText.setText(SpannableTextFactory.buildPintuanPriceText(this.activity.eventDetail.getPintuan_price()));
            // strike through the regular price
            this.activity.normalPriceText.getPaint().setFlags(16);
            this.activity.normalPriceText.setText("¥" + this.activity.eventDetail.getGoods_pricel() + "  【独购价】");
            // An empty captain promo hides the coupon layout. Otherwise the promo is passed to
            // highlightText together with its digits-only form from keepDigits and color text_z6,
            // and the debug log records both strings.
            if (StringUtils.isEmpty(this.activity.eventDetail.getCaptain_promo())) {
                this.activity.couponLayout.setVisibility(View.GONE);
            } else {
                Logger.debug("pintuan", "full:" + this.activity.eventDetail.getCaptain_promo() + ",select:" + NumericStrings.keepDigits(this.activity.eventDetail.getCaptain_promo()));
                this.activity.leaderCouponText.setText(SpannableTextFactory.highlightText(this.activity, this.activity.eventDetail.getCaptain_promo(), NumericStrings.keepDigits(this.activity.eventDetail.getCaptain_promo()), R.color.text_z6, true, -1));
            }
            this.activity.titleText.setText(this.activity.eventDetail.getTitle());
            this.activity.subTitleText.setText(this.activity.eventDetail.getDescription());
            this.activity.pinTuanCountText.setText(this.activity.eventDetail.getTips());
            // The adapter is cleared before the new modules are set, so a reload does not
            // duplicate posts.
            this.activity.postAdapter.clearItem();
            this.activity.postAdapter.setItems(this.activity.eventDetail.getPostModuleList());
            this.activity.postAdapter.notifyDataSetChanged();
        } else {
            this.activity.showCustomNegativeDialog(this.activity, response.getResponseMsg(), R.string.dlg_btn_text_know, true);
        }
    }

    @Override
    public void parseResponse(ResponseModel response)
            throws Throwable {
        PintuanResponseParser.parsePintuanEventDetail(response);
    }
}
