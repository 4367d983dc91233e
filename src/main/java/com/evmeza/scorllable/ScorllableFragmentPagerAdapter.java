package com.evmeza.scorllable;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * 可滚动页面用的 FragmentPagerAdapter。子类可以覆盖 getItem、getFragment 或 createItem 之一来提供页面：
 * getItem 取 getFragment，getFragment 默认按位置缓存 createItem 创建的 Fragment。
 */
public class ScorllableFragmentPagerAdapter extends FragmentPagerAdapter {

    private final SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    public ScorllableFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            fragments.put(position, (Fragment) item);
        }
        return item;
    }

    /** position 页的 Fragment，第一次时由 createItem 创建并缓存 */
    public Fragment getFragment(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = createItem(position);
            fragments.put(position, fragment);
        }
        return fragment;
    }

    /** 创建 position 页的 Fragment；未覆盖 getItem 或 getFragment 的子类必须覆盖 */
    public Fragment createItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
