/*
 * Binds PinTuanOrderListActivity's refresh layout, list and empty-view stub to views found in the
 * source by resource id, and clears them again in unbind. Each lookup passes a field description
 * that ButterKnife uses to name the field if the view is missing or has the wrong type.
 */
package com.belranix.shengsheng.cod;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;

import cn.evterix.library.widget.PtrTaquFrameLayout;

import com.belranix.shengsheng.R;

public class PinTuanOrderListActivity$$ViewBinder<T extends com.belranix.shengsheng.cod.PinTuanOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_pintuan_order_list_ptr, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.act_pintuan_order_list_ptr, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.act_pintuan_order_list_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.act_pintuan_order_list_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.act_pintuan_order_empty_vs, "field 'mEmptyViewStub'");
    target.mEmptyViewStub = finder.castView(view, R.id.act_pintuan_order_empty_vs, "field 'mEmptyViewStub'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same three fields so the activity stops holding references to its views.
    target.mPtrFrameLayout = null;
    target.mRecyclerView = null;
    target.mEmptyViewStub = null;
  }
}
