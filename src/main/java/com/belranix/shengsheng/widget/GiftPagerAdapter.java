package com.belranix.shengsheng.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

class GiftPagerAdapter extends PagerAdapter {
    final LiveGiftDialog owner;
    /**
     * Each page's RecyclerView is built once per position and reused; destroyItem only detaches
     * it.
     */
    private SparseArray<RecyclerView> viewCache = new SparseArray();

    GiftPagerAdapter(LiveGiftDialog liveGiftDialog) {
        owner = liveGiftDialog;
    }

    @Override
    public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
        paramViewGroup.removeView((View) viewCache.get(paramInt));
    }

    @Override
    public int getCount() {
        return owner.giftPages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
        RecyclerView localRecyclerView = viewCache.get(paramInt);
        if (localRecyclerView == null) {
            localRecyclerView = owner.createGiftPage(paramInt, (ArrayList) owner.giftPages.get(paramInt));
            viewCache.put(paramInt, localRecyclerView);
        }
        paramViewGroup.addView(localRecyclerView);
        return localRecyclerView;
    }

    @Override
    public boolean isViewFromObject(View paramView, Object paramObject) {
        // instantiateItem returns the page view itself, so identity comparison is the key check.
        return paramView == paramObject;
    }
}
