/*
 * Supplies the ranking tabs for LiveRankListActivity. Positions 0 and 1 each create a
 * RankListFragment for the activity's hostUuid through separate factories, while the tab count and
 * titles come from activity.titles.
 */
package com.belranix.shengsheng.live.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belranix.shengsheng.live.fragment.RankListFragment;

/**
 * 排行榜页面的ViewPager适配器
 */
class RankPagerAdapter extends FragmentPagerAdapter
{

    final LiveRankListActivity activity;

    RankPagerAdapter(LiveRankListActivity liveRankListActivity, FragmentManager fm)
    {
        super(fm);
        this.activity = liveRankListActivity;
    }

    @Override
    public Fragment getItem(int position)
    {
        if (position == 0)
        {
            return RankListFragment.newFirstTabInstance(activity.hostUuid);
        }
        else if (position == 1)
        {
            return RankListFragment.newSecondTabInstance(activity.hostUuid);
        }

        return null;
    }

    @Override
    public int getCount()
    {
        return activity.titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // The modulo keeps the index inside titles. Example: with two titles, position 2 maps to
        // titles[0].
        return activity.titles[position % activity.titles.length];
    }
}
