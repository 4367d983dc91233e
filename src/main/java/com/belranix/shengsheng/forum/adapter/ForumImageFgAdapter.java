/*
 * Provides ViewPager pages for a post's images, building a GifFragment or an ImageFragment for
 * each position from module info the caller stored in advance. The caller sets the page count with
 * setCount and feeds info through cacheInfo before the pager asks for that page. Fragments and
 * infos are both cached by the position written as a string, and created fragments are kept for
 * the life of the adapter.
 */
package com.belranix.shengsheng.forum.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.belranix.shengsheng.forum.fragment.GifFragment;
import com.belranix.shengsheng.forum.fragment.ImageFragment;
import com.belranix.shengsheng.forum.model.PostModuleInfos;

import java.util.HashMap;

public class ForumImageFgAdapter extends FragmentPagerAdapter {

    private HashMap<String, Fragment> fragmentCache = new HashMap<>();

    private HashMap<String, PostModuleInfos> infoCache = new HashMap<>();

    /**
     * Returned as is by getCount and changed only by setCount.
     */
    private int count;

    public ForumImageFgAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The first info stored for a position wins, and later calls for the same position are
     * ignored. The whole map is returned, not just the new entry.
     */
    public HashMap<String, PostModuleInfos> cacheInfo(int pos, PostModuleInfos info) {

        if (!infoCache.containsKey(pos + "")) {
            infoCache.put(pos + "", info);
        }
        return infoCache;
    }

    @Override
    public Fragment getItem(int pos) {

        Log.i("ForumImageFgAdapter", "getItem >> " + pos);
        Fragment fragment = null;
        try {
            fragment = fragmentCache.get(pos + "");
            if (fragment == null) {
                // Needs cacheInfo to have run for this position; if it has not, the null info
                // throws, the catch prints it, and null is returned.
                PostModuleInfos info = infoCache.get(pos + "");
                // module type 4 is a gif
                if (PostModuleInfos.POST_MODULE_TYPE_GIF == info.getModuleType()){
                    fragment = GifFragment.newInstance(info.getPostGifInfo());
                }else {
                    fragment = ImageFragment.newInstance(info.getPostImageInfo().getImageUrl());
                }
                fragmentCache.put(pos + "", fragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }


    /**
     * Left empty, so pages are not detached when the pager drops them; they stay in the fragment
     * manager and in fragmentCache.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * Every item reports POSITION_NONE, so the ViewPager treats all pages as changed when
     * notifyDataSetChanged is called.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
