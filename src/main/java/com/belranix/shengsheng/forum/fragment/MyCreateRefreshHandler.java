/*
 * Pull-to-refresh handler for the user's created posts. A pull is allowed only when the fragment
 * reports its list at the top and the library's default check also passes. Starting a refresh sets
 * the fragment's refreshing flag, which MyCreateRequestCallback reads to replace the old posts.
 */
package com.belranix.shengsheng.forum.fragment;

import android.view.View;

import cn.evterix.lib.utils.Logger;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class MyCreateRefreshHandler extends PtrDefaultHandler {
    final ForumMyCreateFragment fragment;

    MyCreateRefreshHandler(ForumMyCreateFragment forumMyCreateFragment) {
        this.fragment = forumMyCreateFragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return this.fragment.isListAtTop() && super.checkCanDoRefresh(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Must be set before loadNextPage so the response replaces the list instead of appending
        // to it.
        this.fragment.refreshing = true;
        Logger.log("onRefresh");
        this.fragment.loadNextPage();
    }
}
