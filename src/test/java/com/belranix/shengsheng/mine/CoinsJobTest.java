package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.mine.MineTestSupport.answer;
import static com.belranix.shengsheng.mine.MineTestSupport.clickAndOpen;
import static com.belranix.shengsheng.mine.MineTestSupport.openMyTab;
import static com.belranix.shengsheng.mine.MineTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.StandInServer;

/**
 * Job 3.11: the coin balance and its two recommendation cards, from the "my" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File data;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        server = MineTestSupport.startServer(data);
        MineTestSupport.loggedIn("t-1");
    }

    @After
    public void tearDown() {
        MineTestSupport.cleanUp();
    }

    @Test
    public void showsTheBalanceAndRecommendations() throws Exception {
        answer(data, "bbs.cn.appservice.example", "/v4/QuCoin/quCoinDetails", "{\"coin\":\"120\",\"recent\":["
                + "{\"img\":\"\",\"title\":\"趣币商城\",\"description\":\"兑换好礼\",\"relaction\":\"\",\"subtitle_color\":\"FF0000\"},"
                + "{\"img\":\"\",\"title\":\"土豪榜\",\"description\":\"看看谁最多\",\"relaction\":\"\",\"subtitle_color\":\"\"}]}");
        NavigationActivity nav = openMyTab();
        final TQCoinActivity coins = clickAndOpen(nav, nav.findViewById(R.id.lilayoutTqCoinNum), TQCoinActivity.class);

        waitUntil("the balance", () -> "我的趣币：120个".equals(((TextView) coins.findViewById(R.id.tvMyTQCoin)).getText().toString()));
        assertEquals("t-1", server.requests("/v4/QuCoin/quCoinDetails").get(0).params.get("ticket_id"));
        TextView shopDescription = (TextView) coins.findViewById(R.id.tvTQCoinShopDescription);
        assertEquals("兑换好礼", shopDescription.getText().toString());
        assertEquals(0xFFFF0000, shopDescription.getCurrentTextColor());
        assertEquals("土豪榜", ((TextView) coins.findViewById(R.id.tvTQRichListTitle)).getText().toString());
    }
}
