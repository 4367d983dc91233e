/*
 * Pull-to-refresh handler that lets a pull begin only when the rank list is scrolled fully to its
 * top and the library's default pull check also agrees.
 */
package com.belranix.shengsheng.forum.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ForumGuessRankRefreshHandler implements PtrHandler
{
    final ForumGuessRankFragment fragment;

    ForumGuessRankRefreshHandler(ForumGuessRankFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame)
    {
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
    {
        // This position is 0 only when the first item is completely visible. Any other value,
        // including -1 when no item qualifies, blocks the pull.
        if (fragment.layoutManager.findFirstCompletelyVisibleItemPosition() != 0)
            return false;

        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header); // 默认实现，根据实际情况做改动
    }
}
