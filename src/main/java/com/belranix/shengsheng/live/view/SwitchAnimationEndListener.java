/*
 * Animator listener that, once a switch animation ends, puts the SwitchButton into the state
 * chosen at construction; start, repeat and cancel callbacks do nothing.
 */
package com.belranix.shengsheng.live.view;

import android.animation.Animator;

class SwitchAnimationEndListener implements Animator.AnimatorListener
{
    final SwitchButton switchButton;
    final int action;

    /**
     * The action is fixed per listener, so the off and on animations each need their own instance.
     */
    SwitchAnimationEndListener(SwitchButton switchButton, int action)
    {
        this.switchButton = switchButton;
        this.action = action;
    }

    @Override
    public void onAnimationStart(Animator arg0)
    {
    }

    @Override
    public void onAnimationRepeat(Animator arg0)
    {
    }

    @Override
    public void onAnimationEnd(Animator arg0)
    {
        // 0 switches to the off state, 1 to the on state
        switch (action)
        {
            // Any action value other than 0 or 1 leaves the button unchanged.
            case 0:
                switchButton.showOff();
                break;
            case 1:
                switchButton.showOn();
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator arg0)
    {
    }
}
