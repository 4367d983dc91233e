/*
 * Expand listener for an ExpandableTextView that relabels its toggle child: collapsing sets
 * collapse_text and expanding sets expand_text.
 */
package com.belranix.shengsheng.forum.fragment;

import android.view.View;
import android.widget.TextView;

import cn.evterix.library.widget.ExpandableTextView;

import com.belranix.shengsheng.R;

class TalkContentExpandListener implements ExpandableTextView.OnExpandListener
{
    final TalkContentListFragment.TalkContentAdapter adapter;

    TalkContentExpandListener(TalkContentListFragment.TalkContentAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onCollapse(ExpandableTextView view, View child)
    {
        ((TextView)child).setText(R.string.collapse_text);
    }

    @Override
    public void onExpand(ExpandableTextView view, View child)
    {
        ((TextView)child).setText(R.string.expand_text);
    }
}
