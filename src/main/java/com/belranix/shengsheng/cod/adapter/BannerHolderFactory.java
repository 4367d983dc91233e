/*
 * Supplies the banner widget with a fresh NetworkImageHolderView for each page it builds, keeping
 * a reference to the adapter that created this factory.
 */
package com.belranix.shengsheng.cod.adapter;

import com.belranix.shengsheng.base.NetworkImageHolderView;

class BannerHolderFactory implements com.bigkoo.convenientbanner.holder.CBViewHolderCreator {
    final TopicDetailAdapter adapter;
    
    BannerHolderFactory(TopicDetailAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public NetworkImageHolderView createHolder() {
        return new NetworkImageHolderView();
    }
}
