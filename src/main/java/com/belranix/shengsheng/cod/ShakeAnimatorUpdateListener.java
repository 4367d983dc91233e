package com.belranix.shengsheng.cod;

class ShakeAnimatorUpdateListener implements com.nineoldandroids.a.ac.b_2 {
    final ShakePrizeActivity activity;

    ShakeAnimatorUpdateListener(ShakePrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.nineoldandroids.a.ac animator) {
        // k() must yield a Float, or the cast throws ClassCastException on each update.
        com.nineoldandroids.b.a_2.b(this.activity.shakeImage, ((Float) animator.k()).floatValue());
    }
}
