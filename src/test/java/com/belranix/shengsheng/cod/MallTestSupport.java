/*
 * Helpers that the mall tests use on top of AppTestSupport. next() starts the screen the app asked
 * for last and then settles it, while logIn() sets up a user whose mobile flags decide whether
 * trial applications can go ahead.
 */
package com.belranix.shengsheng.cod;

import static com.belranix.shengsheng.app.AppTestSupport.loggedIn;
import static com.belranix.shengsheng.app.AppTestSupport.settle;
import static com.belranix.shengsheng.app.AppTestSupport.startNext;

import android.app.Activity;

import com.belranix.shengsheng.app.AccountPrefs;

/** What the mall tests share beyond AppTestSupport. */
final class MallTestSupport {
    private MallTestSupport() {
    }

    /** Starts the screen the app asked for last, which must be of this type, and lets it load. */
    static <T extends Activity> T next(Class<T> type) {
        // startNext launches the activity the app queued last. settle() then lets its first loads
        // run, so the returned screen can be asserted on at once.
        T screen = startNext(type);
        settle();
        return screen;
    }

    /** A logged-in user, with a bound and verified mobile or with none. */
    static void logIn(String ticket, boolean verifiedMobile) {
        loggedIn(ticket);
        // Both flags take the same value, so a user is either fully verified or not verified at
        // all, never half.
        AccountPrefs.getInstance().setBindMobile(verifiedMobile);
        AccountPrefs.getInstance().setCheckMobile(verifiedMobile);
    }
}
