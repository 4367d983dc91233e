/*
 * Forwards scroll touch events from the posts fragment's nested sub list view to the hosting
 * PersonalCenterActivity.
 */
package com.belranix.shengsheng.forum.fragment;

import android.view.MotionEvent;

import com.evmeza.multinestlistview.MultiNestSubListView;
import com.belranix.shengsheng.forum.PersonalCenterActivity;

class PersonalCenterPostsScrollListener implements MultiNestSubListView.OnScrollTouchListener {

    final PersonalCenterPostsFragment fragment;

    PersonalCenterPostsScrollListener(PersonalCenterPostsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollTouch(boolean flag, MotionEvent motionevent) {
        // A null activity, or one of another type, makes the cast or call throw, and the event is
        // dropped after the stack trace is printed.
        try {
            ((PersonalCenterActivity) fragment.getActivity()).dispatchScrollTouch(flag, motionevent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
