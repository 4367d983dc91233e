package com.belranix.shengsheng.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.live.activity.LiveAgreementActivity;
import com.belranix.shengsheng.live.activity.LiveBoardActivity;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.live.activity.WatchLiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import standin.StandInServer;

/**
 * Jobs 4.1 and 4.2: the live board, opened by a live link from the app's main screen. On first use
 * it asks for the live agreements first; once agreed, it shows the hot hosts from the server and a
 * tap on one opens that host's room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveBoardJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File data;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        com.facebook.common.soloader.SoLoaderShim.setInTestMode();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(org.robolectric.RuntimeEnvironment.getApplication());
        data = folder.newFolder("data");
        server = StandInServer.start(data);
        AccountPrefs prefs = AccountPrefs.getInstance();
        prefs.setTicketId("t-1");
        prefs.setAccountType(1);
        prefs.setAccountId("1001");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void hotHostsAndIntoARoom() throws Exception {
        answer(data, LIVE_HOST, "/v1/HomeHall/getHostList", "{\"data\":["
                + "{\"host_uuid\":\"2002\",\"avatar\":\"a.png\",\"nickname\":\"主播甲\",\"sex_type\":\"2\",\"cover_url\":\"c.png\",\"title\":\"晚上好\",\"onlines\":\"42\",\"status\":\"1\",\"is_follow\":\"0\"},"
                + "{\"host_uuid\":\"2003\",\"avatar\":\"b.png\",\"nickname\":\"主播乙\",\"sex_type\":\"1\",\"cover_url\":\"d.png\",\"title\":\"唱歌\",\"onlines\":\"7\",\"status\":\"1\",\"is_follow\":\"1\"}],"
                + EXTRA + "}");

        AppPreferences.setLiveAgreementAgreed(true);
        Thread.sleep(700);
        AppPreferences.setNotifyJumpUrl("m=live&a=board");
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        final LiveBoardActivity board = startNext(nav, LiveBoardActivity.class);
        final ListView list = (ListView) board.findViewById(R.id.tv_live_list);
        waitUntil("both hosts", () -> {
            layout(board);
            return findText(list, "主播甲") != null && findText(list, "主播乙") != null;
        });
        assertEquals("1", server.requests("/HomeHall/getHostList").get(0).params.get("page"));
        assertEquals("t-1", server.requests("/HomeHall/getHostList").get(0).params.get("ticket_id"));

        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(board).getNextStartedActivity();
        assertNotNull("no room opened", next);
        assertEquals(WatchLiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2003", next.getStringExtra("HOST_UUID"));
        Robolectric.buildActivity(WatchLiveActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstUseAsksForTheAgreements() throws Exception {
        Thread.sleep(700);
        AppPreferences.setNotifyJumpUrl("m=live&a=board");
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        LiveBoardActivity board = startNext(nav, LiveBoardActivity.class);
        assertEquals(true, board.isFinishing());
        LiveAgreementActivity agreement = startNext(board, LiveAgreementActivity.class);

        agreement.findViewById(R.id.tv_live_readed).performClick();
        assertEquals(false, agreement.findViewById(R.id.btn_live_agree).isEnabled());
        agreement.findViewById(R.id.tv_live_readed).performClick();
        agreement.findViewById(R.id.btn_live_agree).performClick();
        waitUntil("the agreement sent", () -> !server.requests("/Account/agreeTerms").isEmpty());
        assertEquals("t-1", server.requests("/Account/agreeTerms").get(0).params.get("ticket_id"));
        LiveBoardActivity again = startNext(agreement, LiveBoardActivity.class);
        assertEquals(false, again.isFinishing());
        assertEquals(true, AppPreferences.isLiveAgreementAgreed());
    }
}
