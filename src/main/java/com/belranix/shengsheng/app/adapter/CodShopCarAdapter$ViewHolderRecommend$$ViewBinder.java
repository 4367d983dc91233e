/*
 * ButterKnife binder that fills the fifteen view fields of CodShopCarAdapter.ViewHolderRecommend
 * from a recommendation row and clears them again. bind looks up each id with findRequiredView,
 * which raises an error when the view is absent, then castView converts it to the field's type.
 * unbind sets every field back to null, so the holder stops referencing the views. The holder's
 * constructor reaches bind through ButterKnife.bind(this, view), so the ids here match its @Bind
 * annotations.
 */
package com.belranix.shengsheng.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

public class CodShopCarAdapter$ViewHolderRecommend$$ViewBinder<T extends CodShopCarAdapter.ViewHolderRecommend> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view handed to ButterKnife.bind; the Finder resolves every id inside it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for each lookup and holds the raw View until it is cast.
    View view;
    // The quoted text only names the field in the error raised when the id is missing or has the
    // wrong type. The left product's container, image, title, reason, price, add-to-cart icon and
    // content area come first.
    view = finder.findRequiredView(source, R.id.layoutContent1, "field 'layoutContent1'");
    target.layoutContent1 = (RelativeLayout) finder.castView(view, R.id.layoutContent1, "field 'layoutContent1'");
    view = finder.findRequiredView(source, R.id.imgCategory, "field 'imgCategory'");
    target.imgCategory = (BaseDraweeView) finder.castView(view, R.id.imgCategory, "field 'imgCategory'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvBuyReason, "field 'tvBuyReason'");
    target.tvBuyReason = (TextView) finder.castView(view, R.id.tvBuyReason, "field 'tvBuyReason'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.imgAddCart, "field 'imgAddCart'");
    target.imgAddCart = (ImageView) finder.castView(view, R.id.imgAddCart, "field 'imgAddCart'");
    view = finder.findRequiredView(source, R.id.relContent, "field 'relContent'");
    target.relContent = (RelativeLayout) finder.castView(view, R.id.relContent, "field 'relContent'");
    // The right product mirrors the left, using the 2-suffixed ids in the same order.
    view = finder.findRequiredView(source, R.id.layoutContent2, "field 'layoutContent2'");
    target.layoutContent2 = (RelativeLayout) finder.castView(view, R.id.layoutContent2, "field 'layoutContent2'");
    view = finder.findRequiredView(source, R.id.imgCategory2, "field 'imgCategory2'");
    target.imgCategory2 = (BaseDraweeView) finder.castView(view, R.id.imgCategory2, "field 'imgCategory2'");
    view = finder.findRequiredView(source, R.id.tvTitle2, "field 'tvTitle2'");
    target.tvTitle2 = (TextView) finder.castView(view, R.id.tvTitle2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.tvBuyReason2, "field 'tvBuyReason2'");
    target.tvBuyReason2 = (TextView) finder.castView(view, R.id.tvBuyReason2, "field 'tvBuyReason2'");
    view = finder.findRequiredView(source, R.id.tvPrice2, "field 'tvPrice2'");
    target.tvPrice2 = (TextView) finder.castView(view, R.id.tvPrice2, "field 'tvPrice2'");
    view = finder.findRequiredView(source, R.id.imgAddCart2, "field 'imgAddCart2'");
    target.imgAddCart2 = (ImageView) finder.castView(view, R.id.imgAddCart2, "field 'imgAddCart2'");
    view = finder.findRequiredView(source, R.id.relContent2, "field 'relContent2'");
    target.relContent2 = (RelativeLayout) finder.castView(view, R.id.relContent2, "field 'relContent2'");
    // The row-level LinearLayout is bound last; like every other field here, it is required.
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout) finder.castView(view, R.id.layout, "field 'layout'");
  }

  /**
   * Nulls every field bound above. The holder must be bound again before any of its views are
   * touched, or they read as null.
   */
  @Override public void unbind(T target) {
    target.layoutContent1 = null;
    target.imgCategory = null;
    target.tvTitle = null;
    target.tvBuyReason = null;
    target.tvPrice = null;
    target.imgAddCart = null;
    target.relContent = null;
    target.layoutContent2 = null;
    target.imgCategory2 = null;
    target.tvTitle2 = null;
    target.tvBuyReason2 = null;
    target.tvPrice2 = null;
    target.imgAddCart2 = null;
    target.relContent2 = null;
    target.layout = null;
  }
}
