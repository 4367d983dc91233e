// Stand-in for CountdownView (cn.iwgang): the countdown timer under its obfuscated name (a_2 =
// CustomCountDownTimer; a(long) = onTick, c() = onFinish). start() ticks on the main looper every
// interval with the time left, then finishes; cancel() stops it.
package cn.iwgang.countdownview;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class a_2 {
    private final long millisInFuture;
    private final long countdownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTimeInFuture;
    private boolean cancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (cancelled) return;
            long left = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                c();
                return;
            }
            a(left);
            handler.postDelayed(this, Math.min(left, countdownInterval));
        }
    };

    public a_2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    public abstract void a(long millisUntilFinished);

    public abstract void c();

    public final synchronized void start() {
        cancelled = false;
        handler.removeCallbacks(tick);
        if (millisInFuture <= 0) {
            c();
            return;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }
}
