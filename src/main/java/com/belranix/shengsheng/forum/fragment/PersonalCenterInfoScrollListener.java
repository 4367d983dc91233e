/*
 * Forwards scroll touch events from the info fragment's nested sub scroll view to the hosting
 * PersonalCenterActivity.
 */
package com.belranix.shengsheng.forum.fragment;

import android.view.MotionEvent;

import com.evmeza.multinestlistview.MultiNestSubScrollView;
import com.belranix.shengsheng.forum.PersonalCenterActivity;

class PersonalCenterInfoScrollListener implements MultiNestSubScrollView.OnScrollTouchListener {

    final PersonalCenterInfoFragment fragment;

    PersonalCenterInfoScrollListener(PersonalCenterInfoFragment personalcenterinfofragment) {
        fragment = personalcenterinfofragment;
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
