package com.belranix.shengsheng.forum.fragment;

import android.view.MotionEvent;

import com.evmeza.multinestlistview.MultiNestSubListView;
import com.belranix.shengsheng.forum.PersonalCenterActivity;

/**
 * Forwards scroll touches from the nested list to the host activity.
 */
class PersonalCenterMyGuessScrollListener implements MultiNestSubListView.OnScrollTouchListener {

    final PersonalCenterMyGuessFragment fragment;

    PersonalCenterMyGuessScrollListener(PersonalCenterMyGuessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollTouch(boolean flag, MotionEvent motionevent) {
        // A host that is not PersonalCenterActivity, or a null activity after detach, throws. The
        // exception is printed, and the event is dropped.
        try {
            ((PersonalCenterActivity) fragment.getActivity()).dispatchScrollTouch(flag, motionevent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
