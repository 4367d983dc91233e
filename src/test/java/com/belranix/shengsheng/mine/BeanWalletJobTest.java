package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.mine.MineTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The bean wallet from the "my" tab. A top-up by Alipay is cancelled by the pay stand-in,
 * so the app says so and the balance stays; then the history and one record's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class BeanWalletJobTest {
    private static String TRADE = "trade.live.apphub.example";

    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        loggedIn("t-9");
    }

    @Test
    public void cancelledTopUpCreditsNothingThenHistoryAndDetail() throws Exception {
        answerData(server, TRADE, "/v1/Balance/get", "{\"amount\":50}");
        answerData(server, TRADE, "/v1/Promotion/getQualification", "{\"first_inpour\":\"0\"}");
        answerData(server, TRADE, "/v1/Inpour/inpour", "{\"submit_data\":\"partner=p&out_trade_no=IN-77\"}");
        answerData(server, TRADE, "/v1/History/getJournalRecord",
                "[{\"type\":\"recharge\",\"journal_sn\":\"J-1\",\"tqbean\":\"+600\",\"create_time\":1700000000}]");
        answerData(server, TRADE, "/v1/History/getJournalRecordDetail", "{\"type\":\"recharge\",\"journal_sn\":\"J-1\","
                + "\"tqbean\":\"+600\",\"create_time\":1700000000,\"amount\":\"6.00\",\"payment\":\"支付宝\",\"inpour_sn\":\"IN-1\"}");

        NavigationActivity nav = openMyTab();
        TradeActivity trade = clickAndOpen(nav.findViewById(R.id.lilayoutTouchBean), TradeActivity.class);
        TextView balance = (TextView) trade.findViewById(R.id.tvMyBanlance);
        waitUntil("the balance", () -> "50".equals(balance.getText().toString()));
        // WeChat is not installed: only Alipay is offered
        assertEquals(View.GONE, trade.findViewById(R.id.tvPayWeixin).getVisibility());

        click(trade, R.id.tv_trade_num_seceond);
        assertEquals("66.00元", ((TextView) trade.findViewById(R.id.tv_trade_money)).getText().toString());
        click(trade, R.id.btnRecharge);
        Map<String, String> sent = server.waitForRequest("/v1/Inpour/inpour").params;
        assertEquals("6600", sent.get("amount"));
        assertEquals("1", sent.get("payment_id"));
        assertEquals("t-9", sent.get("ticket_id"));

        waitUntil("the cancel message", () -> "用户取消支付宝钱包支付".equals(latestToast()));
        assertEquals("50", balance.getText().toString());
        assertEquals(1, server.requests("/v1/Balance/get").size());

        TradeHistoryListActivity history = clickAndOpen(trade.findViewById(R.id.top_right_button),
                TradeHistoryListActivity.class);
        ListView list = (ListView) history.findViewById(R.id.tvTradeHistory);
        waitUntil("a history record", () -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tvTradeTitle) != null);
        View row = list.getChildAt(0);
        assertEquals("充值", ((TextView) row.findViewById(R.id.tvTradeTitle)).getText().toString());
        assertEquals("+600", ((TextView) row.findViewById(R.id.tvTradeNum)).getText().toString());

        list.performItemClick(row, 0, list.getItemIdAtPosition(0));
        idle();
        TradeDetailsActivity detail = startNext(TradeDetailsActivity.class);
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

    @Test
    public void aRetriedHistoryPageThatFailedIsAskedForAgain() throws Exception {
        answerData(server, TRADE, "/v1/History/getJournalRecord",
                "[{\"type\":\"recharge\",\"journal_sn\":\"J-1\",\"tqbean\":\"+600\",\"create_time\":1700000000}]");
        TradeHistoryListActivity history = start(TradeHistoryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TradeHistoryListActivity.class));
        waitForText(root(history), "充值");

        server.answerBody(TRADE, "/v1/History/getJournalRecord", "{\"response_status\":\"fail\",\"msg\":\"busy\"}");
        history.onLoadMore();
        TextView retry = waitForText(root(history), "加载失败,点击重试");
        tap((View) retry.getParent());
        waitUntil("the retry", () -> server.requests("/v1/History/getJournalRecord").size() == 3);
        assertEquals("2", server.last("/v1/History/getJournalRecord").params.get("page"));
        history.finish();
        idle();
    }

    /**
     * The screen gives the amount input's focus to the page when a preset is chosen, so the input,
     * which chooses itself when it gets focus, is not chosen again behind the preset. The window is
     * in touch mode, as on a phone once a finger touched it: there the input is the first view
     * that can take the focus (buttons can't), so the focus the preset clears would go back to it.
     */
    @Test
    public void aPresetAmountChosenAfterATypedOneIsTheOneShownAndSent() throws Exception {
        answerData(server, TRADE, "/v1/Balance/get", "{\"amount\":50}");
        answerData(server, TRADE, "/v1/Promotion/getQualification", "{\"first_inpour\":\"1\"}");
        answerData(server, TRADE, "/v1/Inpour/inpour", "{\"submit_data\":\"partner=p&out_trade_no=IN-78\"}");

        NavigationActivity nav = openMyTab();
        TradeActivity trade = clickAndOpen(nav.findViewById(R.id.lilayoutTouchBean), TradeActivity.class);
        // the first top-up's answer chooses its amount: the test chooses after it came
        View firstRecharge = trade.findViewById(R.id.tv_trade_num_first_recharge);
        waitUntil("the first top-up chosen", firstRecharge::isSelected);
        layout(trade);
        Object window = ReflectionHelpers.getField(trade.getWindow().getDecorView(), "mAttachInfo");
        ReflectionHelpers.setField(window, "mInTouchMode", true);
        View input = trade.findViewById(R.id.edit_trade_num);
        View third = trade.findViewById(R.id.tv_trade_num_third);
        ((TextView) input).setText("100");
        tapAt(input);
        assertTrue("the typed amount is chosen", input.isSelected());
        assertEquals("1.00元", ((TextView) trade.findViewById(R.id.tv_trade_money)).getText().toString());

        tapAt(third);
        // only the preset shows chosen: the input, left by the focus, does not take it back
        assertTrue(third.isSelected());
        assertFalse("the typed amount still shows chosen", input.isSelected());
        assertEquals("660.00元", ((TextView) trade.findViewById(R.id.tv_trade_money)).getText().toString());
        click(trade, R.id.btnRecharge);
        assertEquals("66000", server.waitForRequest("/v1/Inpour/inpour").params.get("amount"));
        trade.finish();
        nav.finish();
        idle();
    }
}
