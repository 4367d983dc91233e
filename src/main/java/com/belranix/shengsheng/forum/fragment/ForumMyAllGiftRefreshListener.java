/*
 * Pull-to-refresh handler for the fragment that holds all gifts. A pull is allowed whenever the
 * library's default check says the content can be pulled down, and starting a refresh calls
 * loadGifts on the fragment.
 */
package com.belranix.shengsheng.forum.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ForumMyAllGiftRefreshListener implements PtrHandler
{
    final ForumMyAllGiftFragment fragment;

    ForumMyAllGiftRefreshListener(ForumMyAllGiftFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame)
    {
        fragment.loadGifts();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
    {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
