/*
 * Covers two refusals in the gift panel. In the first, the trade server answers sendGift with
 * balance_not_enough for a 500-bean gift against 20 beans. The balance and room messages stay
 * unchanged, and the dialog's OK button starts TradeActivity. In the second, a free gift with its
 * countdown at zero is sent once, and a second tap during the new countdown sends no further
 * request.
 */
package com.belranix.shengsheng.live;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.live.activity.WatchLiveActivity;
import com.belranix.shengsheng.mine.TradeActivity;
import com.belranix.shengsheng.utils.AppPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A gift the beans don't cover: the server refuses it, the balance stays, and the room offers the
 * top-up screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveGiftRulesTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        viewer("t-1", "1001");
    }

    @Test
    public void aGiftBeyondTheBalanceOffersTheTopUp() throws Exception {
        answerRoom(server, "1");
        answerGift(server, "{\"gid\":\"g2\",\"title\":\"跑车\",\"introduction\":\"送了一辆跑车\",\"gift_url\":\"car.png\","
                + "\"price\":\"500\",\"level\":\"1\"}", "20");
        // answerBody sets the whole reply, so the refusal comes from this status and not from the
        // app comparing 500 with 20.
        server.answerBody(TRADE_HOST, "/v1/Order/sendGift", "{\"response_status\":\"balance_not_enough\",\"msg\":\"余额不足\",\"info\":{}}");

        WatchLiveActivity room = openRoomLink("2002");
        Dialog panel = openGiftPanel(server, room);
        TextView balance = (TextView) panel.findViewById(R.id.tvBalance);
        waitUntil("the balance and the gifts", () -> "20".equals(balance.getText().toString()) && ((ViewPager) panel.findViewById(R.id.pager)).getAdapter() != null);

        giftItem(panel, 0).performClick();
        waitUntil("the top-up offer", () -> "余额不足".equals(latestDialogTitle()));
        assertEquals("g2", server.requests("/v1/Order/sendGift").get(0).params.get("gid"));
        // The refused gift leaves the shown balance at the 20 it loaded with.
        assertEquals("20", balance.getText().toString());
        // No message line is added for a gift the server refused.
        assertEquals(0, ((RecyclerView) room.findViewById(R.id.list_msg)).getAdapter().getItemCount());

        // Confirming the dialog leads to the top-up screen, TradeActivity.
        clickDialogButton(room.getString(R.string.ok));
        assertEquals(TradeActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSentFreeGiftWaitsForItsCountdown() throws Exception {
        // The viewer has waited out the free gift's countdown.
        AppPreferences.setFreeGiftCountdown(0);
        answerRoom(server, "1");
        answerGift(server, "{\"gid\":\"g3\",\"title\":\"小心心\",\"introduction\":\"送了一颗小心心\",\"gift_url\":\"heart.png\","
                + "\"price\":\"0\",\"level\":\"3\"}", "20");
        server.answer(LIVE_HOST, "/v1/Gift/sendFreeGift", "{}");

        WatchLiveActivity room = openRoomLink("2002");
        Dialog panel = openGiftPanel(server, room);
        waitUntil("the gifts", () -> ((ViewPager) panel.findViewById(R.id.pager)).getAdapter() != null);
        giftItem(panel, 0).performClick();
        RecyclerView messages = (RecyclerView) room.findViewById(R.id.list_msg);
        // Exactly one message line comes from the sent free gift.
        waitUntil("the free gift in the room", () -> messages.getAdapter().getItemCount() == 1);

        // Tapped again while its countdown runs, the free gift is not sent.
        giftItem(panel, 0).performClick();
        // drain lets any request from the second tap reach the server first, so the count of 1
        // shows that no second send happened.
        server.drain();
        assertEquals(1, server.requests("/v1/Gift/sendFreeGift").size());
    }
}
