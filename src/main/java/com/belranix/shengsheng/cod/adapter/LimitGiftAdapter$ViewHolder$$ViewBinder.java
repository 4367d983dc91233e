/*
 * Fills the six annotated fields of the flash-sale row holder from a root view by resource id, and
 * clears them again on unbind. Each lookup goes through findRequiredView, so an id missing from
 * the layout fails binding with the quoted field name in the message.
 */
package com.belranix.shengsheng.cod.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

public class LimitGiftAdapter$ViewHolder$$ViewBinder<T extends LimitGiftAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found as required, then cast to the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.imgFlashGoods = finder.castView((View) finder.findRequiredView(source, R.id.imgFlashGoods, "field 'imgFlashGoods'"), R.id.imgFlashGoods, "field 'imgFlashGoods'");
    target.tvGoodsName = finder.castView((View) finder.findRequiredView(source, R.id.tvGoodsName, "field 'tvGoodsName'"), R.id.tvGoodsName, "field 'tvGoodsName'");
    target.tvGoodsDiscount = finder.castView((View) finder.findRequiredView(source, R.id.tvGoodsDiscount, "field 'tvGoodsDiscount'"), R.id.tvGoodsDiscount, "field 'tvGoodsDiscount'");
    target.btnFlashSale = finder.castView((View) finder.findRequiredView(source, R.id.btnFlashSale, "field 'btnFlashSale'"), R.id.btnFlashSale, "field 'btnFlashSale'");
    target.tvPriceSale = finder.castView((View) finder.findRequiredView(source, R.id.tvPriceSale, "field 'tvPriceSale'"), R.id.tvPriceSale, "field 'tvPriceSale'");
    target.tvPrice = finder.castView((View) finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'"), R.id.tvPrice, "field 'tvPrice'");
  }

  /**
   * Nulls every bound field so the holder no longer references the views.
   */
  @Override public void unbind(T target) {
    target.imgFlashGoods = null;
    target.tvGoodsName = null;
    target.tvGoodsDiscount = null;
    target.btnFlashSale = null;
    target.tvPriceSale = null;
    target.tvPrice = null;
  }
}
