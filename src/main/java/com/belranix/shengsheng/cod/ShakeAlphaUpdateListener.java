package com.belranix.shengsheng.cod;

class ShakeAlphaUpdateListener implements com.nineoldandroids.a.ac.b_2 {
    final ShakePrizeActivity activity;

    ShakeAlphaUpdateListener(ShakePrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.nineoldandroids.a.ac animator) {
        // The animated value must be a Float; it is applied to shakeImage on every update.
        com.nineoldandroids.b.a_2.b(this.activity.shakeImage, ((Float) animator.k()).floatValue());
    }
}
