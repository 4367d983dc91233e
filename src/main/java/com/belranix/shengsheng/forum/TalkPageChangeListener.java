/*
 * Page change listener for the talk content pager that keeps the two sort views in step with the
 * page. Page 0 selects sortNewView and page 1 selects sortWetView.
 */
package com.belranix.shengsheng.forum;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class TalkPageChangeListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener
{
    final TalKContentActivity activity;

    TalkPageChangeListener(TalKContentActivity talkcontentactivity)
    {
        activity = talkcontentactivity;
    }

    public void onPageScrollStateChanged(int i)
    {
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    public void onPageSelected(int i)
    {
        NBSEventTraceEngine.onPageSelectedEnter(i, this);
        // Any other index leaves both selection states as they are. The trace engine's enter and
        // exit calls bracket this handling.
        switch(i)
        {
        case 0:
            activity.sortNewView.setSelected(true);
            activity.sortWetView.setSelected(false);
            break;
        case 1:
            activity.sortNewView.setSelected(false);
            activity.sortWetView.setSelected(true);
            break;
        default:
            break;
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }
}
