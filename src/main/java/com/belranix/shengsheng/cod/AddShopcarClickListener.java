/*
 * Debounced click handler that takes the view binder and the activity, and sends taps on the
 * add-to-cart button to btnAddShopcar on the activity.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddShopcarClickListener extends DebouncingOnClickListener {
  final ProductDetailActivity$$ViewBinder binder;
  final ProductDetailActivity activity;

  AddShopcarClickListener(ProductDetailActivity$$ViewBinder binder, ProductDetailActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.btnAddShopcar();
  }
}
