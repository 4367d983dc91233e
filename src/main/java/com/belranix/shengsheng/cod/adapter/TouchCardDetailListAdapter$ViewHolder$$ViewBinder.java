/*
 * Links the six view fields of TouchCardDetailListAdapter.ViewHolder to the views found by id
 * under a given source, and clears them again. bind fails through findRequiredView when any id is
 * absent, with the quoted field name in the message. castView casts each view to its field's type,
 * while line1 is kept as a plain View.
 */
package com.belranix.shengsheng.cod.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.shengsheng.R;

public class TouchCardDetailListAdapter$ViewHolder$$ViewBinder<T extends TouchCardDetailListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvCost, "field 'tvCost'");
    target.tvCost = finder.castView(view, R.id.tvCost, "field 'tvCost'");
    view = finder.findRequiredView(source, R.id.tvCostPromot, "field 'tvCostPromot'");
    target.tvCostPromot = finder.castView(view, R.id.tvCostPromot, "field 'tvCostPromot'");
    view = finder.findRequiredView(source, R.id.renContent, "field 'renContent'");
    target.renContent = finder.castView(view, R.id.renContent, "field 'renContent'");
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
  }

  /**
   * Drops every reference, so the holder no longer keeps the row's views reachable.
   */
  @Override public void unbind(T target) {
    target.tvDate = null;
    target.tvTime = null;
    target.tvCost = null;
    target.tvCostPromot = null;
    target.renContent = null;
    target.line1 = null;
  }
}
