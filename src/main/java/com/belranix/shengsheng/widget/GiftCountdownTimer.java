/*
 * Timer behind CountdownViewGift. Each tick pushes the remaining milliseconds to the view. On
 * finish it first shows the finished state, then passes the view itself to the end listener if one
 * is set.
 */
package com.belranix.shengsheng.widget;

/**
 * 倒计时控制器
 */
class GiftCountdownTimer extends cn.iwgang.countdownview.CustomCountDownTimer {
    final CountdownViewGift gift;

    GiftCountdownTimer(CountdownViewGift gift, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.gift = gift;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        gift.updateRemainTime(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        gift.showFinished();
        if(gift.endListener != null) {
            gift.endListener.onEnd(gift);
        }
    }
}
