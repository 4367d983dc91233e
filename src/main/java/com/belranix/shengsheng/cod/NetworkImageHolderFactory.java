package com.belranix.shengsheng.cod;

import com.bigkoo.convenientbanner.a.a_2;
import com.belranix.shengsheng.base.NetworkImageHolderView;

class NetworkImageHolderFactory
        implements a_2 {
    final PintuanEventDetailActivity activity;

    NetworkImageHolderFactory(PintuanEventDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new NetworkImageHolderView on every call; no holder instance is shared between
     * calls.
     */
    @Override
    public Object a() {
        return newHolderView();
    }

    public NetworkImageHolderView newHolderView() {
        return new NetworkImageHolderView();
    }
}
