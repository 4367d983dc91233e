/*
 * Binds a list row holder's icon, time, pay-total and state views to views found in the row by
 * resource id, and clears them again in unbind. findRequiredView fails if an id is absent from the
 * row layout, and castView assigns the view to the declared field type; both take the field
 * description for their error message.
 */
package com.belranix.shengsheng.cod;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

public class PinTuanOrderListActivity$PinTuanOrderViewHolder$$ViewBinder<T extends com.belranix.shengsheng.cod.PinTuanOrderListActivity.PinTuanOrderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups are by id inside the source passed in, which for a holder is the row's itemView.
    view = finder.findRequiredView(source, R.id.act_pintuan_order_list_item_icon_imv, "field 'mIconImv'");
    target.mIconImv = finder.castView(view, R.id.act_pintuan_order_list_item_icon_imv, "field 'mIconImv'");
    view = finder.findRequiredView(source, R.id.act_pintuan_order_list_item_time_tv, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.act_pintuan_order_list_item_time_tv, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.act_pintuan_order_list_item_pay_total_tv, "field 'mPayTotalTv'");
    target.mPayTotalTv = finder.castView(view, R.id.act_pintuan_order_list_item_pay_total_tv, "field 'mPayTotalTv'");
    view = finder.findRequiredView(source, R.id.act_pintuan_order_list_item_state_tv, "field 'mStateTv'");
    target.mStateTv = finder.castView(view, R.id.act_pintuan_order_list_item_state_tv, "field 'mStateTv'");
  }

  @Override
  public void unbind(T target) {
    // Nulls all four views so a recycled or discarded holder no longer references them.
    target.mIconImv = null;
    target.mTimeTv = null;
    target.mPayTotalTv = null;
    target.mStateTv = null;
  }
}
