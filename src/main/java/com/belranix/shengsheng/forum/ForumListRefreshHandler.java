/*
 * Decides when the pull-to-refresh gesture may start on the forum list screen, and what a refresh
 * reloads. A pull is refused while the current fragment, whether a list or a talk fragment, is not
 * scrolled to its top; otherwise the library's default content check decides. Starting a refresh
 * resets the activity's load flags and then reloads tabs, recommended talks and forum info.
 */
package com.belranix.shengsheng.forum;

import android.support.v4.app.Fragment;
import android.view.View;

import com.belranix.shengsheng.forum.fragment.ForumListFragment;
import com.belranix.shengsheng.forum.fragment.ForumTalkFragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ForumListRefreshHandler implements PtrHandler {
    final ForumListActivity activity;


    ForumListRefreshHandler(ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

        // Exceptions while inspecting the fragment are printed and ignored, so the code falls
        // through to the default check.
        try {
            Fragment fragment = activity.getCurrentFragment();
            if (fragment != null && fragment instanceof ForumListFragment) {
                ForumListFragment listFragment = (ForumListFragment) fragment;
                if (!listFragment.isListAtTop()) {
                    return false;
                }
            }

            if (fragment != null && fragment instanceof ForumTalkFragment) {
                ForumTalkFragment forumTalkFragment = (ForumTalkFragment) fragment;
                if (!forumTalkFragment.isAtTop()) {
                    return false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The flags are reset before the loads start so both callbacks see a fresh state: loaded
        // stays false until talks arrive, and pendingRefresh is false so a "more" entry can be
        // added again.
        activity.needReload = true;
        activity.pendingRefresh = false;
        activity.loaded = false;
        activity.loadTabs();
        activity.loadRecommendTalks();
        activity.loadForumInfo();
    }
}
