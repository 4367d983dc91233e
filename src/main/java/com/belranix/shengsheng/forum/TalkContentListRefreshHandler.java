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

    TalkContentListRefreshHandler(TalkContentListActivity talkcontentlistactivity)
    {
        activity = talkcontentlistactivity;
    }

    /**
     * Refresh is allowed only when the current fragment exists, sits at its top, and the default
     * content check agrees.
     */
    public boolean checkCanDoRefresh(PtrFrameLayout ptrframelayout, View view, View view1)
    {
        TalkContentListFragment fragment = (TalkContentListFragment)activity.fragments.get(activity.viewPager.getCurrentItem());
        return fragment != null && fragment.isListTop() && PtrDefaultHandler.checkContentCanBePulledDown(ptrframelayout, view, view1);
    }

    /**
     * Refreshes only the fragment of the current page.
     */
    public void onRefreshBegin(PtrFrameLayout ptrframelayout)
    {
        ((TalkContentListFragment)activity.fragments.get(activity.viewPager.getCurrentItem())).refresh();
    }
}
