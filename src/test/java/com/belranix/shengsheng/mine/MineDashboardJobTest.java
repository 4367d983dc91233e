/*
 * Checks what the "my" tab shows in three cases. A logged-in account sees its profile summary and
 * the server's menu; a guest sees the login and register area with zero counts and the fixed menu;
 * ongoing orders show the first two rows with the rest folded. setUp does nothing, so each test
 * sets its own login state before opening the tab. Server answers are registered before the tab
 * opens.
 */
package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.mine.MineTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The "my" tab shows the account's profile summary and the menu the server sends.
 */
@RunWith(RobolectricTestRunner.class)
public class MineDashboardJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
    }

    @Test
    public void showsTheLoggedInProfileAndTheServersMenu() throws Exception {
        loggedIn("t-1");
        answerData(server, I_HOST, "/v5/Info/getAccountInfoByUser", "{\"nickname\":\"小明同学\",\"account_id\":\"1001\","
                + "\"account_level\":\"5\",\"sex_type\":\"1\",\"avatar\":\"\"}");
        answerData(server, I_HOST, "/v5/Info/Me", "[{\"icon\":\"\",\"title\":\"关于我们\",\"relaction\":\"m=me&a=aboutus\"},"
                + "{\"icon\":\"\",\"title\":\"推荐App\",\"relaction\":\"m=me&a=app\"}]");
        NavigationActivity nav = openMyTab();

        assertEquals(View.VISIBLE, nav.findViewById(R.id.lilayoutUser).getVisibility());
        assertEquals(View.GONE, nav.findViewById(R.id.relGuest).getVisibility());
        // Waits for the level count, which arrives with the account info after the tab opens; the
        // nickname is checked once it has arrived.
        waitUntil("the profile", () -> "5".equals(((TextView) nav.findViewById(R.id.tvUserLevelNum)).getText().toString()));
        assertEquals("小明同学", ((TextView) nav.findViewById(R.id.xjb_user_tv)).getText().toString());

        ViewGroup menu = (ViewGroup) nav.findViewById(R.id.linMineContent);
        // Two entries are sent, so two rows are expected; the second row's title shows that the
        // order is kept.
        waitUntil("the server's menu", () -> menu.getChildCount() == 2);
        assertEquals("推荐App", ((TextView) menu.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void aGuestSeesLoginAndRegisterAndNoCounts() throws Exception {
        guest();
        NavigationActivity nav = openMyTab();

        assertEquals(View.VISIBLE, nav.findViewById(R.id.relGuest).getVisibility());
        assertEquals(View.GONE, nav.findViewById(R.id.lilayoutUser).getVisibility());
        assertEquals("0", ((TextView) nav.findViewById(R.id.tvTqCoinNum)).getText().toString());
        // the fixed menu until the server sends its own
        assertEquals(3, ((ViewGroup) nav.findViewById(R.id.linMineContent)).getChildCount());
    }

    @Test
    public void listsTheOngoingOrdersTwoShownTheRestFolded() throws Exception {
        loggedIn("t-1");
        // Three orders with real_status 2, 0 and 1. Each status gives its own state-button text,
        // checked below row by row.
        answerData(server, "trade.cn.appservice.example", "/v2/Order/getUserOnGoingOrderList", "["
                + "{\"order_sn\":\"A1\",\"status_title\":\"已发货\",\"shipping_status\":\"1\",\"real_status\":2,\"pic_list\":[]},"
                + "{\"order_sn\":\"A2\",\"status_title\":\"待付款\",\"shipping_status\":\"0\",\"real_status\":0,\"payment_id\":3,\"pic_list\":[]},"
                + "{\"order_sn\":\"A3\",\"status_title\":\"配货中\",\"shipping_status\":\"0\",\"real_status\":1,\"pic_list\":[]}]");
        NavigationActivity nav = openMyTab();
        waitUntil("the orders", () -> nav.findViewById(R.id.lilayoutOrdering).getVisibility() == View.VISIBLE);

        // The heading counts all three orders, although only two rows are shown.
        assertEquals("进行中的订单（3）", ((TextView) nav.findViewById(R.id.tvOrderingCount)).getText().toString());
        ViewGroup shown = (ViewGroup) nav.findViewById(R.id.lilayoutOrderingList);
        ViewGroup folded = (ViewGroup) nav.findViewById(R.id.lilayoutOrderingListMore);
        assertEquals(2, shown.getChildCount());
        // With three orders, the first two go to the shown list and the third to the folded one.
        assertEquals(1, folded.getChildCount());
        assertEquals("展开更多", ((TextView) nav.findViewById(R.id.imgArrawMore)).getText().toString());
        assertEquals("查看物流", ((TextView) shown.getChildAt(0).findViewById(R.id.btnState)).getText().toString());
        assertEquals("去支付", ((TextView) shown.getChildAt(1).findViewById(R.id.btnState)).getText().toString());
        assertEquals("正在配货", ((TextView) folded.getChildAt(0).findViewById(R.id.btnState)).getText().toString());

        // Clicking the first order's state button opens the web view, whose URL must end with that
        // order's number, A1.
        shown.getChildAt(0).findViewById(R.id.btnState).performClick();
        android.content.Intent logistics = org.robolectric.Shadows.shadowOf(nav).getNextStartedActivity();
        assertEquals(com.belranix.shengsheng.pub.WebViewActivity.class.getName(), logistics.getComponent().getClassName());
        assertTrue(logistics.getStringExtra("webview_url").endsWith("&order_number=A1"));
    }
}
