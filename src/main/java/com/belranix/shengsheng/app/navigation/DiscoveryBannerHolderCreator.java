/*
 * Supplies the convenientbanner widget with DiscoveryImageHolderView holders for the discovery
 * banner pages.
 */
package com.belranix.shengsheng.app.navigation;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.belranix.shengsheng.base.DiscoveryImageHolderView;

class DiscoveryBannerHolderCreator implements CBViewHolderCreator {

    final DiscoveryFragment fragment;

    DiscoveryBannerHolderCreator(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every call returns a new DiscoveryImageHolderView; the fragment field is never read.
     */
    public DiscoveryImageHolderView createHolder() {
        return new DiscoveryImageHolderView();
    }
}
