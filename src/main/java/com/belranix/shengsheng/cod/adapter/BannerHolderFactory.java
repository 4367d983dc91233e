package com.belranix.shengsheng.cod.adapter;

import com.belranix.shengsheng.base.NetworkImageHolderView;

class BannerHolderFactory implements com.bigkoo.convenientbanner.a.a_2 {
    final TopicDetailAdapter adapter;
    
    BannerHolderFactory(TopicDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object a() {
        return this.createHolder();
    }

    public NetworkImageHolderView createHolder() {
        return new NetworkImageHolderView();
    }
}
