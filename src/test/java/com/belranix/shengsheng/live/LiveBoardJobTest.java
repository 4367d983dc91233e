/*
 * Tests the live board, which is opened through the main screen's push route. With the live terms
 * agreed, the board lists hot hosts from getHostList, and tapping a row starts WatchLiveActivity
 * for that host. Without agreement, the board finishes at once and LiveAgreementActivity takes
 * over. Agreeing posts agreeTerms, reopens the board and stores the agreed flag.
 */
package com.belranix.shengsheng.live;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.*;
import static org.junit.Assert.*;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.*;

import android.widget.ListView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.live.activity.LiveAgreementActivity;
import com.belranix.shengsheng.live.activity.LiveBoardActivity;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.live.activity.WatchLiveActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The live board, opened by a live link from the app's main screen. On first use
 * it asks for the live agreements first; once agreed, it shows the hot hosts from the server and a
 * tap on one opens that host's room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveBoardJobTest {

    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        // Only logged in, not agreed, because the agreement test relies on the flag being unset;
        // the hot-host test sets the flag itself.
        loggedIn("t-1", "1001");
    }

    @Test
    public void hotHostsAndIntoARoom() throws Exception {
        server.answer(LIVE_HOST, "/v1/HomeHall/getHostList", "{\"data\":["
                + "{\"host_uuid\":\"2002\",\"avatar\":\"a.png\",\"nickname\":\"主播甲\",\"sex_type\":\"2\",\"cover_url\":\"c.png\",\"title\":\"晚上好\",\"onlines\":\"42\",\"status\":\"1\",\"is_follow\":\"0\"},"
                + "{\"host_uuid\":\"2003\",\"avatar\":\"b.png\",\"nickname\":\"主播乙\",\"sex_type\":\"1\",\"cover_url\":\"d.png\",\"title\":\"唱歌\",\"onlines\":\"7\",\"status\":\"1\",\"is_follow\":\"1\"}],"
                + EXTRA + "}");

        // Without this flag the board would finish and open the agreement screen instead of the
        // list.
        AppPreferences.setLiveAgreementAgreed(true);
        LiveBoardActivity board = openBoard();
        ListView list = (ListView) board.findViewById(R.id.tv_live_list);
        // The layout pass runs on every check, because the ListView only creates rows for the
        // adapter's data when it is laid out.
        waitUntil("both hosts", () -> {
            layout(board);
            return findText(list, "主播甲") != null && findText(list, "主播乙") != null;
        });
        assertNull("no agreement link in the rows", findText(list, "直播服务协议"));
        // The first load asks for page 1 and carries the logged-in ticket.
        assertEquals("1", server.requests("/HomeHall/getHostList").get(0).params.get("page"));
        assertEquals("t-1", server.requests("/HomeHall/getHostList").get(0).params.get("ticket_id"));

        // Position 1 is the second row, host 2003 (主播乙), so the room intent must carry 2003 rather
        // than 2002.
        list.performItemClick(list.getChildAt(1), 1, 1);
        startNext(WatchLiveActivity.class);
        assertEquals("2003", lastIntent.getStringExtra("HOST_UUID"));
    }

    @Test
    public void firstUseAsksForTheAgreements() throws Exception {
        LiveBoardActivity board = openBoard();
        // Not yet agreed, the board closes itself in the same start.
        assertEquals(true, board.isFinishing());
        LiveAgreementActivity agreement = startNext(LiveAgreementActivity.class);

        agreement.findViewById(R.id.tv_live_readed).performClick();
        // The read box starts ticked: one tap unticks it and disables the agree button, and a
        // second tap turns it back on.
        assertEquals(false, agreement.findViewById(R.id.btn_live_agree).isEnabled());
        agreement.findViewById(R.id.tv_live_readed).performClick();
        agreement.findViewById(R.id.btn_live_agree).performClick();
        assertEquals("t-1", server.waitForRequest("/Account/agreeTerms").params.get("ticket_id"));
        // Once the server has the agreement, the board opens again and stays open this time.
        LiveBoardActivity again = startNext(LiveBoardActivity.class);
        assertEquals(false, again.isFinishing());
        assertEquals(true, AppPreferences.isLiveAgreementAgreed());
    }
}
