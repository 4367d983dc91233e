/*
 * Pull-to-refresh handler for the talk list screen that hands each check and refresh to the
 * fragment shown on the current pager page.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.belranix.shengsheng.forum.fragment.TalkContentListFragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class TalkContentListRefreshHandler
    implements PtrHandler
{
    final TalkContentListActivity activity;

    TalkContentListRefreshHandler(TalkContentListActivity activity)
    {
        this.activity = activity;
    }

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
    {
        TalkContentListFragment fragment = (TalkContentListFragment)activity.fragments.get(activity.viewPager.getCurrentItem());
        // Refresh is allowed only when that fragment exists, its list is at the top, and the
        // default check finds the content can be pulled down. A null fragment gives false.
        return fragment != null && fragment.isListTop() && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    public void onRefreshBegin(PtrFrameLayout frame)
    {
        ((TalkContentListFragment)activity.fragments.get(activity.viewPager.getCurrentItem())).refresh();
    }
}
