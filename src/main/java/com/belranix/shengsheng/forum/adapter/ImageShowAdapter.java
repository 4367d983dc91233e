/*
 * Pages through a post's images, one ImageFragment per image URL. getItem keeps a cache of
 * fragments keyed by position and replaces an entry when its URL no longer matches.
 * instantiateItem corrects the URL on fragments the pager reuses, and getItemPosition returning
 * POSITION_NONE makes every page be rebuilt after notifyDataSetChanged, so new images take effect.
 * setImages must be called before the pager asks for the count.
 */
package com.belranix.shengsheng.forum.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.belranix.shengsheng.forum.fragment.ImageFragment;
import com.belranix.shengsheng.forum.model.PostImageInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageShowAdapter extends FragmentPagerAdapter {

    private ArrayList<PostImageInfo> postImages;
    /**
     * Keyed by the position written as a string, e.g. "0" or "1".
     */
    private HashMap<String, Fragment> fragmentCache = new HashMap<String, Fragment>();

    public ImageShowAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setImages(ArrayList<PostImageInfo> images) {
        this.postImages = images;
    }

    @Override
    public Fragment getItem(int position) {
        Log.i("ForumImageFgAdapter", "getItem >> " + position);
        Fragment fragment = null;
        try {
            fragment = fragmentCache.get(position + "");
            PostImageInfo info = postImages.get(position);
            // A cached fragment is reused only while its URL matches the image at that position;
            // otherwise a new fragment replaces it in the cache.
            if (fragment == null || (info != null && !info.getImageUrl().equals(((ImageFragment) fragment).getImageUrl()))) {
                fragment = ImageFragment.newInstance(info.getImageUrl());
                fragmentCache.put(position + "", fragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return postImages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter may return a fragment it already holds instead of calling getItem,
        // so that fragment's URL is checked and updated here as well.
        ImageFragment imgFg = (ImageFragment) super.instantiateItem(container, position);
        PostImageInfo info = postImages.get(position);
        if (imgFg != null && info != null && !imgFg.getImageUrl().equals(info.getImageUrl())) {
            imgFg.setImageUrl(info.getImageUrl());
        }
        return imgFg;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that every page has changed, so all pages are rebuilt
        // after new images are set.
        return FragmentPagerAdapter.POSITION_NONE;
    }

}
