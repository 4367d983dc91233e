/*
 * Runs the paid side of a live room end to end. The viewer enters through the board, so the room's
 * socket is joined, then opens the gift panel. The test sends a 30-bean gift and a 10-bean bullet
 * comment, checking the balance, the request parameters and the room messages after each. A gift
 * posted by a second account then arrives only through the socket. The charm, beans-given and
 * top-giver views are checked after each round.
 */
package com.belranix.shengsheng.live;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.live.LiveRoomTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.TestXjbApplication;
import com.belranix.shengsheng.live.activity.WatchLiveActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * In a live room, send a gift from the gift panel and a paid bullet comment; the bean
 * balance goes down by each price, the gift shows in the room and the bullet comment comes back
 * over the room's socket, as another viewer's gift does; the host's charm, the beans given and the
 * top givers follow the gifts.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveGiftJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        viewer("t-1", "1001");
    }

    @Test
    public void sendsAGiftAndAPaidBulletComment() throws Exception {
        // "1": the room starts followed, which this test does not depend on.
        answerRoom(server, "1");
        // One gift, g1, priced 30, and a balance of 100; every later balance is worked from these
        // two numbers.
        answerGift(server, "{\"gid\":\"g1\",\"title\":\"玫瑰\",\"introduction\":\"送了一朵玫瑰\",\"gift_url\":\"rose.png\","
                + "\"price\":\"30\",\"level\":\"1\"}", "100");
        answerSocket(server);

        WatchLiveActivity room = openRoomFromBoard(server, "2002");
        Dialog panel = openGiftPanel(server, room);
        TextView balance = (TextView) panel.findViewById(R.id.tvBalance);
        waitUntil("the balance and the gifts", () -> {
            ViewPager pager = (ViewPager) panel.findViewById(R.id.pager);
            return "100".equals(balance.getText().toString()) && pager.getAdapter() != null;
        });
        // The room asked for the balance when it came up and the panel asks again as it opens:
        // the gift goes once both answers are in, so neither lands after the gift's own.
        TestXjbApplication.settleRequests();
        assertEquals("100", balance.getText().toString());

        giftItem(panel, 0).performClick();
        // 100 minus the rose's price of 30 leaves 70.
        waitUntil("the balance after the gift", () -> "70".equals(balance.getText().toString()));
        Map<String, String> gift = server.requests("/v1/Order/sendGift").get(0).params;
        assertEquals("g1", gift.get("gid"));
        assertEquals("2002", gift.get("host_uuid"));
        // A single tap sends one gift.
        assertEquals("1", gift.get("num"));
        View banner = room.findViewById(R.id.layoutGift3);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("送了一朵玫瑰", ((TextView) banner.findViewById(R.id.tvGiftName)).getText().toString());
        panel.dismiss();
        idle();
        // The viewer's own gift shows at once (its echo from the room's socket is left out).
        waitForMessage(room, "小明 送了一朵玫瑰×1");
        // The room's socket tells the host's charm, the beans given and the top givers.
        TextView charm = (TextView) room.findViewById(R.id.charm_num);
        TextView beans = (TextView) room.findViewById(R.id.tv_audience_num);
        RecyclerView givers = (RecyclerView) room.findViewById(R.id.rv_horizontal);
        // After one gift: charm 1, beans given 30, and two children in the givers row, which are
        // 小明 and the row's "more" end.
        waitUntil("the charm, beans and giver after the gift", () -> {
            layout(room);
            return "1".equals(charm.getText().toString()) && "30".equals(beans.getText().toString()) && givers.getChildCount() == 2;
        });

        // The bullet switch beside the input turns chat into paid bullet comments.
        ViewGroup bulletSwitch = (ViewGroup) room.findViewById(R.id.btn_danmu);
        bulletSwitch.getChildAt(0).performClick();
        // The clock is advanced one second after the switch so that its change has settled before
        // typing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) room.findViewById(R.id.et_input)).setText("上弹幕");
        idle();
        room.findViewById(R.id.btn_send).performClick();
        server.waitForRequest("/v1/Order/sendDan");
        Map<String, String> dan = server.requests("/v1/Order/sendDan").get(0).params;
        assertEquals("上弹幕", dan.get("message"));
        assertEquals("2002", dan.get("host_uuid"));
        // The gift list's dan_price is 10, so 70 becomes 60.
        waitUntil("the balance after the bullet comment", () -> "60".equals(balance.getText().toString()));
        waitForMessage(room, "小明 上弹幕");

        // Another viewer, 小红, sends the same gift from her phone: it comes over the room's socket.
        answerAccount(server, "1003", "小红");
        // The post goes straight to the trade host with ticket t-2 and num 2, so the room learns
        // of it only from the socket.
        new OkHttpClient().newCall(new Request.Builder().url("http://" + TRADE_HOST + "/v1/Order/sendGift").post(new FormBody.Builder()
                .add("ticket_id", "t-2").add("host_uuid", "2002").add("gid", "g1").add("num", "2").build()).build()).execute().close();
        waitForMessage(room, "小红 送了一朵玫瑰×1");
        // Her two roses add 2 × 30 to the earlier 30, giving 90 beans, and charm goes from 1 to 3;
        // the row now holds two givers plus the "more" end.
        waitUntil("the charm, beans and givers after her gifts", () -> {
            layout(room);
            return "3".equals(charm.getText().toString()) && "90".equals(beans.getText().toString()) && givers.getChildCount() == 3;
        });
        // She gave the most: she comes first among the givers.
        givers.getChildAt(0).performClick();
        // Tapping a giver asks getAccountInfo for that giver's account, here 1003.
        assertEquals("1003", server.waitForRequest("/v1/Host/getAccountInfo").params.get("account_uuid"));
    }
}
