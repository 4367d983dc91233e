/*
 * Connects a LimitGiftActivity to the views of a layout: bind looks up each required view by id in
 * the given source, casts it to the field's type and stores it on the target, and also sets a
 * LimitGiftClickListener on the rule button. unbind nulls those same eleven fields so the activity
 * stops holding the views. unbind must come after bind, and any field read before bind is still
 * null.
 */
package com.belranix.shengsheng.cod;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.widget.CountdownViewGift;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

public class LimitGiftActivity$$ViewBinder<T extends LimitGiftActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // lacking any of these ids stops binding at that view rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.btnRule, "field 'btnRule' and method 'onClick'");
    target.btnRule = finder.castView(view, R.id.btnRule, "field 'btnRule'");
    // Only the rule button gets a listener, and that listener receives both this binder and the
    // target.
    view.setOnClickListener(new LimitGiftClickListener(this, target));
    target.relHead = finder.castView(finder.findRequiredView(source, R.id.relHead, "field 'relHead'"), R.id.relHead, "field 'relHead'");
    target.relTitle = finder.castView(finder.findRequiredView(source, R.id.relTitle, "field 'relTitle'"), R.id.relTitle, "field 'relTitle'");
    target.imgGoods = finder.castView(finder.findRequiredView(source, R.id.imgGoods, "field 'imgGoods'"), R.id.imgGoods, "field 'imgGoods'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
    target.relBgGiftGoods = finder.castView(finder.findRequiredView(source, R.id.relBgGiftGoods, "field 'relBgGiftGoods'"), R.id.relBgGiftGoods, "field 'relBgGiftGoods'");
    target.tvTip = finder.castView(finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'"), R.id.tvTip, "field 'tvTip'");
    target.progress = finder.castView(finder.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
    target.tvRemain = finder.castView(finder.findRequiredView(source, R.id.tvRemain, "field 'tvRemain'"), R.id.tvRemain, "field 'tvRemain'");
    target.tvPrice = finder.castView(finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'"), R.id.tvPrice, "field 'tvPrice'");
    target.countDownView = finder.castView(finder.findRequiredView(source, R.id.countDownView, "field 'countDownView'"), R.id.countDownView, "field 'countDownView'");
  }

  /**
   * The click listener set in bind stays on the button; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.btnRule = null;
    target.relHead = null;
    target.relTitle = null;
    target.imgGoods = null;
    target.tvTitle = null;
    target.relBgGiftGoods = null;
    target.tvTip = null;
    target.progress = null;
    target.tvRemain = null;
    target.tvPrice = null;
    target.countDownView = null;
  }
}
