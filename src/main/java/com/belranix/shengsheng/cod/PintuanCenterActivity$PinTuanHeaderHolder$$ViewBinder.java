/*
 * Wires the two text buttons in the list header to the holder's navigation methods. No fields are
 * bound, which is why unbind is empty. Both lookups are required, so the header layout must
 * contain both ids.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.shengsheng.R;

public class PintuanCenterActivity$PinTuanHeaderHolder$$ViewBinder<T extends com.belranix.shengsheng.cod.PintuanCenterActivity.PinTuanHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_pintuan_center_list_header_my_pintuan_tv, "method 'go2MyPintuan'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.go2MyPintuan();
        }
      });
    // The same view variable is reused, since the first listener already holds its own reference
    // to the target.
    view = finder.findRequiredView(source, R.id.act_pintuan_center_list_header_pintuan_miling_tv, "method 'go2PintuanMiling'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.go2PintuanMiling();
        }
      });
  }

  @Override public void unbind(T target) {
  }
}
