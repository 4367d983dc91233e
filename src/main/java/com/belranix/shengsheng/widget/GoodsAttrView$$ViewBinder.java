/*
 * Binds GoodsAttrView's fields to the children of its inflated layout by id, attaches a click
 * listener to five of them, and nulls the same fields on unbind. ButterKnife.bind on the view runs
 * bind. Each findRequiredView throws, naming the field in its message, if the id is missing from
 * the layout, so any layout edit must keep every id listed here. unbind clears only the fields and
 * leaves the listeners attached to the views.
 */
package com.belranix.shengsheng.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.shengsheng.R;

public class GoodsAttrView$$ViewBinder<T extends GoodsAttrView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; the raw view is kept so a listener can be set on it
    // after the typed cast.
    View view;
    view = finder.findRequiredView(source, R.id.attrImg, "field 'attrImg'");
    target.attrImg = finder.castView(view, R.id.attrImg, "field 'attrImg'");
    view = finder.findRequiredView(source, R.id.tvPriceOther, "field 'tvPriceOther'");
    target.tvPriceOther = finder.castView(view, R.id.tvPriceOther, "field 'tvPriceOther'");
    view = finder.findRequiredView(source, R.id.selAttrTv, "field 'selAttrTv'");
    target.selAttrTv = finder.castView(view, R.id.selAttrTv, "field 'selAttrTv'");
    // This target and four others (minus, add, confirm, content) each get a separate listener
    // object built from this binder and the target.
    view = finder.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onClick'");
    target.btnClose = finder.castView(view, R.id.btnClose, "field 'btnClose'");
    view.setOnClickListener(
      new GoodsAttrFirstClickListener(this, target));
    view = finder.findRequiredView(source, R.id.attrTitle, "field 'attrTitle'");
    target.attrTitle = finder.castView(view, R.id.attrTitle, "field 'attrTitle'");
    view = finder.findRequiredView(source, R.id.flowlayout_attr, "field 'flowlayoutAttr'");
    target.flowlayoutAttr = finder.castView(view, R.id.flowlayout_attr, "field 'flowlayoutAttr'");
    view = finder.findRequiredView(source, R.id.minus_btn, "field 'minusBtn' and method 'onClick'");
    target.minusBtn = finder.castView(view, R.id.minus_btn, "field 'minusBtn'");
    view.setOnClickListener(
      new GoodsAttrSecondClickListener(this, target));
    view = finder.findRequiredView(source, R.id.count_tv, "field 'countTv'");
    target.countTv = finder.castView(view, R.id.count_tv, "field 'countTv'");
    view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'onClick'");
    target.addBtn = finder.castView(view, R.id.add_btn, "field 'addBtn'");
    view.setOnClickListener(
      new GoodsAttrThirdClickListener(this, target));
    view = finder.findRequiredView(source, R.id.count_lin, "field 'countLin'");
    target.countLin = finder.castView(view, R.id.count_lin, "field 'countLin'");
    view = finder.findRequiredView(source, R.id.pop_layout, "field 'popLayout'");
    target.popLayout = finder.castView(view, R.id.pop_layout, "field 'popLayout'");
    view = finder.findRequiredView(source, R.id.scrollAttr, "field 'scrollAttr'");
    target.scrollAttr = finder.castView(view, R.id.scrollAttr, "field 'scrollAttr'");
    view = finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btnConfirm, "field 'btnConfirm'");
    view.setOnClickListener(
      new GoodsAttrFourthClickListener(this, target));
    // The description strings on these five lookups name onClick as the bound method, matching the
    // ids listed in GoodsAttrView's @OnClick.
    view = finder.findRequiredView(source, R.id.relContent, "field 'relContent' and method 'onClick'");
    target.relContent = finder.castView(view, R.id.relContent, "field 'relContent'");
    view.setOnClickListener(
      new GoodsAttrClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fourteen fields bound above, so the view must not use them after
    // unbinding.
    target.attrImg = null;
    target.tvPriceOther = null;
    target.selAttrTv = null;
    target.btnClose = null;
    target.attrTitle = null;
    target.flowlayoutAttr = null;
    target.minusBtn = null;
    target.countTv = null;
    target.addBtn = null;
    target.countLin = null;
    target.popLayout = null;
    target.scrollAttr = null;
    target.btnConfirm = null;
    target.relContent = null;
  }
}
