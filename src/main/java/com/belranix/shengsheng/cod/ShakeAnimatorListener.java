package com.belranix.shengsheng.cod;

class ShakeAnimatorListener extends com.nineoldandroids.a.b_2 {
    final ShakePrizeActivity activity;

    ShakeAnimatorListener(ShakePrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(com.nineoldandroids.a.a_2 animator) {
        // The super call runs first; loadWinners follows it on every b callback.
        super.b(animator);
        this.activity.loadWinners();
    }

    @Override
    public void a(com.nineoldandroids.a.a_2 animator) {
        super.a(animator);
    }
}
