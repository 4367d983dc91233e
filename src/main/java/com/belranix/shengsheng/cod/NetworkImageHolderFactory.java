/*
 * Supplies view holders to the banner on the event detail screen. Each createHolder call goes
 * through newHolderView and returns a new NetworkImageHolderView, so no holder is shared between
 * banner pages.
 */
package com.belranix.shengsheng.cod;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.belranix.shengsheng.base.NetworkImageHolderView;

class NetworkImageHolderFactory
        implements CBViewHolderCreator {
    final PintuanEventDetailActivity activity;

    NetworkImageHolderFactory(PintuanEventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object createHolder() {
        return newHolderView();
    }

    public NetworkImageHolderView newHolderView() {
        return new NetworkImageHolderView();
    }
}
