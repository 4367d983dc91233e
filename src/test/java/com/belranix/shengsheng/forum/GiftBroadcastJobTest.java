/*
 * Checks the path through the gift ticker. Setup answers the gift broadcast request with a
 * personal gift count of 3 and one given gift, then signs in. The test opens the main screen and
 * waits for the ticker to become visible. It then clicks the ticker and expects the gift square to
 * show the count and the giver's name, both taken from that same answer.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The gift ticker on the forum home opens the gift square, which lists the gifts given
 * and the signed-in user's gift count.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftBroadcastJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        server.answer(BBS_HOST, "/v4/Gift/broadcast",
                "{\"data\":{\"personal\":{\"tqcoin\":\"20\",\"gift_count\":\"3\"},\"give_list\":["
                        + "{\"id\":\"g1\",\"type\":2,\"gift_name\":\"玫瑰\",\"tqcoin\":10,\"give_account_name\":\"送花人\","
                        + "\"receive_account_name\":\"阿花\",\"create_time\":\"1700000000\"}]}}");
        loggedIn("t-1001");
    }

    @Test
    public void tickerOpensTheGiftSquare() throws Exception {
        final NavigationActivity nav = openMain();
        // The ticker can be missing or hidden until the broadcast answer arrives, so its
        // visibility is polled instead of checked once.
        waitUntil("the gift ticker", () -> {
            View ticker = nav.findViewById(R.id.relGiftBroadcast);
            return ticker != null && ticker.getVisibility() == View.VISIBLE;
        });
        ForumGiftBroadcastActivity square = clickAndOpen(nav.findViewById(R.id.relGiftBroadcast),
                ForumGiftBroadcastActivity.class);
        View content = square.findViewById(android.R.id.content);
        // "3个礼物" comes from gift_count "3" in the personal part of the broadcast answer.
        waitForText(content, "3个礼物");
        // The giver's name comes from give_account_name in the one give_list entry.
        waitForText(content, "送花人");
    }
}
