/*
 * Binds GoodAttrsBottomDialog's view fields to views found by id in a source, and routes clicks on
 * four buttons to the dialog's onClick. bind must run before the dialog uses any of these fields.
 * unbind sets all thirteen fields back to null.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.shengsheng.R;

public class GoodAttrsBottomDialog$$ViewBinder<T extends GoodAttrsBottomDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an exception naming its field when the id is missing
   * from the source. castView then casts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, so each listener is attached to the view found just
    // before it.
    View view;
    view = finder.findRequiredView(source, R.id.attrImg, "field 'attrImg'");
    target.attrImg = finder.castView(view, R.id.attrImg, "field 'attrImg'");
    view = finder.findRequiredView(source, R.id.tvPriceOther, "field 'tvPriceOther'");
    target.tvPriceOther = finder.castView(view, R.id.tvPriceOther, "field 'tvPriceOther'");
    view = finder.findRequiredView(source, R.id.selAttrTv, "field 'selAttrTv'");
    target.selAttrTv = finder.castView(view, R.id.selAttrTv, "field 'selAttrTv'");
    view = finder.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onClick'");
    target.btnClose = finder.castView(view, R.id.btnClose, "field 'btnClose'");
    // ButterKnife's debouncing listener ignores a repeated click that arrives before the previous
    // one has been released.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // All four listeners call the same target.onClick, which picks its action by view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.attrTitle, "field 'attrTitle'");
    target.attrTitle = finder.castView(view, R.id.attrTitle, "field 'attrTitle'");
    view = finder.findRequiredView(source, R.id.minus_btn, "field 'minusBtn' and method 'onClick'");
    target.minusBtn = finder.castView(view, R.id.minus_btn, "field 'minusBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // countTv gets no listener. Its text is read and written by the dialog's onClick.
    view = finder.findRequiredView(source, R.id.count_tv, "field 'countTv'");
    target.countTv = finder.castView(view, R.id.count_tv, "field 'countTv'");
    view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'onClick'");
    target.addBtn = finder.castView(view, R.id.add_btn, "field 'addBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.count_lin, "field 'countLin'");
    target.countLin = finder.castView(view, R.id.count_lin, "field 'countLin'");
    view = finder.findRequiredView(source, R.id.pop_layout, "field 'popLayout'");
    target.popLayout = finder.castView(view, R.id.pop_layout, "field 'popLayout'");
    view = finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btnConfirm, "field 'btnConfirm'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.attrBottomLin, "field 'attrBottomLin'");
    target.attrBottomLin = finder.castView(view, R.id.attrBottomLin, "field 'attrBottomLin'");
    // flowlayout_attr is the container that the dialog's updateView fills with attribute labels.
    view = finder.findRequiredView(source, R.id.flowlayout_attr, "field 'flowlayout_attr'");
    target.flowlayout_attr = finder.castView(view, R.id.flowlayout_attr, "field 'flowlayout_attr'");
  }

  /**
   * Only the fields are cleared. The click listeners set on the views in bind stay on those views.
   */
  @Override public void unbind(T target) {
    target.attrImg = null;
    target.tvPriceOther = null;
    target.selAttrTv = null;
    target.btnClose = null;
    target.attrTitle = null;
    target.minusBtn = null;
    target.countTv = null;
    target.addBtn = null;
    target.countLin = null;
    target.popLayout = null;
    target.btnConfirm = null;
    target.attrBottomLin = null;
    target.flowlayout_attr = null;
  }
}
