package com.belranix.shengsheng.app.navigation;

import com.bigkoo.convenientbanner.a.a_2;
import com.belranix.shengsheng.base.DiscoveryImageHolderView;

class BannerHolderCreator2 implements a_2 {

    final DiscoveryFragment fragment;

    BannerHolderCreator2(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every call returns a new DiscoveryImageHolderView; the fragment field is never read.
     */
    public DiscoveryImageHolderView a() {
        return new DiscoveryImageHolderView();
    }
}
