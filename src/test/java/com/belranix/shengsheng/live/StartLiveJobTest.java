/*
 * Robolectric tests of a host's live from the start screen. goLive answers getRoomInfo with host
 * 3003's room and starts StartLiveActivity in start mode. It checks the start layout shows, enters
 * the title, taps start, and waits for the room's title bar. The tests then check the requests
 * sent, the views that switch on going live, ending the live, and how many fragments the top
 * givers dialog leaves after opening twice.
 */
package com.belranix.shengsheng.live;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.live.activity.StartLiveActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A host starts a live from the board's "start live" button: gives the title, goes live
 * on the room the server assigns (its stream is enabled once the push starts), then ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLiveJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        // Account 3003 with ticket t-9, already agreed to the live terms, so going live is not
        // stopped by the agreement.
        viewer("t-9", "3003");
    }

    @Test
    public void startsAndEndsALive() throws Exception {
        StartLiveActivity live = goLive();
        // The typed title is sent to updateRoomTitle, and getRoomInfo carries the ticket. On going
        // live the start layout hides and the host's input shows, and the online count shows the
        // answer's 5.
        assertEquals("今晚唱歌", server.requests("/v1/Room/updateRoomTitle").get(0).params.get("title"));
        assertEquals("t-9", server.requests("/v1/Room/getRoomInfo").get(0).params.get("ticket_id"));
        assertEquals(View.GONE, live.findViewById(R.id.layoutStartLive).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.anchor_input_layout).getVisibility());
        assertTrue(((TextView) live.findViewById(R.id.live_count)).getText().toString().contains("5"));

        // The stream is enabled only once the push starts, after going live, so the request is
        // awaited. Its stream_id s-3003 comes from the getRoomInfo answer.
        server.waitForRequest("/v1/Room/enableStream");
        assertEquals("s-3003", server.requests("/v1/Room/enableStream").get(0).params.get("stream_id"));

        // Closing asks for confirmation; only after OK is endLive sent with the ticket and the
        // activity left finishing.
        live.findViewById(R.id.anchor_live_close).performClick();
        idle();
        clickDialogButton(live.getString(R.string.ok));
        server.waitForRequest("/v1/Room/endLive");
        assertEquals("t-9", server.requests("/v1/Room/endLive").get(0).params.get("ticket_id"));
        assertTrue(live.isFinishing());
    }

    @Test
    public void theTopGiversListOpensAgainWithoutAddingItsListsTwice() throws Exception {
        StartLiveActivity live = goLive();
        RecyclerView top = pushTopGivers(live, R.id.rv_anchor);
        // The dialog is opened from the "more" end and dismissed twice. Two fragments afterwards
        // means the second opening did not add its lists again.
        for (int i = 0; i < 2; i++) {
            top.getChildAt(1).performClick();
            idle();
            ShadowDialog.getLatestDialog().dismiss();
            idle();
        }
        assertEquals(2, live.getSupportFragmentManager().getFragments().size());
    }

    /** Goes live from the board's start button on the room the server assigns, titled "今晚唱歌". */
    private StartLiveActivity goLive() throws Exception {
        server.answer(LIVE_HOST, "/v1/Room/getRoomInfo", "{\"data\":{\"title\":\"今晚唱歌\",\"stream_id\":\"s-3003\","
                + "\"live_status\":\"1\",\"onlines\":\"5\",\"host_uuid\":\"3003\",\"stream_json\":{\"id\":\"s-3003\"}}}");

        // The intent the live board's start button gives.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartLiveActivity.class);
        // The same extra the board's start button puts in its intent; it opens the screen on its
        // start-live layout.
        intent.putExtra("KEY_IS_START_LIVE_MODE", true);
        StartLiveActivity live = start(StartLiveActivity.class, intent);
        idle();
        assertEquals(View.VISIBLE, live.findViewById(R.id.layoutStartLive).getVisibility());

        ((EditText) live.findViewById(R.id.editTitle)).setText("今晚唱歌");
        live.findViewById(R.id.start_live_btn).performClick();
        // The title bar showing marks the live as started, so callers can check requests and views
        // from here.
        waitUntil("the live room's title bar", () -> live.findViewById(R.id.anchor_room_title).getVisibility() == View.VISIBLE);
        return live;
    }
}
