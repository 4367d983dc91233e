/*
 * Runnable that works out the seconds remaining from the fragment's player position and pushes
 * them to the countdown view, for example 30 total with 12000 ms played gives 18.
 */
package com.belranix.shengsheng.forum.fragment;

class CountdownTask implements Runnable
{
    final BeautyShoppersImageFragment fragment;

    CountdownTask(BeautyShoppersImageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        int seconds = fragment.totalSeconds
                - (int)Math.ceil(fragment.player.getCurrentPosition() / 1000);
        fragment.updateCountdown(seconds);

        fragment.countdownView.refresh();
    }
}
