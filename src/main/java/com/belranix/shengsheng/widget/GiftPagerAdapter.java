/*
 * Pages the gift lists, with one page per entry in owner.giftPages. Each page is a RecyclerView
 * built by createGiftPage on first use and cached by position, so a page scrolled away and back
 * reuses the same view.
 */
package com.belranix.shengsheng.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

class GiftPagerAdapter extends PagerAdapter {
    final LiveGiftDialog owner;
    private SparseArray<RecyclerView> viewCache = new SparseArray();

    GiftPagerAdapter(LiveGiftDialog liveGiftDialog) {
        owner = liveGiftDialog;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the page, which stays cached. Detaching is what lets instantiateItem add
        // it to the container again.
        container.removeView((View) viewCache.get(position));
    }

    @Override
    public int getCount() {
        return owner.giftPages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView page = viewCache.get(position);
        if (page == null) {
            page = owner.createGiftPage(position, (ArrayList) owner.giftPages.get(position));
            viewCache.put(position, page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check is the match.
        return view == object;
    }
}
