/*
 * Wires the pull-to-refresh container, the list and the empty-state stub of a PinTuanMineActivity
 * into its fields. unbind clears them again. Each lookup goes through findRequiredView, so a
 * missing id fails at bind time.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.shengsheng.R;

public class PinTuanMineActivity$$ViewBinder<T extends PinTuanMineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_pintuan_mine_list_ptr, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.act_pintuan_mine_list_ptr, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.act_pintuan_mine_list_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.act_pintuan_mine_list_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.act_pintuan_mine_empty_vs, "field 'mEmptyViewStub'");
    // The stub is stored uninflated. The activity inflates it later, on first need.
    target.mEmptyViewStub = finder.castView(view, R.id.act_pintuan_mine_empty_vs, "field 'mEmptyViewStub'");
  }

  /**
   * Only field references are dropped here. No listeners were set in bind.
   */
  @Override public void unbind(T target) {
    target.mPtrFrameLayout = null;
    target.mRecyclerView = null;
    target.mEmptyViewStub = null;
  }
}
