/*
 * Supplies ConvenientBanner with page holders: each createHolder call builds a fresh
 * MallPortalBannerView through createView, so no holder instance is shared between pages.
 */
package com.belranix.shengsheng.app.adapter;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.belranix.shengsheng.base.MallPortalBannerView;

class BannerViewCreator implements CBViewHolderCreator {

    final HomeModuleAdapter adapter;


    BannerViewCreator(HomeModuleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object createHolder() {
        return createView();
    }

    public MallPortalBannerView createView() {
        return new MallPortalBannerView();
    }
}
