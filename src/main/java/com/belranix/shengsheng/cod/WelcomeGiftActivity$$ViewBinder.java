/*
 * Wires WelcomeGiftActivity's five annotated fields to the views in source by id; findRequiredView
 * fails when an id is missing, and castView converts each view to its field's type. unbind clears
 * the same fields again.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belranix.shengsheng.R;

public class WelcomeGiftActivity$$ViewBinder<T extends WelcomeGiftActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgGoods, "field 'imgGoods'");
    target.imgGoods = finder.castView(view, R.id.imgGoods, "field 'imgGoods'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.relBgGiftGoods, "field 'relBgGiftGoods'");
    target.relBgGiftGoods = finder.castView(view, R.id.relBgGiftGoods, "field 'relBgGiftGoods'");
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.btnReceive, "field 'btnReceive' and method 'onClick'");
    target.btnReceive = finder.castView(view, R.id.btnReceive, "field 'btnReceive'");
    // Clicks on the receive button go through a debouncing listener to the activity's no-argument
    // onClick, so rapid repeated taps do not each fire it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    // Clearing the fields stops the activity from holding the views after unbinding.
    target.imgGoods = null;
    target.tvTitle = null;
    target.relBgGiftGoods = null;
    target.tvTip = null;
    target.btnReceive = null;
  }
}
