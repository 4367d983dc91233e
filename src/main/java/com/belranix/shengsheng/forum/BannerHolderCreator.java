/*
 * Factory that the ConvenientBanner widget calls to get a view holder; each call returns a new
 * BannerHolder.
 */
package com.belranix.shengsheng.forum;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.belranix.shengsheng.forum.view.BannerHolder;

class BannerHolderCreator implements CBViewHolderCreator {

    final ForumLabelListActivity activity;

    BannerHolderCreator(ForumLabelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object createHolder() {
        // Delegates to the typed method, so code in this package can get a BannerHolder without
        // casting from Object.
        return createHolderView();
    }

    public BannerHolder createHolderView() {
        return new BannerHolder();
    }
}
