/*
 * Binds the activity's list and pull-to-refresh container into its fields and routes the top-left
 * button's clicks to close(). unbind clears only those two fields.
 */
package com.belranix.shengsheng.cod;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belranix.shengsheng.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PintuanCenterActivity$$ViewBinder<T extends com.belranix.shengsheng.cod.PintuanCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_pintuan_center_list_rv, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.act_pintuan_center_list_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.act_pintuan_center_list_ptr, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (PtrFrameLayout) finder.castView(view, R.id.act_pintuan_center_list_ptr, "field 'mPtrFrameLayout'");
    // Unlike the fields, this listener is not stored anywhere, so unbind has nothing to clear for
    // it. The debouncing wrapper drops clicks that arrive in quick succession.
    view = finder.findRequiredView(source, R.id.top_left_button, "method 'close'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.close();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mPtrFrameLayout = null;
  }
}
