/*
 * Runnable that moves the fragment's list view selection to the first row, which scrolls the list
 * back to its top.
 */
package com.belranix.shengsheng.forum.fragment;

class ForumAllCircleScrollTask implements Runnable
{
    final ForumAllCircleFragment fragment;

    ForumAllCircleScrollTask(ForumAllCircleFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.listView.setSelection(0);
    }
}
