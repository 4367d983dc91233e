package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.mine.MineTestSupport.answer;
import static com.belranix.shengsheng.mine.MineTestSupport.click;
import static com.belranix.shengsheng.mine.MineTestSupport.clickAndOpen;
import static com.belranix.shengsheng.mine.MineTestSupport.idle;
import static com.belranix.shengsheng.mine.MineTestSupport.openMyTab;
import static com.belranix.shengsheng.mine.MineTestSupport.waitForRequest;
import static com.belranix.shengsheng.mine.MineTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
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
import java.util.Map;

import standin.StandInServer;

/**
 * Job 4.9: the bean wallet from the "my" tab. A top-up by Alipay is cancelled by the pay stand-in,
 * so the app says so and the balance stays; then the history and one record's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class BeanWalletJobTest {
    private static final String TRADE = "trade.live.apphub.example";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File data;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        server = MineTestSupport.startServer(data);
        MineTestSupport.loggedIn("t-9");
    }

    @After
    public void tearDown() {
        MineTestSupport.cleanUp();
    }

    @Test
    public void cancelledTopUpCreditsNothingThenHistoryAndDetail() throws Exception {
        answer(data, TRADE, "/v1/Balance/get", "{\"amount\":50}");
        answer(data, TRADE, "/v1/Promotion/getQualification", "{\"first_inpour\":\"0\"}");
        answer(data, TRADE, "/v1/Inpour/inpour", "{\"submit_data\":\"partner=p&out_trade_no=IN-77\"}");
        answer(data, TRADE, "/v1/History/getJournalRecord",
                "[{\"type\":\"recharge\",\"journal_sn\":\"J-1\",\"tqbean\":\"+600\",\"create_time\":1700000000}]");
        answer(data, TRADE, "/v1/History/getJournalRecordDetail", "{\"type\":\"recharge\",\"journal_sn\":\"J-1\","
                + "\"tqbean\":\"+600\",\"create_time\":1700000000,\"amount\":\"6.00\",\"payment\":\"支付宝\",\"inpour_sn\":\"IN-1\"}");

        NavigationActivity nav = openMyTab();
        final TradeActivity trade = clickAndOpen(nav, nav.findViewById(R.id.lilayoutTouchBean), TradeActivity.class);
        final TextView balance = (TextView) trade.findViewById(R.id.tvMyBanlance);
        waitUntil("the balance", () -> "50".equals(balance.getText().toString()));
        // WeChat is not installed: only Alipay is offered
        assertEquals(View.GONE, trade.findViewById(R.id.tvPayWeixin).getVisibility());

        click(trade, R.id.tv_trade_num_seceond);
        assertEquals("66.00元", ((TextView) trade.findViewById(R.id.tv_trade_money)).getText().toString());
        click(trade, R.id.btnRecharge);
        waitForRequest(server, "/v1/Inpour/inpour");
        Map<String, String> sent = server.requests("/v1/Inpour/inpour").get(0).params;
        assertEquals("6600", sent.get("amount"));
        assertEquals("1", sent.get("payment_id"));
        assertEquals("t-9", sent.get("ticket_id"));

        waitUntil("the cancel message", () -> "用户取消支付宝钱包支付".equals(MineTestSupport.latestToast()));
        assertEquals("50", balance.getText().toString());
        assertEquals(1, server.requests("/v1/Balance/get").size());

        final TradeHistoryListActivity history = clickAndOpen(trade, trade.findViewById(R.id.top_right_button),
                TradeHistoryListActivity.class);
        final ListView list = (ListView) history.findViewById(R.id.tvTradeHistory);
        waitUntil("a history record", () -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tvTradeTitle) != null);
        View row = list.getChildAt(0);
        assertEquals("充值", ((TextView) row.findViewById(R.id.tvTradeTitle)).getText().toString());
        assertEquals("+600", ((TextView) row.findViewById(R.id.tvTradeNum)).getText().toString());

        list.performItemClick(row, 0, list.getItemIdAtPosition(0));
        idle();
        final TradeDetailsActivity detail = clickAndOpenStarted(history);
        waitUntil("the record detail", () -> "IN-1".equals(((TextView) detail.findViewById(R.id.tvUserOrOrderid)).getText().toString()));
        assertEquals("J-1", server.requests("/v1/History/getJournalRecordDetail").get(0).params.get("journal_sn"));
        assertEquals("6.00", ((TextView) detail.findViewById(R.id.tvIdOrMoeny)).getText().toString());
        assertEquals("支付宝", ((TextView) detail.findViewById(R.id.tvNameOrPay)).getText().toString());
        detail.finish();
        history.finish();
        trade.finish();
        nav.finish();
        idle();
    }

    private static TradeDetailsActivity clickAndOpenStarted(TradeHistoryListActivity from) {
        android.content.Intent next = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("no detail opened", next);
        assertEquals(TradeDetailsActivity.class.getName(), next.getComponent().getClassName());
        TradeDetailsActivity activity = org.robolectric.Robolectric.buildActivity(TradeDetailsActivity.class, next).setup().get();
        idle();
        return activity;
    }
}
