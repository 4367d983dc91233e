/*
 * Debounced click listener that forwards each accepted click to GoodsAttrView.onClick, with the
 * ButterKnife base class filtering rapid repeat taps before doClick runs.
 */
package com.belranix.shengsheng.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoodsAttrClickListener extends DebouncingOnClickListener {
   final GoodsAttrView$$ViewBinder binder;
   final GoodsAttrView view;

   GoodsAttrClickListener(GoodsAttrView$$ViewBinder binder, GoodsAttrView view) {
      super();
      this.binder = binder;
      this.view = view;
   }

   @Override
   public void doClick(View clicked) {
      this.view.onClick(clicked);
   }
}
