package com.belranix.shengsheng.live;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.live.activity.LiveBoardActivity;
import com.belranix.shengsheng.live.activity.WatchLiveActivity;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * What the live room tests share: the stand-in server's answers, a logged-in viewer, and reaching
 * a room from the live board the way a user does.
 */
final class LiveRoomTestSupport {
    static final String LIVE_HOST = "api.live.apphub.example";
    static final String TRADE_HOST = "trade.live.apphub.example";
    static final String MSG_HOST = "msg.live.apphub.example";
    /** The "extra" the live API sends with its data: where relative images and avatars live. */
    static final String EXTRA = "\"extra\":{\"img_host\":\"http://images.example/\",\"avatar_host\":\"http://images.example/\"}";

    private LiveRoomTestSupport() {
    }

    /** The "info" the server answers for host + path. */
    static void answer(File data, String host, String path, String info) throws IOException {
        File file = new File(data, host + path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), info.getBytes(StandardCharsets.UTF_8));
    }

    /** A logged-in user who has agreed to the live terms; drawee views need the image library. */
    static void loggedIn(String ticket, String accountId, boolean host) {
        com.facebook.common.soloader.SoLoaderShim.setInTestMode();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication());
        AccountPrefs prefs = AccountPrefs.getInstance();
        prefs.setTicketId(ticket);
        prefs.setAccountType(1);
        prefs.setAccountId(accountId);
        prefs.setNickName("小明");
        prefs.setHost(host);
        AppPreferences.setLiveAgreementAgreed(true);
    }

    /** The hot list of the live board holds these hosts (JSON objects). */
    static void hotHosts(File data, String... hosts) throws IOException {
        StringBuilder list = new StringBuilder();
        for (String h : hosts) {
            list.append(list.length() == 0 ? "" : ",").append(h);
        }
        answer(data, LIVE_HOST, "/v1/HomeHall/getHostList", "{\"data\":[" + list + "]," + EXTRA + "}");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the app's requests answer on it). */
    static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    static void waitForRequest(final StandInServer server, final String pathSuffix) throws Exception {
        waitUntil("a request to " + pathSuffix, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.requests(pathSuffix).isEmpty();
            }
        });
    }

    /** The live board, as the "live" route opens it, once its hot list has loaded. */
    static LiveBoardActivity openBoard() throws Exception {
        final LiveBoardActivity board = Robolectric.buildActivity(LiveBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveBoardActivity.class)).setup().get();
        waitUntil("the hot list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) board.findViewById(R.id.tv_live_list);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        return board;
    }

    /**
     * A live link (a banner's, a push's or a page's "m=live&a=watch" route) followed on the app's
     * main screen: the room screen it asks for.
     */
    static WatchLiveActivity openRoomLink(String hostUuid) {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        idle();
        ActivityRouter.openUrl(nav, "m=live&a=watch&id=" + hostUuid);
        return startNext(nav, WatchLiveActivity.class);
    }

    /** Taps the board's hot list item and starts the room screen it asked for. */
    static <T extends Activity> T openFromBoard(LiveBoardActivity board, int position, Class<T> expected) {
        ListView list = (ListView) board.findViewById(R.id.tv_live_list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return startNext(board, expected);
    }

    /** Starts, as Android would, the screen the activity asked for last. */
    static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            fail("started " + next.getComponent().getClassName() + " instead of " + expected.getName());
        }
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        idle();
        return activity;
    }
}
