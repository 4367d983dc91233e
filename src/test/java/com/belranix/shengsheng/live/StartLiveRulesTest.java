package com.belranix.shengsheng.live;

import static com.belranix.shengsheng.live.LiveRoomTestSupport.LIVE_HOST;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.answer;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.answerBody;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.clickDialogButton;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.idle;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.latestDialogTitle;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.waitForRequest;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.live.activity.StartLiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.StandInServer;

/**
 * The host's room when the room info can't be had or says the live is over: it asks again ten
 * times, then offers to reconnect; an ended live shows so and closes the room.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLiveRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File data;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        server = StandInServer.start(data);
        LiveRoomTestSupport.loggedIn("t-9", "3003");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** The room as the quick entry of a host who is already live opens it. */
    private StartLiveActivity openLiveRoom() {
        return Robolectric.buildActivity(StartLiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartLiveActivity.class)).setup().get();
    }

    @Test
    public void retriesTenTimesThenOffersToReconnect() throws Exception {
        answerBody(data, LIVE_HOST, "/v1/Room/getRoomInfo", "{\"response_status\":\"fail\",\"msg\":\"busy\",\"info\":{}}");
        openLiveRoom();
        waitUntil("the interrupt dialog after eleven asks", () -> "直播中断".equals(latestDialogTitle()) && server.requests("/v1/Room/getRoomInfo").size() >= 11);
        Thread.sleep(300);
        idle();
        assertEquals(11, server.requests("/v1/Room/getRoomInfo").size());

        clickDialogButton("重新连接");
        waitUntil("a fresh round of requests", () -> server.requests("/v1/Room/getRoomInfo").size() == 22 && "直播中断".equals(latestDialogTitle()));
    }

    @Test
    public void anEndedLiveShowsSoAndCloses() throws Exception {
        answer(data, LIVE_HOST, "/v1/Room/getRoomInfo", "{\"data\":{\"title\":\"昨晚\",\"stream_id\":\"s-3003\","
                + "\"live_status\":\"3\",\"onlines\":\"0\",\"host_uuid\":\"3003\",\"stream_json\":{\"id\":\"s-3003\"}}}");
        final StartLiveActivity live = openLiveRoom();
        waitUntil("the ended dialog", () -> "你的直播已结束".equals(latestDialogTitle()));
        assertEquals(View.GONE, live.findViewById(R.id.anchor_room_title).getVisibility());

        clickDialogButton("关闭");
        waitForRequest(server, "/v1/Room/endLive");
        assertTrue(live.isFinishing());
        assertTrue(server.requests("/v1/Room/enableStream").isEmpty());
    }
}
