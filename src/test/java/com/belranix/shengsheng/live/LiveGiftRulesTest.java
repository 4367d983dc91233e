package com.belranix.shengsheng.live;

import static com.belranix.shengsheng.live.LiveRoomTestSupport.EXTRA;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.LIVE_HOST;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.TRADE_HOST;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.answer;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.answerBody;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.clickDialogButton;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.giftItem;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.latestDialogTitle;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.openRoomLink;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.waitForRequest;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.live.activity.WatchLiveActivity;
import com.belranix.shengsheng.mine.TradeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.StandInServer;

/**
 * A gift the beans don't cover: the server refuses it, the balance stays, and the room offers the
 * top-up screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveGiftRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File data;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        server = StandInServer.start(data);
        LiveRoomTestSupport.loggedIn("t-1", "1001");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void aGiftBeyondTheBalanceOffersTheTopUp() throws Exception {
        answer(data, LIVE_HOST, "/v1/Room/accountGetRoomInfo", "{\"data\":{\"nickname\":\"主播甲\",\"host_uuid\":\"2002\","
                + "\"onlines\":\"42\",\"is_follow\":\"1\",\"live_status\":\"1\"}," + EXTRA + "}");
        answer(data, LIVE_HOST, "/v1/Gift/getGiftList", "{\"data\":{\"version\":\"7\",\"dan_price\":\"10\",\"gift\":["
                + "{\"gid\":\"g2\",\"title\":\"跑车\",\"introduction\":\"送了一辆跑车\",\"gift_url\":\"car.png\",\"price\":\"500\",\"level\":\"1\"}]},"
                + EXTRA + "}");
        answer(data, TRADE_HOST, "/v1/Balance/get", "{\"data\":{\"amount\":\"20\"}}");
        answerBody(data, TRADE_HOST, "/v1/Order/sendGift", "{\"response_status\":\"balance_not_enough\",\"msg\":\"余额不足\",\"info\":{}}");

        final WatchLiveActivity room = openRoomLink("2002");
        waitForRequest(server, "/v1/Gift/getGiftList");
        room.findViewById(R.id.btn_gift).performClick();
        final Dialog panel = ShadowDialog.getLatestDialog();
        final TextView balance = (TextView) panel.findViewById(R.id.tvBalance);
        waitUntil("the balance and the gifts", () -> "20".equals(balance.getText().toString()) && ((ViewPager) panel.findViewById(R.id.pager)).getAdapter() != null);

        giftItem(panel, 0).performClick();
        waitUntil("the top-up offer", () -> "余额不足".equals(latestDialogTitle()));
        assertEquals("g2", server.requests("/v1/Order/sendGift").get(0).params.get("gid"));
        assertEquals("20", balance.getText().toString());
        assertEquals(0, ((RecyclerView) room.findViewById(R.id.list_msg)).getAdapter().getItemCount());

        clickDialogButton(room.getString(R.string.ok));
        assertEquals(TradeActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }
}
