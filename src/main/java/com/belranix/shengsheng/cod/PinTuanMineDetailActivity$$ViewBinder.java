/*
 * Connects the detail activity to its inflated layout. bind looks up every required view by
 * resource id in source through the Finder and stores it in the matching field of the target,
 * casting it where the field has a narrower type. It also attaches click listeners that forward to
 * the target's handler methods, and unbind clears the same fields afterwards. The field and method
 * names here are assigned and called directly, so they must match the activity's declarations, and
 * the activity keeps them non-private for that reason.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belranix.shengsheng.R;

/**
 * The bound T extends the activity, so one binder also serves subclasses. ButterKnife.bind on the
 * activity finds this class by its name, which is the activity's name followed by $$ViewBinder.
 */
public class PinTuanMineDetailActivity$$ViewBinder<T extends PinTuanMineDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because each anonymous listener captures it, and source is whatever the Finder
   * searches, here the activity itself. One local view is reused for every lookup, so each
   * listener is attached to the view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is absent from the layout, and the
    // quoted text names the field or method so the failure points to the binding that broke. Plain
    // View fields are assigned without a cast.
    view = finder.findRequiredView(source, R.id.act_pintuan_detail_top_wait_layout, "field 'topWaitView'");
    target.topWaitView = view;
    view = finder.findRequiredView(source, R.id.act_pintuan_detail_top_pining_layout, "field 'topPiningView'");
    target.topPiningView = view;
    view = finder.findRequiredView(source, R.id.act_pintuan_detail_top_fail_layout, "field 'topFailView'");
    target.topFailView = view;
    view = finder.findRequiredView(source, R.id.act_pintuan_detail_top_success_layout, "field 'topSuccessView'");
    target.topSuccessView = view;
    view = finder.findRequiredView(source, R.id.act_pintuan_detail_bottom_pining_layout, "field 'mBottomJoinAndPiningView'");
    target.mBottomJoinAndPiningView = view;
    view = finder.findRequiredView(source, R.id.act_pintuan_detail_need_and_in_number_tv, "field 'mNeedAndInTv'");
    // castView adds a type check for typed fields. If the view at this id is not of the field's
    // type, binding fails with the field name instead of a later ClassCastException.
    target.mNeedAndInTv = finder.castView(view, R.id.act_pintuan_detail_need_and_in_number_tv, "field 'mNeedAndInTv'");
    view = finder.findRequiredView(source, R.id.act_pintuan_detail_share_btn, "field 'mShareBtn' and method 'share'");
    target.mShareBtn = finder.castView(view, R.id.act_pintuan_detail_share_btn, "field 'mShareBtn'");
    // DebouncingOnClickListener ignores further clicks on any debounced view after one is
    // accepted, until a task posted to the main thread re-enables them. A quick double tap on the
    // share button therefore calls share once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.act_pintuan_detail_want_to_participant_btn, "field 'mParticipantBtn' and method 'iWantToParticipant'");
    target.mParticipantBtn = finder.castView(view, R.id.act_pintuan_detail_want_to_participant_btn, "field 'mParticipantBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.iWantToParticipant();
      }
    });
    // The wait-to-pay bar and its countdown use ids without the act_pintuan_detail prefix. They
    // are looked up the same way, so the layout must still contain them.
    view = finder.findRequiredView(source, R.id.pay_remain_time_rllayout, "field 'mBottomWaitPayView'");
    target.mBottomWaitPayView = view;
    view = finder.findRequiredView(source, R.id.remain_time_ct, "field 'mBottomCt'");
    target.mBottomCt = finder.castView(view, R.id.remain_time_ct, "field 'mBottomCt'");
    view = finder.findRequiredView(source, R.id.act_pintuan_detail_bottom_ship_state_layout, "field 'mBottomShipStateView'");
    target.mBottomShipStateView = view;
    view = finder.findRequiredView(source, R.id.act_pintuan_detail_ship_state_btn, "field 'mBtnShipState' and method 'shipState'");
    target.mBtnShipState = finder.castView(view, R.id.act_pintuan_detail_ship_state_btn, "field 'mBtnShipState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.shipState();
      }
    });
    view = finder.findRequiredView(source, R.id.act_pintuan_detail_top_pinging_cdv, "field 'mCountDownView'");
    target.mCountDownView = finder.castView(view, R.id.act_pintuan_detail_top_pinging_cdv, "field 'mCountDownView'");
    view = finder.findRequiredView(source, R.id.act_pintuan_detail_top_pinging_need_friend_tv, "field 'mNeedParticipantTv'");
    target.mNeedParticipantTv = finder.castView(view, R.id.act_pintuan_detail_top_pinging_need_friend_tv, "field 'mNeedParticipantTv'");
    view = finder.findRequiredView(source, R.id.act_pintuan_detail_top_pinging_miling_tv, "field 'mMilingTv'");
    target.mMilingTv = finder.castView(view, R.id.act_pintuan_detail_top_pinging_miling_tv, "field 'mMilingTv'");
    view = finder.findRequiredView(source, R.id.act_pintuan_detail_member_fl, "field 'mParticipantFlowLayout'");
    target.mParticipantFlowLayout = finder.castView(view, R.id.act_pintuan_detail_member_fl, "field 'mParticipantFlowLayout'");
    view = finder.findRequiredView(source, R.id.act_pintuan_product_info_icon_imv, "field 'mGoodsIconImv'");
    target.mGoodsIconImv = finder.castView(view, R.id.act_pintuan_product_info_icon_imv, "field 'mGoodsIconImv'");
    view = finder.findRequiredView(source, R.id.act_pintuan_product_info_title_tv, "field 'mGoodsTitleTv'");
    target.mGoodsTitleTv = finder.castView(view, R.id.act_pintuan_product_info_title_tv, "field 'mGoodsTitleTv'");
    view = finder.findRequiredView(source, R.id.act_pintuan_product_info_number_tv, "field 'mGoodsParticipantTv'");
    target.mGoodsParticipantTv = finder.castView(view, R.id.act_pintuan_product_info_number_tv, "field 'mGoodsParticipantTv'");
    view = finder.findRequiredView(source, R.id.act_pintuan_product_info_price_tv, "field 'mGoodsTuanPriceTv'");
    target.mGoodsTuanPriceTv = finder.castView(view, R.id.act_pintuan_product_info_price_tv, "field 'mGoodsTuanPriceTv'");
    view = finder.findRequiredView(source, R.id.act_pintuan_product_info_origin_price_tv, "field 'mGoodsOriginPriceTv'");
    target.mGoodsOriginPriceTv = finder.castView(view, R.id.act_pintuan_product_info_origin_price_tv, "field 'mGoodsOriginPriceTv'");
    view = finder.findRequiredView(source, R.id.act_pintuan_detail_tip_content, "field 'mTipsTv'");
    target.mTipsTv = finder.castView(view, R.id.act_pintuan_detail_tip_content, "field 'mTipsTv'");
    view = finder.findRequiredView(source, R.id.act_pintuan_detail_tip_title_tv, "field 'mTipsTitleTv'");
    target.mTipsTitleTv = finder.castView(view, R.id.act_pintuan_detail_tip_title_tv, "field 'mTipsTitleTv'");
    view = finder.findRequiredView(source, R.id.act_pintuan_detail_play_rule_rl, "field 'mPlayRuleView'");
    target.mPlayRuleView = view;
    view = finder.findRequiredView(source, R.id.act_pintuan_detail_play_rule_img, "field 'mPlayRuleImv'");
    target.mPlayRuleImv = finder.castView(view, R.id.act_pintuan_detail_play_rule_img, "field 'mPlayRuleImv'");
    view = finder.findRequiredView(source, R.id.tv_pintuan_state, "field 'mTvState'");
    target.mTvState = finder.castView(view, R.id.tv_pintuan_state, "field 'mTvState'");
    view = finder.findRequiredView(source, R.id.tv_check_order, "field 'mTvCheckOrder' and method 'checkOrder'");
    target.mTvCheckOrder = finder.castView(view, R.id.tv_check_order, "field 'mTvCheckOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.checkOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.check_order_rllayout, "field 'mCheckOrderLayout'");
    target.mCheckOrderLayout = view;
    // These last three ids are bound only for their click methods, so no field receives them and
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.go_to_pay_btn, "method 'goToPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.goToPay();
      }
    });
    view = finder.findRequiredView(source, R.id.act_pintuan_detail_play_rule_detail_tv, "method 'onPlayRuleDetailClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPlayRuleDetailClick();
      }
    });
    view = finder.findRequiredView(source, R.id.pintuan_product_info, "method 'productinfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.productinfo();
      }
    });
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the activity stops holding those
   * views. The click listeners set in bind stay on the views and still reference the target.
   */
  @Override public void unbind(T target) {
    target.topWaitView = null;
    target.topPiningView = null;
    target.topFailView = null;
    target.topSuccessView = null;
    target.mBottomJoinAndPiningView = null;
    target.mNeedAndInTv = null;
    target.mShareBtn = null;
    target.mParticipantBtn = null;
    target.mBottomWaitPayView = null;
    target.mBottomCt = null;
    target.mBottomShipStateView = null;
    target.mBtnShipState = null;
    target.mCountDownView = null;
    target.mNeedParticipantTv = null;
    target.mMilingTv = null;
    target.mParticipantFlowLayout = null;
    target.mGoodsIconImv = null;
    target.mGoodsTitleTv = null;
    target.mGoodsParticipantTv = null;
    target.mGoodsTuanPriceTv = null;
    target.mGoodsOriginPriceTv = null;
    target.mTipsTv = null;
    target.mTipsTitleTv = null;
    target.mPlayRuleView = null;
    target.mPlayRuleImv = null;
    target.mTvState = null;
    target.mTvCheckOrder = null;
    target.mCheckOrderLayout = null;
  }
}
