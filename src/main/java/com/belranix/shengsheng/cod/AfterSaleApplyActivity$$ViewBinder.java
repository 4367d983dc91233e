/*
 * Wires the after-sale apply screen's views to the activity. bind looks up each view by id in the
 * source and casts it into the matching activity field. It gives the reason, expected-method and
 * submit views click listeners that call the activity's handlers. unbind nulls the same five
 * fields, so the activity may touch them only between bind and unbind.
 */
package com.belranix.shengsheng.cod;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belranix.shengsheng.R;

public class AfterSaleApplyActivity$$ViewBinder<T extends AfterSaleApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so a broken layout surfaces at bind time instead of as a later null field.
    view = finder.findRequiredView(source, R.id.tvSelectReason, "field 'tvSelectReason' and method 'onClickSelctReason'");
    target.tvSelectReason = finder.castView(view, R.id.tvSelectReason, "field 'tvSelectReason'");
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelctReason();
      }
    });
    view = finder.findRequiredView(source, R.id.tvSelectExpectMethod, "field 'tvSelectExpectMethod' and method 'onClickSelectExpectMethod'");
    target.tvSelectExpectMethod = finder.castView(view, R.id.tvSelectExpectMethod, "field 'tvSelectExpectMethod'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectExpectMethod();
      }
    });
    // The grid and the text field get no listener here; the activity sets the grid's item listener
    // itself.
    view = finder.findRequiredView(source, R.id.photoCreateGrid, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.photoCreateGrid, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.etWriteInstructions, "field 'etWriteInstructions'");
    target.etWriteInstructions = finder.castView(view, R.id.etWriteInstructions, "field 'etWriteInstructions'");
    view = finder.findRequiredView(source, R.id.btnSubmitApply, "field 'btnSubmitApply' and method 'onClickBtnSubmitApply'");
    target.btnSubmitApply = finder.castView(view, R.id.btnSubmitApply, "field 'btnSubmitApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnSubmitApply();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvSelectReason = null;
    target.tvSelectExpectMethod = null;
    target.mGridView = null;
    target.etWriteInstructions = null;
    target.btnSubmitApply = null;
  }
}
