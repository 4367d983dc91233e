/*
 * Runs more mall jobs from the place a user reaches them: hot-word search and its history, the My
 * orders list with its error page and paging retry, and topic goods opened by link. It also covers
 * the flash-sale refresh task, shake-to-win draws, trial applications and the group-buy order
 * detail. Each test first answers the endpoints involved on the StandIn rule. It then reaches its
 * screen by taps or followLink routes from the launched main screen and checks the shown text and
 * the parameters recorded on sent requests. Private helpers open My orders, open the shake page
 * and shake it once, and answer the trial detail endpoints.
 */
package com.belranix.shengsheng.cod;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.cod.MallTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.mine.MineOrdersListActivity;
import com.belranix.shengsheng.pub.SearchGridActivity;
import com.belranix.shengsheng.pub.TopicActivity;
import com.belranix.shengsheng.pub.XjbSearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import standin.StandInServer;

/**
 * More mall jobs: search, my orders, topic goods, shake-to-win, trials and group-buy
 * orders, each from where the user reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class MallMoreJobsTest {
    @Rule
    public final StandIn mall = new StandIn();

    @Test
    public void searchWithAHotWordListsTheGoodsAndKeepsTheWord() throws Exception {
        // The discovery setting is switched off before the app launches; the search bar is then
        // reached through tabFind.
        AppSettings.getInstance().setShowDiscovery(false);
        mall.answer(ApiUrls.ShopUrls.hotWordsUrl, "{\"data\":[\"Green tea\",\"Silk scarf\"]}");
        mall.answer(ApiUrls.ShopUrls.searchUrl, "{\"data\":[{\"id\":\"61\",\"title\":\"Longjing green tea\",\"price\":\"38\",\"org_price\":\"50\",\"volume\":9,\"status\":\"1\",\"is_on_sale\":\"1\"}]}");
        NavigationActivity nav = launchApp();
        tap(nav.findViewById(R.id.tabFind));
        tap(nav.findViewById(R.id.relSearch));
        XjbSearchActivity search = next(XjbSearchActivity.class);

        // The hot words shown are the ones in the answer, so "Green tea" can only appear once that
        // request has been answered.
        assertTrue("the server's hot words", waitFor(() -> findText(root(search), "Green tea") != null));
        tap(findText(root(search), "Green tea"));
        SearchGridActivity grid = next(SearchGridActivity.class);

        assertTrue(waitFor(() -> findText(root(grid), "Longjing green tea") != null));
        StandInServer.Request sent = mall.requests(ApiUrls.ShopUrls.searchUrl).get(0);
        // A search started from a hot word sends that word as title and flags is_default_keyword
        // as 1.
        assertEquals("Green tea", sent.params.get("title"));
        assertEquals("1", sent.params.get("is_default_keyword"));

        // the next search starts from the word searched before
        tap(nav.findViewById(R.id.relSearch));
        XjbSearchActivity again = next(XjbSearchActivity.class);
        // The search history row holds only the one word searched before; its texts come back as a
        // list, hence the bracketed string.
        assertEquals("[Green tea]", texts(again.findViewById(R.id.flowSearchHistory)).toString());
    }

    @Test
    public void myOrdersListsTheAccountsOrders() throws Exception {
        // The orders request must carry the logged-in ticket T-77 and start at page 1.
        logIn("T-77", false);
        mall.answer(ApiUrls.ShopUrls.userOrderListUrl, "{\"data\":[{\"order_sn\":\"SN2001\",\"order_total\":\"58.00\",\"create_time\":\"1500000000\","
                + "\"status_title\":\"Shipped\",\"real_status\":\"2\",\"payment_name\":\"Alipay\",\"goods_number\":\"2\"}]}");
        MineOrdersListActivity orders = openMyOrders();

        assertTrue(waitFor(() -> findText(root(orders), "SN2001") != null));
        // order_total 58.00 is shown with a ¥ prefix, and status_title is shown as sent.
        assertTrue(findText(root(orders), "¥58.00") != null);
        assertTrue(findText(root(orders), "Shipped") != null);
        StandInServer.Request sent = mall.requests(ApiUrls.ShopUrls.userOrderListUrl).get(0);
        assertEquals("T-77", sent.params.get("ticket_id"));
        assertEquals("1", sent.params.get("page"));
    }

    @Test
    public void myOrdersErrorPageReloadsTheList() throws Exception {
        logIn("T-77", false);
        mall.answerBody(ApiUrls.ShopUrls.userOrderListUrl, "<html>500 Internal Server Error</html>");
        MineOrdersListActivity orders = openMyOrders();

        // A body that is not JSON makes the screen show its error layout after a single request.
        assertTrue("the error page", waitFor(() -> orders.getErrorLayout().getVisibility() == View.VISIBLE));
        assertEquals(1, mall.requests(ApiUrls.ShopUrls.userOrderListUrl).size());
        // Tapping the reload text sends a second request, and it asks again from page 1.
        tap(findText(orders.getErrorLayout(), "重新加载"));
        assertTrue("the list is asked for again", waitFor(() -> mall.requests(ApiUrls.ShopUrls.userOrderListUrl).size() == 2));
        assertEquals("1", mall.requests(ApiUrls.ShopUrls.userOrderListUrl).get(1).params.get("page"));
    }

    @Test
    public void myOrdersRetryOfAFailedNextPageAsksForThatPageAgain() throws Exception {
        logIn("T-77", false);
        // The first page holds one order; its number shows that the list has loaded before paging
        // is tried.
        mall.answer(ApiUrls.ShopUrls.userOrderListUrl, "{\"data\":[{\"order_sn\":\"SN2001\"}]}");
        MineOrdersListActivity orders = openMyOrders();
        assertTrue(waitFor(() -> findText(root(orders), "SN2001") != null));

        // Later list requests fail, and onLoadMore is called directly to ask for the next page.
        mall.answerBody(ApiUrls.ShopUrls.userOrderListUrl, "<html>500 Internal Server Error</html>");
        orders.onLoadMore();
        assertTrue(waitFor(() -> findText(root(orders), "加载失败,点击重试") != null));
        tap((View) findText(root(orders), "加载失败,点击重试").getParent());
        // The third request is the retry of the failed page, and it asks for page 2 again.
        assertTrue(waitFor(() -> mall.requests(ApiUrls.ShopUrls.userOrderListUrl).size() == 3));
        assertEquals("2", mall.requests(ApiUrls.ShopUrls.userOrderListUrl).get(2).params.get("page"));
    }

    @Test
    public void topicLinkListsTheTopicsGoods() throws Exception {
        mall.answer(ApiUrls.ShopUrls.goodsListByTopicIdUrl, "{\"data\":[{\"id\":\"44\",\"title\":\"Straw hat\",\"price\":\"19\",\"org_price\":\"25\",\"volume\":3,\"status\":\"1\",\"is_on_sale\":\"1\"}]}");
        NavigationActivity nav = launchApp();
        // The route carries id 9, which goes out as topic_id, and the title tl, which appears on
        // the topic screen.
        followLink(nav, "m=topic&a=list&id=9&tl=Summer picks");
        TopicActivity topic = next(TopicActivity.class);

        assertTrue(waitFor(() -> findText(root(topic), "Straw hat") != null));
        assertTrue(findText(root(topic), "Summer picks") != null);
        StandInServer.Request sent = mall.requests(ApiUrls.ShopUrls.goodsListByTopicIdUrl).get(0);
        assertEquals("9", sent.params.get("topic_id"));
        assertEquals("1", sent.params.get("page"));
    }

    @Test
    public void flashSaleLeftBeforeItsRoundsCameKeepsNoRefreshRunning() throws Exception {
        // The round list answer holds a single round, with is_going 3.
        mall.answer(ApiUrls.ShopUrls.activityListUrl, "{\"data\":[{\"\":7,\"is_going\":3}]}");
        // the user leaves the screen before the rounds come
        FlashSaleActivity sale = Robolectric.buildActivity(FlashSaleActivity.class).create().start().resume().pause().get();

        // Once the rounds have arrived on the paused screen, the handler must hold no pending
        // refreshTask.
        assertTrue(waitFor(() -> !sale.roundInfos.isEmpty()));
        assertFalse(sale.handler.hasCallbacks(sale.refreshTask));
    }

    @Test
    public void shakingThePhoneDrawsAPrize() throws Exception {
        // lou_num 3 is the draw count the page shows before the shake; the draw answer leaves 2.
        mall.answer(ApiUrls.ShopUrls.louOptionsUrl, "{\"data\":{\"lou_num\":3,\"lou_bg\":\"\",\"lou_prize\":[{\"title\":\"Ann won a fan\",\"create_time\":\"1500000000\"}]}}");
        mall.answer(ApiUrls.ShopUrls.kaiLouLeUrl, "{\"data\":{\"type\":7,\"remain_lou_num\":2,\"content\":[\"Not this time\"],\"subcontent\":\"Try again tomorrow\"}}");
        ShakePrizeActivity shake = openShakeAndShake();

        // The progress dialog shows first while the draw is in flight; the prize dialog replaces it.
        assertTrue("the prize arrives", waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Not this time") != null));
        Dialog prize = ShadowDialog.getLatestDialog();
        assertTrue(findText(root(prize), "Try again tomorrow") != null);
        // After the draw, the remaining count shown comes from remain_lou_num in the draw answer.
        assertTrue(findText(root(shake), "今日剩余次数: 2") != null);
        // Only requests whose a parameter is kaiLouLe count as draws, because other calls can be
        // recorded under the same URL; one shake must send exactly one draw.
        int draws = 0;
        for (StandInServer.Request r : mall.requests(ApiUrls.ShopUrls.kaiLouLeUrl)) {
            draws += "kaiLouLe".equals(r.params.get("a")) ? 1 : 0;
        }
        assertEquals("one shake, one draw", 1, draws);
    }

    @Test
    public void aRefusedDrawShowsTheErrorAndLetsTheUserShakeAgain() throws Exception {
        mall.answer(ApiUrls.ShopUrls.louOptionsUrl, "{\"data\":{\"lou_num\":3,\"lou_bg\":\"\",\"lou_prize\":[]}}");
        // A response_status of fail, with a message and an empty info, makes the draw come back as
        // an error.
        mall.answerBody(ApiUrls.ShopUrls.kaiLouLeUrl, "{\"response_status\":\"fail\",\"msg\":\"Busy\",\"info\":{}}");
        ShakePrizeActivity shake = openShakeAndShake();

        assertTrue("the error shows", waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findTextContaining(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "出错了") != null));
        // shakeLocked must be cleared after the error, so the next shake can draw again.
        assertFalse("shaking is open again", shake.shakeLocked);
    }

    /** Opens My orders from the main screen's 我的 tab. */
    private static MineOrdersListActivity openMyOrders() throws Exception {
        NavigationActivity nav = launchApp();
        tap(nav.findViewById(R.id.tabMy));
        tap(nav.findViewById(R.id.lilayoutMyAllOrder));
        return next(MineOrdersListActivity.class);
    }

    /** Opens the shake page from the app, waits for its 3 draws and shakes the phone once. */
    private ShakePrizeActivity openShakeAndShake() throws Exception {
        // An accelerometer is added to the sensor manager before launch, so the shake page finds
        // one when it looks for it.
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        NavigationActivity nav = launchApp();
        followLink(nav, "m=promotion&a=loualou");
        ShakePrizeActivity shake = next(ShakePrizeActivity.class);
        // Waits for the options answer, shown as 3 draws left, before shaking, so the draw is not
        // refused for lack of options.
        assertTrue(waitFor(() -> findText(root(shake), "今日剩余次数: 3") != null));

        SensorManager sensors = (SensorManager) shake.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Two readings sent 100 ms apart: first at rest, with gravity on z only, then a sharp
        // change on all three axes. The test relies on this pair counting as a single shake.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, 9.8f}).build());
        Thread.sleep(100);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {25f, -20f, 30f}).build());
        return shake;
    }

    /**
     * Answers the trial detail plus the success-user and article lists that the detail screen's
     * winners and reports rows open.
     */
    private void answerTrialDetail() throws Exception {
        mall.answer(ApiUrls.ShopUrls.trialEventDetailUrl, "{\"data\":{\"show_name\":\"Face cream trial\",\"goods_price\":\"199\","
                + "\"goods_quantity\":20,\"status_title\":\"Applying\",\"user_count\":135,\"success_user_count\":1,\"btn_name\":\"Apply now\",\"is_appliable\":1,"
                + "\"tqcoin_cost\":50,\"article_count\":1,\"criteria_description\":[\"Post a report\"],\"pic_list\":[\"t1.jpg\"]}}");
        mall.answer(ApiUrls.ShopUrls.applySuccessUserUrl, "{\"data\":[{\"account_name\":\"Eve\",\"avatar\":\"e.jpg\"}]}");
        mall.answer(ApiUrls.ShopUrls.trialEventArticleListUrl, "{\"data\":[{\"article_uuid\":\"a1\","
                + "\"article_title\":\"Two weeks with the cream\",\"author_name\":\"Eve\",\"create_time\":1500000000,\"relaction\":\"m=forum&a=detail&id=3\"}]}");
    }

    @Test
    public void applyForATrialThenSeeItsWinnersAndReports() throws Exception {
        logIn("T-88", true);
        answerTrialDetail();
        // The address list gives one default address; its consignee is sent along with the
        // application.
        mall.answer(ApiUrls.ShopUrls.userAddressListUrl, "{\"data\":[{\"id\":\"5\",\"consignee\":\"Zhang San\",\"mobile\":\"13800138000\","
                + "\"address\":\"1 River Road\",\"province_id\":\"1\",\"city_id\":\"11\",\"area_id\":\"111\",\"is_default\":1}]}");
        mall.answer(ApiUrls.ShopUrls.applySuccessUserAltUrl, "{\"data\":[{\"account_name\":\"Eve\",\"avatar\":\"e.jpg\"}]}");
        NavigationActivity nav = launchApp();
        followLink(nav, "m=trial&a=detail&uuid=u1");
        TrialReviewDetailActivity detail = next(TrialReviewDetailActivity.class);
        assertTrue(waitFor(() -> findText(root(detail), "Apply now") != null));

        // btnApply opens the application form for the trial shown on the detail screen.
        tap(detail.findViewById(R.id.btnApply));
        ApplyTrialActivity apply = next(ApplyTrialActivity.class);
        assertTrue(findText(root(apply), "Face cream trial") != null);
        ((EditText) apply.findViewById(R.id.etApplyContent)).setText("Dry skin, I will post a report");
        ((EditText) apply.findViewById(R.id.etEmail)).setText("mia@mail.example");
        // top_right_button submits the form with the declaration and email typed above.
        tap(apply.findViewById(R.id.top_right_button));

        // The form finishes only after the application succeeds, and the success toast 申请成功 is
        // shown.
        assertTrue(waitFor(apply::isFinishing));
        assertEquals("申请成功", latestToast());
        // The application carries the link's uuid u1, the ticket, both typed fields and the
        // default address's consignee.
        StandInServer.Request sent = mall.requests(ApiUrls.ShopUrls.applyTrialUrl).get(0);
        assertEquals("u1", sent.params.get("uuid"));
        assertEquals("T-88", sent.params.get("ticket_id"));
        assertEquals("Dry skin, I will post a report", sent.params.get("declaration"));
        assertEquals("mia@mail.example", sent.params.get("email"));
        assertEquals("Zhang San", sent.params.get("consignee"));

        // The detail screen is still alive beneath the closed form, so its winners and reports
        // rows can be tapped directly.
        tap(detail.findViewById(R.id.relTrialUser));
        ApplySuccessUserListActivity winners = next(ApplySuccessUserListActivity.class);
        assertTrue(waitFor(() -> findText(root(winners), "Eve") != null));

        tap(detail.findViewById(R.id.relTrialReport));
        TrialReportActivity reports = next(TrialReportActivity.class);
        assertTrue(waitFor(() -> findText(root(reports), "Two weeks with the cream") != null));
    }

    @Test
    public void myTrialsListTheApplicationsAndTheirStatus() throws Exception {
        logIn("T-99", false);
        // An empty events answer leaves the events screen with nothing to list; only its
        // btnMyTrial is used.
        mall.answer(ApiUrls.ShopUrls.trialEventListUrl, "{\"data\":[],\"extra\":{\"relaction\":\"\"}}");
        mall.answer(ApiUrls.ShopUrls.myTrialListUrl, "{\"data\":[{\"uuid\":\"u1\",\"show_name\":\"Face cream trial\",\"application_status\":\"1\","
                + "\"status_title\":\"Chosen\",\"apply_user_count\":\"135\",\"confirmed_time\":\"2017-07-01\",\"is_shipped\":\"0\",\"is_published\":\"0\"}]}");
        NavigationActivity nav = launchApp();
        followLink(nav, "m=trial&a=events");
        TrialEventListActivity events = next(TrialEventListActivity.class);
        tap(events.findViewById(R.id.btnMyTrial));
        MyTrialListActivity mine = next(MyTrialListActivity.class);

        assertTrue(waitFor(() -> findText(root(mine), "Face cream trial") != null));
        assertTrue(findText(root(mine), "Chosen") != null);
        assertTrue(findText(root(mine), "申请人数:  135") != null);
        // the pager makes the next tab's page too, which asks for its own status
        StandInServer.Request sent = null;
        // Keeps the last request whose application_status is -1, the all tab's value; the other
        // tabs' requests carry other statuses.
        for (StandInServer.Request r : mall.requests(ApiUrls.ShopUrls.myTrialListUrl)) {
            if ("-1".equals(r.params.get("application_status"))) {
                sent = r;
            }
        }
        assertNotNull("the all tab asks for every status", sent);
        assertEquals("T-99", sent.params.get("ticket_id"));
    }

    @Test
    public void groupBuyOrderShowsItsDeliveryAndOrderLines() throws Exception {
        logIn("T-55", false);
        // An empty group-buy list still shows the centre's header, which holds the my-group-buy
        // entry.
        mall.answer(ApiUrls.ShopUrls.pintuanEventListUrl, "{\"data\":[]}");
        // One team, with status_code -1, and a status title the test uses to find its row.
        mall.answer(ApiUrls.ShopUrls.pintuanTeamListV2Url, "{\"data\":[{\"team_id\":\"12\",\"event_id\":\"5\",\"order_sn\":\"PT900\",\"title\":\"Tea set for three\","
                + "\"pintuan_price\":\"69\",\"participant_number\":\"3\",\"valid_participant_number\":\"1\",\"status_code\":\"-1\",\"status_title\":\"Unpaid, cancelled\","
                + "\"status_color\":\"999999\",\"is_captain\":\"1\",\"miling\":\"\"}]}");
        // The order detail answer has status_code 7 and one order_detail key and value pair. The
        // checks below read the screen's labels against this answer.
        mall.answer(ApiUrls.ShopUrls.pintuanUserOrderDetailV2Url, "{\"data\":{\"order_sn\":\"PT900\",\"consignee\":\"Zhang San\",\"mobile\":\"13800138000\","
                + "\"baseaddr\":\"Hangzhou\",\"address\":\"1 River Road\",\"status_code\":\"7\",\"team_id\":12,\"event_id\":5,\"is_captain\":1,"
                + "\"order_detail\":[{\"key\":\"Order no.\",\"value\":\"PT900\"}]}}");
        NavigationActivity nav = launchApp();
        followLink(nav, "m=pintuan&a=events");
        PintuanCenterActivity centre = next(PintuanCenterActivity.class);
        assertTrue(waitFor(() -> centre.findViewById(R.id.act_pintuan_center_list_header_my_pintuan_tv) != null));
        tap(centre.findViewById(R.id.act_pintuan_center_list_header_my_pintuan_tv));
        PinTuanMineActivity teams = next(PinTuanMineActivity.class);
        assertTrue(waitFor(() -> findText(root(teams), "Unpaid, cancelled") != null));

        View row = findText(root(teams), "Unpaid, cancelled");
        // Climbs from the status text to the nearest ancestor with a click listener, the row that
        // opens the order.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        tap(row);
        PinTuanOrderDetailActivity order = next(PinTuanOrderDetailActivity.class);

        assertTrue(waitFor(() -> findText(root(order), "收货人: Zhang San") != null));
        // The base address and the street address are joined with a space after the 收货地址 label;
        // each order_detail key is followed by a full-width colon and then its value.
        assertTrue(findText(root(order), "收货地址： Hangzhou 1 River Road") != null);
        assertTrue(findText(root(order), "Order no.：PT900") != null);
        assertTrue(findText(root(order), "超时未支付，已取消开团") != null);
        // The detail request carries the team's order_sn PT900 and the ticket T-55.
        StandInServer.Request sent = mall.requests(ApiUrls.ShopUrls.pintuanUserOrderDetailV2Url).get(0);
        assertEquals("PT900", sent.params.get("order_sn"));
        assertEquals("T-55", sent.params.get("ticket_id"));
    }
}
