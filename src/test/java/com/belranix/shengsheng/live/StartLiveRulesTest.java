/*
 * Covers the host room's two failure paths, opened without the start-mode extra so it fetches the
 * room info straight away. A failing room-info answer is asked for again until eleven requests in
 * all have gone out, and then an interrupt dialog offers to reconnect. Reconnecting runs a fresh
 * round of eleven. A room info with live_status 3 shows the ended dialog and hides the title bar,
 * and closing that dialog sends endLive without ever enabling the stream.
 */
package com.belranix.shengsheng.live;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.live.activity.StartLiveActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's room when the room info can't be had or says the live is over: it asks again ten
 * times, then offers to reconnect; an ended live shows so and closes the room.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLiveRulesTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        viewer("t-9", "3003");
    }

    /** The room as the quick entry of a host who is already live opens it. */
    private StartLiveActivity openLiveRoom() {
        // No start-mode extra, so the screen skips the title form.
        return start(StartLiveActivity.class, new Intent(RuntimeEnvironment.getApplication(), StartLiveActivity.class));
    }

    @Test
    public void retriesTenTimesThenOffersToReconnect() throws Exception {
        server.answerBody(LIVE_HOST, "/v1/Room/getRoomInfo", "{\"response_status\":\"fail\",\"msg\":\"busy\",\"info\":{}}");
        openLiveRoom();
        // One first ask plus ten retries makes eleven requests before the dialog is due.
        waitUntil("the interrupt dialog after eleven asks", () -> "直播中断".equals(latestDialogTitle()) && server.requests("/v1/Room/getRoomInfo").size() >= 11);
        // The sleep and idle leave time for any further retry to arrive, so the exact count of 11
        // shows the retries stopped.
        Thread.sleep(300);
        idle();
        assertEquals(11, server.requests("/v1/Room/getRoomInfo").size());

        clickDialogButton("重新连接");
        // Reconnecting starts a whole new round: 11 more requests make 22, ending on the same
        // dialog.
        waitUntil("a fresh round of requests", () -> server.requests("/v1/Room/getRoomInfo").size() == 22 && "直播中断".equals(latestDialogTitle()));
    }

    @Test
    public void anEndedLiveShowsSoAndCloses() throws Exception {
        server.answer(LIVE_HOST, "/v1/Room/getRoomInfo", "{\"data\":{\"title\":\"昨晚\",\"stream_id\":\"s-3003\","
                + "\"live_status\":\"3\",\"onlines\":\"0\",\"host_uuid\":\"3003\",\"stream_json\":{\"id\":\"s-3003\"}}}");
        StartLiveActivity live = openLiveRoom();
        waitUntil("the ended dialog", () -> "你的直播已结束".equals(latestDialogTitle()));
        assertEquals(View.GONE, live.findViewById(R.id.anchor_room_title).getVisibility());

        clickDialogButton("关闭");
        server.waitForRequest("/v1/Room/endLive");
        assertTrue(live.isFinishing());
        // An ended live never reaches the push, so no stream is enabled.
        assertTrue(server.requests("/v1/Room/enableStream").isEmpty());
    }
}
