/*
 * Checks that opening the coin balance from the "my" tab fetches the coin details with the
 * logged-in ticket, then fills in the balance and both recommendation cards. setUp logs in with
 * ticket t-1 before each test. The StandIn rule answers the details request. The test waits until
 * the screen shows the balance, then checks the recorded request and the cards.
 */
package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.mine.MineTestSupport.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The coin balance and its two recommendation cards, from the "my" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        loggedIn("t-1");
    }

    @Test
    public void showsTheBalanceAndRecommendations() throws Exception {
        // The first card carries the six-digit colour FF0000 and the second an empty one. The shop
        // card's description is expected in 0xFFFF0000, so the six digits are read as an opaque
        // colour with full alpha.
        answerData(server, "bbs.cn.appservice.example", "/v4/QuCoin/quCoinDetails", "{\"coin\":\"120\",\"recent\":["
                + "{\"img\":\"\",\"title\":\"趣币商城\",\"description\":\"兑换好礼\",\"relaction\":\"\",\"subtitle_color\":\"FF0000\"},"
                + "{\"img\":\"\",\"title\":\"土豪榜\",\"description\":\"看看谁最多\",\"relaction\":\"\",\"subtitle_color\":\"\"}]}");
        NavigationActivity nav = openMyTab();
        TQCoinActivity coins = clickAndOpen(nav.findViewById(R.id.lilayoutTqCoinNum), TQCoinActivity.class);

        waitUntil("the balance", () -> "我的趣币：120个".equals(((TextView) coins.findViewById(R.id.tvMyTQCoin)).getText().toString()));
        assertEquals("t-1", server.requests("/v4/QuCoin/quCoinDetails").get(0).params.get("ticket_id"));
        TextView shopDescription = (TextView) coins.findViewById(R.id.tvTQCoinShopDescription);
        assertEquals("兑换好礼", shopDescription.getText().toString());
        assertEquals(0xFFFF0000, shopDescription.getCurrentTextColor());
        assertEquals("土豪榜", ((TextView) coins.findViewById(R.id.tvTQRichListTitle)).getText().toString());
    }
}
