/*
 * Feeds the two RankDialog pages by placing fragment root views straight into the ViewPager
 * instead of using a fragment pager adapter. Position 0 is the rank list and any other position is
 * the online list, each fragment built once and cached on the dialog. The root view is both the
 * returned page object and what isViewFromObject compares.
 */
package com.belranix.shengsheng.live.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.shengsheng.live.fragment.OnlinesListFragment;
import com.belranix.shengsheng.live.fragment.RankListFragment;

class RankPagerAdapter extends PagerAdapter {
    final RankDialog outer;

    RankPagerAdapter(RankDialog rankDialog) {
        outer = rankDialog;
    }

    public Fragment getFragment(int position) {
        Fragment fragment = null;
        if (position == 0) {
            if (outer.rankFragment == null) {
                outer.rankFragment = RankListFragment.newInstance(outer.liveId);
            }
            fragment = outer.rankFragment;
        } else {
            if (outer.onlinesFragment== null) {
                outer.onlinesFragment = OnlinesListFragment.newInstance(outer.liveId);
            }
            fragment = outer.onlinesFragment;
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getFragment(position);
        // A fragment not yet added is added without a container view and the transaction is
        // flushed at once, so its view exists before getView is read below.
        if (!fragment.isAdded()) {
            FragmentTransaction ft = ((FragmentActivity)outer.context).getSupportFragmentManager().beginTransaction();
            // The tag is the class name plus the tab title, for example RankListFragment followed
            // by the first title at position 0.
            ft.add(fragment, fragment.getClass().getSimpleName() + outer.tabTitles[position]);
            ft.commit();
            ((FragmentActivity)outer.context).getSupportFragmentManager().executePendingTransactions();
        }
        // After destroyItem has removed a page, its cached view has no parent and is reattached; a
        // view that is still attached is not added a second time.
        if (fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }
        return fragment.getView();
    }

    @Override
    public int getCount() {
        return outer.tabTitles.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (container != null) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return outer.tabTitles[position % outer.tabTitles.length];
    }
}
