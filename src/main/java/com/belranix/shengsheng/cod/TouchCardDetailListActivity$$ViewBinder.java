/*
 * Butter Knife view binding for TouchCardDetailListActivity. bind finds the list and the
 * pull-to-refresh frame by id in the given source and stores them in the target's fields. unbind
 * sets both fields back to null.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.shengsheng.R;

// Generated code from Butter Knife. Do not modify!
public class TouchCardDetailListActivity$$ViewBinder<T extends com.belranix.shengsheng.cod.TouchCardDetailListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, instead of
    // storing null.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'ptrFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.ptrFrameLayout = null;
  }
}
