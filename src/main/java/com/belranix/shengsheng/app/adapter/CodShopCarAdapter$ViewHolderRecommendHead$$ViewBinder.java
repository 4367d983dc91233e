/*
 * ButterKnife binder for CodShopCarAdapter.ViewHolderRecommendHead: bind finds the three required
 * views by id and casts them into the holder's fields, failing if one is missing or of another
 * type, and unbind nulls them.
 */
package com.belranix.shengsheng.app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.shengsheng.R;

public class CodShopCarAdapter$ViewHolderRecommendHead$$ViewBinder<T extends CodShopCarAdapter.ViewHolderRecommendHead> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvEmptyPrompt, "field 'tvEmptyPrompt'");
    target.tvEmptyPrompt = (TextView) finder.castView(view, R.id.tvEmptyPrompt, "field 'tvEmptyPrompt'");
    view = finder.findRequiredView(source, R.id.relEmptyCart, "field 'relEmptyCart'");
    target.relEmptyCart = (RelativeLayout) finder.castView(view, R.id.relEmptyCart, "field 'relEmptyCart'");
    view = finder.findRequiredView(source, R.id.tvRecommendTitle, "field 'tvRecommendTitle'");
    target.tvRecommendTitle = (RelativeLayout) finder.castView(view, R.id.tvRecommendTitle, "field 'tvRecommendTitle'");
  }

  /**
   * Clears all three fields so the holder no longer keeps the views; bind must run again before
   * reuse.
   */
  @Override public void unbind(T target) {
    target.tvEmptyPrompt = null;
    target.relEmptyCart = null;
    target.tvRecommendTitle = null;
  }
}
