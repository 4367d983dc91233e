package com.belranix.shengsheng.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.StandInServer;

/**
 * The main screen sends its startup requests from a background thread. Before a test ends, those
 * are let through (until no request has come for a while), so none of them reaches the stand-in
 * server while a later test is using it.
 */
final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * Ends a screen a test opened, so it and its tabs stop listening for events later tests post.
     */
    static void close(ActivityController<?> controller) {
        try {
            controller.pause().stop().destroy();
        } catch (RuntimeException ignored) {
            // A screen that cannot be ended cleanly has already failed its own test.
        }
    }

    static void drainAndStop(StandInServer server) throws InterruptedException {
        if (server != null) {
            int quiet = 0;
            int seen = server.requests().size();
            for (int i = 0; i < 50 && quiet < 4; i++) {
                Thread.sleep(80);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80));
                int now = server.requests().size();
                quiet = now == seen ? quiet + 1 : 0;
                seen = now;
            }
        }
        StandInServer.stop();
    }
}
