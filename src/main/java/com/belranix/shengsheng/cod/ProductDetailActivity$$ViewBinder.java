/*
 * Binds ProductDetailActivity's annotated fields to views in its layout and attaches click
 * listeners to the seven clickable ones. The bind method fills eleven fields, and unbind clears
 * the same eleven. The description strings passed to the finder name the field, and where there is
 * one the target method, that each view belongs to.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import butterknife.ButterKnife;

import com.belranix.shengsheng.R;

public class ProductDetailActivity$$ViewBinder<T extends com.belranix.shengsheng.cod.ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView fails with the given description when the layout has no view
   * with that id, so every id below must exist in activity_product_detail. The single local view
   * is reused for each lookup, and castView converts it to the declared field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnTopLeft, "field 'mTopLeftBtn' and method 'onClickTopLeft'");
    target.mTopLeftBtn = finder.castView(view, R.id.btnTopLeft, "field 'mTopLeftBtn'");
    // Each listener is built with this binder and the target activity; the description string
    // above names the activity method it is registered for.
    view.setOnClickListener(
      new TopLeftClickListener(
        this, target));
    view = finder.findRequiredView(source, R.id.btnOnlineService, "field 'btnOnlineService' and method 'btnOnlineService'");
    target.btnOnlineService = finder.castView(view, R.id.btnOnlineService, "field 'btnOnlineService'");
    view.setOnClickListener(
      new OnlineServiceClickListener(
        this, target));
    // The badge, main layout, tab strip and pager are bound without listeners because the activity
    // only reads or animates them.
    view = finder.findRequiredView(source, R.id.tvShopcarCount, "field 'mTvShopcarCount'");
    target.mTvShopcarCount = finder.castView(view, R.id.tvShopcarCount, "field 'mTvShopcarCount'");
    view = finder.findRequiredView(source, R.id.layoutMain, "field 'mRelLayoutMain'");
    target.mRelLayoutMain = finder.castView(view, R.id.layoutMain, "field 'mRelLayoutMain'");
    view = finder.findRequiredView(source, R.id.shopcar_rllayout, "field 'mShopCarLayout' and method 'onClickShopCarLayout'");
    target.mShopCarLayout = finder.castView(view, R.id.shopcar_rllayout, "field 'mShopCarLayout'");
    view.setOnClickListener(
      new ShopCarClickListener(
        this, target));
    view = finder.findRequiredView(source, R.id.btnCollect, "field 'mBtnCollect' and method 'btnCollect'");
    target.mBtnCollect = finder.castView(view, R.id.btnCollect, "field 'mBtnCollect'");
    view.setOnClickListener(
      new CollectClickListener(
        this, target));
    view = finder.findRequiredView(source, R.id.btnBuy, "field 'mBtnBuy' and method 'btnBuy'");
    target.mBtnBuy = finder.castView(view, R.id.btnBuy, "field 'mBtnBuy'");
    view.setOnClickListener(
      new BuyClickListener(
        this, target));
    view = finder.findRequiredView(source, R.id.btnAddShopcar, "field 'mBtnAddShopcar' and method 'btnAddShopcar'");
    target.mBtnAddShopcar = finder.castView(view, R.id.btnAddShopcar, "field 'mBtnAddShopcar'");
    view.setOnClickListener(
      new AddShopcarClickListener(
        this, target));
    view = finder.findRequiredView(source, R.id.btnTopShare, "field 'mTopRightBtn' and method 'onClickTopShare'");
    target.mTopRightBtn = finder.castView(view, R.id.btnTopShare, "field 'mTopRightBtn'");
    view.setOnClickListener(
      new TopShareClickListener(
        this, target));
    view = finder.findRequiredView(source, R.id.product_detail_tab, "field 'mPagerSlidingTabStrip'");
    target.mPagerSlidingTabStrip = finder.castView(view, R.id.product_detail_tab, "field 'mPagerSlidingTabStrip'");
    view = finder.findRequiredView(source, R.id.product_detail_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.product_detail_pager, "field 'mViewPager'");
  }

  /**
   * Only the eleven fields are set to null here; the click listeners attached in bind stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.mTopLeftBtn = null;
    target.btnOnlineService = null;
    target.mTvShopcarCount = null;
    target.mRelLayoutMain = null;
    target.mShopCarLayout = null;
    target.mBtnCollect = null;
    target.mBtnBuy = null;
    target.mBtnAddShopcar = null;
    target.mTopRightBtn = null;
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;
  }
}
