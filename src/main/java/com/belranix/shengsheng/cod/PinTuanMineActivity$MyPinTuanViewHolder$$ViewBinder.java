/*
 * Wires the six views of one group-buy list row into a MyPinTuanViewHolder and clears them on
 * unbind. The holder calls ButterKnife.bind with its item view, so the lookups search that row
 * rather than the whole activity.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.shengsheng.R;

/**
 * The cast target types come from the holder's field declarations: one image view and five text
 * views. A row layout whose views have other types fails in castView.
 */
public class PinTuanMineActivity$MyPinTuanViewHolder$$ViewBinder<T extends PinTuanMineActivity.MyPinTuanViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_pintuan_mine_list_item_icon_imv, "field 'mIconImv'");
    target.mIconImv = finder.castView(view, R.id.act_pintuan_mine_list_item_icon_imv, "field 'mIconImv'");
    view = finder.findRequiredView(source, R.id.act_pintuan_mine_list_item_miling_tv, "field 'mMilingTv'");
    target.mMilingTv = finder.castView(view, R.id.act_pintuan_mine_list_item_miling_tv, "field 'mMilingTv'");
    view = finder.findRequiredView(source, R.id.act_pintuan_mine_list_item_price_tv, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.act_pintuan_mine_list_item_price_tv, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.act_pintuan_mine_list_item_title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.act_pintuan_mine_list_item_title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.act_pintuan_mine_list_item_state_tv, "field 'mStateTv'");
    target.mStateTv = finder.castView(view, R.id.act_pintuan_mine_list_item_state_tv, "field 'mStateTv'");
    view = finder.findRequiredView(source, R.id.act_pintuan_mine_list_item_joined_number_tv, "field 'mJoinedNumberTv'");
    target.mJoinedNumberTv = finder.castView(view, R.id.act_pintuan_mine_list_item_joined_number_tv, "field 'mJoinedNumberTv'");
  }

  /**
   * Row views are released, but the holder keeps its itemView and the click listener set on it.
   */
  @Override public void unbind(T target) {
    target.mIconImv = null;
    target.mMilingTv = null;
    target.mPriceTv = null;
    target.mTitleTv = null;
    target.mStateTv = null;
    target.mJoinedNumberTv = null;
  }
}
