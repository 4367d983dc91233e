/*
 * Connects the views of AfterSaleDetailActivity's layout to its fields and click handlers, then
 * lets them go again. bind looks up each required view by id in the source, casts it to the
 * field's type and assigns it to the target, and it attaches listeners to the tips text and the
 * action button. unbind clears the same seven fields so the activity stops holding the views.
 */
package com.belranix.shengsheng.cod;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

public class AfterSaleDetailActivity$$ViewBinder<T extends AfterSaleDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so each of these
    // views must exist in the layout.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvTips, "field 'tvTips' and method 'onClick'");
    target.tvTips = finder.castView(view, R.id.tvTips, "field 'tvTips'");
    // The listener is built with both this binder and the target; the description string names
    // onClick as the method bound to this view.
    view.setOnClickListener(
      new AfterSaleDetailBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btnAfterSaleDetail, "field 'btnAfterSaleDetail' and method 'onclickBtnAfterSaleDetail'");
    target.btnAfterSaleDetail = finder.castView(view, R.id.btnAfterSaleDetail, "field 'btnAfterSaleDetail'");
    // Same pattern as the tips view, with onclickBtnAfterSaleDetail named as the bound method.
    view.setOnClickListener(
      new AfterSaleDetailButtonClickListener(this, target));
    view = finder.findRequiredView(source, R.id.viewApplyDetail, "field 'viewApplyDetail'");
    target.viewApplyDetail = finder.castView(view, R.id.viewApplyDetail, "field 'viewApplyDetail'");
    view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.img2, "field 'img2'");
    target.img2 = finder.castView(view, R.id.img2, "field 'img2'");
    view = finder.findRequiredView(source, R.id.img3, "field 'img3'");
    target.img3 = finder.castView(view, R.id.img3, "field 'img3'");
  }

  /**
   * Nulls exactly the fields assigned in bind; the listeners set there are not removed here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTips = null;
    target.btnAfterSaleDetail = null;
    target.viewApplyDetail = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
  }
}
