/*
 * Fills the seven views of one event row into the holder's fields so bindData can write to them.
 * Each lookup is required, so the row layout must contain every id or bind fails. Each cast must
 * also match the declared field type, or binding fails for that view. unbind nulls all seven
 * fields in the same order. It does not touch the row's own click listener, which the holder sets
 * itself.
 */
package com.belranix.shengsheng.cod;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

public class PintuanCenterActivity$PinTuanEventHolder$$ViewBinder<T extends com.belranix.shengsheng.cod.PintuanCenterActivity.PinTuanEventHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_pintuan_center_list_item_discount_tv, "field 'mTvDiscountNum'");
    target.mTvDiscountNum = (TextView) finder.castView(view, R.id.act_pintuan_center_list_item_discount_tv, "field 'mTvDiscountNum'");
    view = finder.findRequiredView(source, R.id.act_pintuan_center_list_item_tuan_tv, "field 'mTvTuanNum'");
    target.mTvTuanNum = (TextView) finder.castView(view, R.id.act_pintuan_center_list_item_tuan_tv, "field 'mTvTuanNum'");
    view = finder.findRequiredView(source, R.id.act_pintuan_center_list_item_pic_imv, "field 'mPicImv'");
    // The picture view must be a BaseDraweeView, because bindData loads it through
    // setImageFromUrl.
    target.mPicImv = (BaseDraweeView) finder.castView(view, R.id.act_pintuan_center_list_item_pic_imv, "field 'mPicImv'");
    view = finder.findRequiredView(source, R.id.act_pintuan_center_list_item_title_tv, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.act_pintuan_center_list_item_title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.act_pintuan_center_list_item_subtitle_tv, "field 'mSubTitleTv'");
    target.mSubTitleTv = (TextView) finder.castView(view, R.id.act_pintuan_center_list_item_subtitle_tv, "field 'mSubTitleTv'");
    view = finder.findRequiredView(source, R.id.act_pintuan_center_list_item_tuan_price_tv, "field 'mTuanPriceTv'");
    target.mTuanPriceTv = (TextView) finder.castView(view, R.id.act_pintuan_center_list_item_tuan_price_tv, "field 'mTuanPriceTv'");
    view = finder.findRequiredView(source, R.id.act_pintuan_center_list_item_origin_price_tv, "field 'mOriginPriceTv'");
    target.mOriginPriceTv = (TextView) finder.castView(view, R.id.act_pintuan_center_list_item_origin_price_tv, "field 'mOriginPriceTv'");
  }

  /**
   * Clears every field bound above, so a later unbind leaves no row view reachable through this
   * holder.
   */
  @Override public void unbind(T target) {
    target.mTvDiscountNum = null;
    target.mTvTuanNum = null;
    target.mPicImv = null;
    target.mTitleTv = null;
    target.mSubTitleTv = null;
    target.mTuanPriceTv = null;
    target.mOriginPriceTv = null;
  }
}
