/*
 * Runnable that starts the rank-count animation for one TextView. The entry at position 2 animates
 * its win rate as a percentage, and every other position animates its coin count as a plain
 * number.
 */
package com.belranix.shengsheng.forum.fragment;

import android.widget.TextView;

import com.belranix.shengsheng.forum.model.ForumGuessRankInfo;

class ForumGuessRankBindTask implements Runnable
{
    final ForumGuessRankFragment fragment;
    final int position;
    final TextView textView;
    final ForumGuessRankInfo info;

    ForumGuessRankBindTask(ForumGuessRankFragment fragment, int position, TextView textView,
            ForumGuessRankInfo info)
    {
        this.fragment = fragment;
        this.position = position;
        this.textView = textView;
        this.info = info;
    }

    @Override
    public void run()
    {
        // Position 2 is the only one passed true for the percent flag.
        if (position == 2)
        {
            // showing rate
            fragment.animateRankCount(textView, info.getWinRate(), true);
        }
        else
        {
            fragment.animateRankCount(textView, info.getCoin(), false);
        }
    }
}
