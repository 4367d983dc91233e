/*
 * Maps the scroll position to the header alpha: the first value divided by the third gives a
 * fraction, e.g. 150 of 300 gives 0.5.
 */
package com.belranix.shengsheng.forum;

import ru.noties.scrollable.OnScrollChangedListener;

class TalkContentListScrollListener
    implements OnScrollChangedListener
{
    final TalkContentListActivity activity;

    TalkContentListScrollListener(TalkContentListActivity talkcontentlistactivity)
    {
        activity = talkcontentlistactivity;
    }

    public void onScrollChanged(int j, int k, int l)
    {
        // Multiplying by 1.0F keeps the division in floating point.
        float f = (1.0F * (float)j) / (float)l;
        activity.updateHeaderAlpha(f);
    }
}
