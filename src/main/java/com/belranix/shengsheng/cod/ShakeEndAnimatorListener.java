package com.belranix.shengsheng.cod;

class ShakeEndAnimatorListener extends com.nineoldandroids.a.b_2 {
    final ShakePrizeActivity activity;

    ShakeEndAnimatorListener(ShakePrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(com.nineoldandroids.a.a_2 animator) {
        super.b(animator);
        // The hint is scheduled only after the base class's own handling.
        this.activity.scheduleShakeHint();
    }
}
