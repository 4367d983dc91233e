/*
 * Robolectric tests that walk the mall's cart and order flow as a user would: the cart tab, the
 * confirm screen, placing the order, its detail, reviews, after-sale, coupons and the coupon
 * package. setUp gives every test the same cart, with a scarf on sale and a lamp no longer on
 * sale, plus a matching checkout price. Helpers build on each other in a fixed order:
 * haveDefaultAddress and answerOrder set answers first, confirmWithPrice opens the confirm screen
 * from the cart, and placedOrderDetail places the order and opens its detail. Each test reads back
 * the requests the StandIn rule recorded to check what was sent.
 */
package com.belranix.shengsheng.cod;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.cod.MallTestSupport.*;
import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.ScrollView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.mine.MyCouponPackageActivity;
import com.belranix.shengsheng.pub.WebViewActivity;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * The cart and the order: from the cart tab to the confirm screen, adding a delivery address on
 * the way, as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * This is a new StandIn for every test method. Answers from setUp stay for the whole test, and
     * a test may replace them before it opens any screen.
     */
    @Rule
    public final StandIn mall = new StandIn();

    @Before
    public void setUp() throws Exception {
        // two pieces of one goods (10 + 2 for the size) and one goods no longer on sale
        mall.answer(ApiUrls.ShopUrls.itemListUrl, "{\"data\":["
                + "{\"goods_id\":\"88\",\"goods_attr_id\":\"881\",\"status\":\"1\",\"is_activity\":\"0\",\"quantity\":2,"
                + "\"title\":\"Silk scarf\",\"price\":10,\"attr_price\":2,\"attr_name\":\"size\",\"attr_value\":\"L\",\"expire_time\":\"0\"},"
                + "{\"goods_id\":\"89\",\"goods_attr_id\":\"891\",\"status\":\"0\",\"is_activity\":\"0\",\"quantity\":1,"
                + "\"title\":\"Old lamp\",\"price\":5,\"attr_price\":0,\"attr_name\":\"color\",\"attr_value\":\"red\",\"expire_time\":\"0\"}]}");
        // A single payment method with payment_id 1. answerOrder(1) answers an order paid this
        // way.
        mall.answer(ApiUrls.ShopUrls.checkoutUrl, "{\"data\":[{\"payment_id\":\"1\",\"title\":\"Cash on delivery\",\"descrtiption\":\"pay at the door\",\"corner_mark\":\"0\"}]}");
        // 24.00 agrees with the cart: 2 pieces × (10 + 2) = 24. The confirm screen therefore shows
        // the same sum as the cart.
        mall.answer(ApiUrls.ShopUrls.checkoutV2Url, "{\"data\":{\"order_total\":\"24.00\",\"tips_area\":\"\",\"checkout_result\":{\"sum\":\"24.00\"},\"gift_info\":\"\"}}");
        mall.answer(ApiUrls.ShopUrls.itemDetailUrl, "{\"data\":[{\"goods_id\":\"88\",\"goods_attr_id\":\"881\",\"status\":\"1\",\"is_activity\":\"0\","
                + "\"title\":\"Silk scarf\",\"price\":10,\"attr_price\":2,\"attr_name\":\"size\",\"attr_value\":\"L\"}]}");
    }

    /**
     * Waits until the cart lists its goods before tapping checkout, so the tap acts on a loaded
     * cart and not an empty one.
     */
    private ConfirmOrdersActivity openConfirmFromCart() throws Exception {
        NavigationActivity nav = launchApp();
        tap(nav.findViewById(R.id.tabShopCart));
        assertTrue("the cart lists its goods", waitFor(() -> findText(root(nav), "Silk scarf") != null));
        tap(nav.findViewById(R.id.cod_shopcar_result_but));
        return next(ConfirmOrdersActivity.class);
    }

    @Test
    public void cartShowsGoodsOnSaleAndTheirTotal() throws Exception {
        NavigationActivity nav = launchApp();
        tap(nav.findViewById(R.id.tabShopCart));

        assertTrue(waitFor(() -> findText(root(nav), "Silk scarf") != null));
        List<String> shown = texts(root(nav));
        // Old lamp has status 0, so it is not listed as a goods row and is counted only in this
        // summary line.
        assertTrue(shown.toString(), shown.contains("1件商品失效了"));
        // both pieces of the goods on sale are selected: 2 x (10 + 2)
        assertEquals("合计:¥24.00", ((android.widget.TextView) nav.findViewById(R.id.textTotalPrice)).getText().toString());
        // The count is the number of pieces on sale (the scarf's 2). The lamp is not included.
        assertEquals("结算(2)", ((android.widget.TextView) nav.findViewById(R.id.cod_shopcar_result_but)).getText().toString());
    }

    @Test
    public void addAddressOnTheConfirmScreen() throws Exception {
        ConfirmOrdersActivity confirm = openConfirmFromCart();
        // No address list was answered in this test, so the address row opens the form for adding
        // one.
        tap(confirm.findViewById(R.id.relAddr));
        AddrAddAndUpdateActivity add = next(AddrAddAndUpdateActivity.class);

        ((EditText) add.findViewById(R.id.editConsignee)).setText("Zhang San");
        ((EditText) add.findViewById(R.id.editTel)).setText("13800138000");
        ((EditText) add.findViewById(R.id.editAddress)).setText("1 River Road");
        tap(add.findViewById(R.id.top_right_button));

        // The form finishes only after the save succeeds, so this wait also confirms the add
        // request came back.
        assertTrue(waitFor(() -> add.isFinishing()));
        List<StandInServer.Request> sent = mall.requests(ApiUrls.ShopUrls.addAddressUrl);
        assertEquals(1, sent.size());
        assertEquals("Zhang San", sent.get(0).params.get("consignee"));
        assertEquals("13800138000", sent.get(0).params.get("mobile"));
        // the first province, city and area of the region table
        assertEquals("1", sent.get(0).params.get("province_id"));
        assertEquals("11", sent.get(0).params.get("city_id"));
        assertEquals("111", sent.get(0).params.get("area_id"));
        assertEquals("1 River Road", sent.get(0).params.get("address"));

        // the confirm screen now shows the new address
        assertTrue(waitFor(() -> findText(root(confirm), "收货人:Zhang San") != null));
    }

    /** The account already has a default address on the server. */
    private void haveDefaultAddress() throws Exception {
        // The same address the trial tests use. is_default 1 lets the confirm screen pick it
        // without the user choosing.
        mall.answer(ApiUrls.ShopUrls.userAddressListUrl, "{\"data\":[{\"id\":\"5\",\"consignee\":\"Zhang San\",\"mobile\":\"13800138000\","
                + "\"address\":\"1 River Road\",\"province_id\":\"1\",\"city_id\":\"11\",\"area_id\":\"111\",\"is_default\":1}]}");
    }

    /**
     * payment_id in the answer picks what happens after placing the order. 1 matches the
     * cash-on-delivery entry that setUp answers, and 3 is used by the test where the order goes on
     * to Alipay.
     */
    private void answerOrder(int paymentId) throws Exception {
        mall.answer(ApiUrls.ShopUrls.submitOrderV2Url, "{\"data\":{\"order_sn\":\"SN1001\",\"order_total\":\"24.00\",\"create_time\":\"1500000000\","
                + "\"status_title\":\"new\",\"real_status\":\"1\",\"order_status\":\"0\",\"pay_status\":0,\"shipping_status\":\"0\","
                + "\"alipay_submit_data\":\"partner=1&out_trade_no=SN1001\",\"submit_success_html\":\"<p>ok</p>\",\"pay_success_html\":\"<p>paid</p>\","
                + "\"payment_id\":" + paymentId + "}}");
    }

    /**
     * The answer must be set before the screen opens, because the confirm screen loads addresses
     * when it starts. The wait for ¥24.00 makes sure the checkout price has arrived before the
     * caller submits.
     */
    private ConfirmOrdersActivity confirmWithPrice() throws Exception {
        haveDefaultAddress();
        ConfirmOrdersActivity confirm = openConfirmFromCart();
        assertTrue("the checkout total arrives", waitFor(() -> findText(root(confirm), "¥24.00") != null));
        return confirm;
    }

    /** Places an order paid on delivery and opens its detail, which the server answers with this. */
    private CodOrdersDetailActivity placedOrderDetail(String detail) throws Exception {
        answerOrder(1);
        mall.answer(ApiUrls.ShopUrls.userOrderDetailV3Url, detail);
        tap(confirmWithPrice().findViewById(R.id.btnCodSubmit));
        tap(next(CodOrdersSucActivity.class).findViewById(R.id.btnSeeOrderDetail));
        return next(CodOrdersDetailActivity.class);
    }

    @Test
    public void submitOrderSendsTheGoodsAndAddress() throws Exception {
        answerOrder(1);
        ConfirmOrdersActivity confirm = confirmWithPrice();

        tap(confirm.findViewById(R.id.btnCodSubmit));
        CodOrdersSucActivity placed = next(CodOrdersSucActivity.class);

        List<StandInServer.Request> sent = mall.requests(ApiUrls.ShopUrls.submitOrderV2Url);
        assertEquals(1, sent.size());
        // order_data is sent as one JSON string parameter, so it is parsed before its fields are
        // checked.
        org.json.JSONObject order = new org.json.JSONObject(sent.get(0).params.get("order_data"));
        assertEquals("Zhang San", order.getString("consignee"));
        assertEquals("13800138000", order.getString("mobile"));
        assertEquals("111", order.getString("area_id"));
        org.json.JSONObject goods = order.getJSONArray("goods_attr_list").getJSONObject(0);
        assertEquals("88", goods.getString("goods_id"));
        assertEquals("881", goods.getString("goods_attr_id"));
        // Only the goods on sale are sent, with its 2 pieces. The lamp that is no longer on sale
        // is left out.
        assertEquals(2, goods.getInt("quantity"));
        assertTrue(texts(root(placed)).contains("订单提交成功"));
    }

    @Test
    public void payingOnlineLeavesTheOrderUnpaidWhenAlipayDoesNotPay() throws Exception {
        // Answering payment_id 3 makes the placed order go to Alipay instead of stopping at cash
        // on delivery.
        answerOrder(3);
        ConfirmOrdersActivity confirm = confirmWithPrice();

        tap(confirm.findViewById(R.id.btnCodSubmit));
        CodOrdersSucActivity placed = next(CodOrdersSucActivity.class);

        // the placed order goes straight to Alipay, which pays nothing here
        assertTrue(waitFor(() -> "支付取消".equals(latestToast())));
        // When the payment is cancelled, the success screen says the order is placed but unpaid
        // and keeps a button for paying later.
        assertTrue(texts(root(placed)).contains("订单已提交，尚未支付"));
        assertEquals(View.VISIBLE, placed.findViewById(R.id.btnGotoPay).getVisibility());
    }

    @Test
    public void placedOrderOpensItsDetailWithTheActionsItsStateAllows() throws Exception {
        CodOrdersDetailActivity detail = placedOrderDetail("{\"data\":{\"order_sn\":\"SN1001\",\"real_status\":1,\"status_title\":\"To ship\","
                + "\"pay_status\":0,\"payment_id\":1,\"payment_name\":\"Cash on delivery\",\"consignee\":\"Zhang San\",\"mobile\":\"13800138000\","
                + "\"order_total\":24,\"goods_number\":\"2\",\"create_time\":\"1500000000\","
                + "\"btn_status\":[{\"type\":4,\"name\":\"Cancel order\"}],"
                + "\"goods_list\":[{\"goods_id\":\"88\",\"goods_name\":\"Silk scarf\",\"goods_attr\":\"size:L\",\"goods_number\":\"2\",\"goods_price\":12}]}}");

        View root = root(detail);
        assertTrue(waitFor(() -> findText(root, "Silk scarf") != null));
        // The screen shows only the buttons listed in btn_status, so here the single button is
        // Cancel order.
        assertNotNull(findText(root, "Cancel order"));
        // The detail is requested by the order number from the placed order's answer.
        assertEquals("SN1001", mall.requests(ApiUrls.ShopUrls.userOrderDetailV3Url).get(0).params.get("order_sn"));
    }

    @Test
    @Config(qualifiers = "xxhdpi") // a 1080 x 1920 phone
    public void aFingerReachesTheLowerButtonsOfATwoGoodsOrderAfterAScroll() throws Exception {
        CodOrdersDetailActivity detail = placedOrderDetail("{\"data\":{\"order_sn\":\"SN1001\",\"real_status\":3,\"status_title\":\"Delivered\","
                + "\"pay_status\":1,\"payment_id\":1,\"order_total\":29,\"goods_number\":\"3\",\"create_time\":\"1500000000\","
                + "\"address\":\"1 River Road\",\"checkout_area\":[{\"key\":\"Goods\",\"value\":\"¥29.00\"},{\"key\":\"Delivery\",\"value\":\"¥0.00\"}],"
                + "\"btn_status\":[{\"type\":2,\"name\":\"Review goods\"},{\"type\":3,\"name\":\"Track parcel\"},{\"type\":6,\"name\":\"Return goods\"}],"
                + "\"goods_list\":[{\"goods_id\":\"88\",\"goods_name\":\"Silk scarf\",\"goods_attr\":\"size:L\",\"goods_number\":\"2\",\"goods_price\":12},"
                + "{\"goods_id\":\"90\",\"goods_name\":\"Tea cup\",\"goods_attr\":\"size:M\",\"goods_number\":\"1\",\"goods_price\":5}]}}");
        // waitForText returns the button's view. layout() then gives views their real sizes and
        // positions, which the touch below depends on.
        View track = waitForText(root(detail), "Track parcel");
        layout(detail);

        // Walks up from the button to the first enclosing ScrollView. Stopping at a parent that is
        // not a View keeps the loop inside the view tree.
        View page = track;
        while (!(page instanceof ScrollView) && page.getParent() instanceof View) {
            page = (View) page.getParent();
        }
        assertTrue("the page scrolls", page instanceof ScrollView);
        // Asking for the content's full height scrolls as far as the ScrollView allows, which
        // brings the lower buttons into view.
        page.scrollTo(0, ((ScrollView) page).getChildAt(0).getHeight());
        // tapAt touches at screen coordinates, so it reaches the button only if the scroll put it
        // on screen.
        tapAt(track);

        android.content.Intent logistics = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals("物流信息", logistics.getStringExtra("webview_top_title"));
        // The tracking page's URL ends with the order number from the detail answer.
        assertTrue(logistics.getStringExtra("webview_url").endsWith("&order_number=SN1001"));
    }

    @Test
    public void invalidGoodsAreClearedFromTheCart() throws Exception {
        NavigationActivity nav = launchApp();
        tap(nav.findViewById(R.id.tabShopCart));
        assertTrue(waitFor(() -> findText(root(nav), "1件商品失效了") != null));

        android.widget.ListView list = (android.widget.ListView) nav.findViewById(R.id.cod_shopcar_listview);
        View summary = findText(root(nav), "1件商品失效了");
        // Climbs to the list's direct child, the row view, because getPositionForView and
        // performItemClick both need that row.
        while (summary.getParent() != list) {
            summary = (View) summary.getParent();
        }
        int position = list.getPositionForView(summary);
        list.performItemClick(summary, position, list.getItemIdAtPosition(position));
        ShopCarSelloutActivity invalid = next(ShopCarSelloutActivity.class);
        assertNotNull(findText(root(invalid), "Old lamp"));

        tap(invalid.findViewById(R.id.top_right_button));
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirms the dialog with its positive button, found by the app's own label string.
        tap(findText(root(confirm), invalid.getString(R.string.dlg_positive_info)));

        assertTrue(waitFor(() -> !mall.requests("/Cart/delItems").isEmpty()));
        // The delete request carries only the lamp's goods_attr_id, 891, as a JSON array. The
        // scarf on sale stays in the cart.
        assertEquals("[\"891\"]", mall.requests("/Cart/delItems").get(0).params.get("data"));
    }

    @Test
    public void aRefusedPaymentListSaysSoOnTheConfirmScreen() throws Exception {
        // answerBody sets the whole answer for the payment list to a failure, so the confirm
        // screen must show its get-data-error dialog.
        mall.answerBody(ApiUrls.ShopUrls.checkoutUrl, "{\"response_status\":\"fail\",\"msg\":\"Busy\",\"info\":{}}");
        ConfirmOrdersActivity confirm = openConfirmFromCart();
        waitForDialog(confirm.getString(R.string.get_data_error));
    }

    @Test
    public void chooseACouponOnTheConfirmScreen() throws Exception {
        haveDefaultAddress();
        // Replaces setUp's price answer with one that offers a single available coupon, C10.
        mall.answer(ApiUrls.ShopUrls.checkoutV2Url, "{\"data\":{\"order_total\":\"24.00\",\"tips_area\":\"\",\"checkout_result\":{\"sum\":\"24.00\"},\"gift_info\":\"\","
                + "\"coupon_list\":{\"available\":[{\"code\":\"C10\",\"title\":\"Ten off\",\"scope_title\":\"All goods\",\"denomination\":\"10\","
                + "\"use_condition\":\"over 20\",\"start_time\":\"1500000000\",\"end_time\":\"1900000000\",\"type\":1}]}}}");
        ConfirmOrdersActivity confirm = openConfirmFromCart();
        assertTrue(waitFor(() -> findText(root(confirm), "¥24.00") != null));

        tap(confirm.findViewById(R.id.relCoupon));
        MyCouponActivity coupons = next(MyCouponActivity.class);
        // Keeps the intent that started the coupon screen, because receiveResult below needs it to
        // hand the result to the confirm screen.
        android.content.Intent asked = lastIntent;
        assertTrue(waitFor(() -> findText(root(coupons), "All goods") != null));
        // the coupon's row (its relRight), not the screen's tab of the same id
        View row = rowWithText((android.widget.ListView) coupons.findViewById(R.id.lvMyCoupon), "All goods");
        tap(row.findViewById(R.id.relRight));
        // Picking a row finishes the coupon screen with a result, rather than moving to another
        // screen.
        assertTrue(coupons.isFinishing());

        // the chosen coupon comes back to the confirm screen, which asks for the price with it
        int asksBefore = mall.requests(ApiUrls.ShopUrls.checkoutV2Url).size();
        // Robolectric does not pass results between activities by itself, so the coupon screen's
        // result code and intent are handed over here by hand.
        org.robolectric.Shadows.shadowOf(confirm).receiveResult(asked,
                org.robolectric.Shadows.shadowOf(coupons).getResultCode(), org.robolectric.Shadows.shadowOf(coupons).getResultIntent());
        assertTrue(waitFor(() -> mall.requests("/Order/checkoutV2").size() > asksBefore));
        List<StandInServer.Request> asks = mall.requests(ApiUrls.ShopUrls.checkoutV2Url);
        // The newest price request is the one sent after the coupon was chosen.
        org.json.JSONObject order = new org.json.JSONObject(asks.get(asks.size() - 1).params.get("order_data"));
        assertEquals("C10", order.getString("coupon_code"));
    }

    @Test
    public void couponPackageRowsShowWhatTheyHold() throws Exception {
        logIn("T-44", true);
        // The account answer supplies the three figures that the coupon package rows show.
        mall.answer(ApiUrls.AccountUrls.accountInfoByUserUrl, "{\"data\":{\"nickname\":\"Mia\",\"account_level\":\"5\","
                + "\"coupon_count\":\"3\",\"remain_amount\":\"8\",\"touch_card_balance\":\"20\"}}");
        NavigationActivity nav = openMyTab();
        assertTrue(waitFor(() -> findText(root(nav), "Mia") != null));
        tap(nav.findViewById(R.id.lilayoutMyCoupon));
        MyCouponPackageActivity wallet = next(MyCouponPackageActivity.class);

        // Each row shows its label followed by the value from the account answer: 3 coupons, 8 and
        // 20.
        assertEquals("[优惠券, 3张]", texts(wallet.findViewById(R.id.lincoupon)).toString());
        assertEquals("[红包, ¥8]", texts(wallet.findViewById(R.id.linhongbao)).toString());
        assertEquals("[Touch卡, ¥20]", texts(wallet.findViewById(R.id.linTouchCard)).toString());
    }

    @Test
    @Config(qualifiers = "xxhdpi") // a 1080 x 1920 phone
    public void deliveredOrderOffersReviewingItsGoodsAndTheTitleBarsOnlyPostButtonSendsTheReview() throws Exception {
        // The goods to review for the order, with one goods row whose name differs from the
        // order's, so the wait below proves this list was loaded.
        mall.answer(ApiUrls.ShopUrls.reviewOrderGoodsUrl, "{\"data\":{\"order_id\":\"SN1001\",\"list\":[{\"goods_id\":\"88\",\"goods_name\":\"Silk scarf L\","
                + "\"goods_attr_id\":\"881\",\"goods_attr\":\"size:L\",\"is_review\":\"1\"}]}}");
        mall.answer(ApiUrls.ShopUrls.addReviewUrl, "{\"data\":\"\"}");
        CodOrdersDetailActivity detail = placedOrderDetail("{\"data\":{\"order_sn\":\"SN1001\",\"real_status\":3,\"status_title\":\"Delivered\","
                + "\"pay_status\":1,\"payment_id\":1,\"order_total\":24,\"goods_number\":\"2\",\"create_time\":\"1500000000\","
                + "\"btn_status\":[{\"type\":2,\"name\":\"Review goods\"}],"
                + "\"goods_list\":[{\"goods_id\":\"88\",\"goods_name\":\"Silk scarf\",\"goods_attr\":\"size:L\",\"goods_number\":\"2\",\"goods_price\":12}]}}");

        assertTrue(waitFor(() -> findText(root(detail), "Review goods") != null));
        tap(findText(root(detail), "Review goods"));
        CodReviewGoodsActivity review = next(CodReviewGoodsActivity.class);

        assertTrue(waitFor(() -> findText(root(review), "Silk scarf L") != null));
        assertEquals("SN1001", mall.requests(ApiUrls.ShopUrls.reviewOrderGoodsUrl).get(0).params.get("order_sn"));

        tap(review.findViewById(R.id.btnReview));
        CodPostReviewActivity post = next(CodPostReviewActivity.class);
        layout(post);
        // Exactly one visible post label after layout, so the tap below can only hit the title
        // bar's post button.
        assertEquals("one 发表 on the screen", 1, Collections.frequency(texts(root(post)), "发表"));
        ((EditText) post.findViewById(R.id.editTextReviewContent)).setText("Soft and warm");
        // a finger on the 4th star's right half (each star is drawn as wide as the bar's star picture)
        RatingBar stars = (RatingBar) post.findViewById(R.id.ratingbar);
        // With the stars drawn from the left padding at one picture width each, 3.75 widths lands
        // in the fourth star's right half: stars span 0–1, 1–2, 2–3 and 3–4. y is the middle of
        // the bar.
        float x = stars.getPaddingLeft() + 3.75f * stars.getProgressDrawable().getIntrinsicWidth(), y = stars.getHeight() / 2f;
        // A down event and then an up event 50 ms later at the same point make one tap on the bar,
        // which sets the rating to 4.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        tapAt(findText(root(post), "发表"));
        // Waits until the review request arrives and returns it, so its parameters can be read.
        StandInServer.Request sent = mall.waitForRequest(ApiUrls.ShopUrls.addReviewUrl);
        assertEquals("Soft and warm", sent.params.get("content"));
        assertEquals("4", sent.params.get("star"));
    }

    @Test
    public void orderInAfterSaleShowsItsRequest() throws Exception {
        mall.answer(ApiUrls.ShopUrls.ticketDetailUrl, "{\"data\":{\"title\":\"Waiting for review\",\"tips\":\"We answer within a day\",\"status\":\"1\","
                + "\"btn_type\":\"0\",\"btn_name\":\"\",\"after_sale_tel\":\"\",\"pic_list\":[],"
                + "\"detail_list\":[{\"title\":\"Reason\",\"value\":\"Torn seam\"}]}}");
        CodOrdersDetailActivity detail = placedOrderDetail("{\"data\":{\"order_sn\":\"SN1001\",\"real_status\":3,\"status_title\":\"Delivered\","
                + "\"pay_status\":1,\"payment_id\":1,\"order_total\":24,\"goods_number\":\"2\",\"create_time\":\"1500000000\","
                + "\"btn_status\":[{\"type\":7,\"name\":\"After-sale\",\"ticket_sn\":\"T77\"}],"
                + "\"goods_list\":[{\"goods_id\":\"88\",\"goods_name\":\"Silk scarf\",\"goods_attr\":\"size:L\",\"goods_number\":\"2\",\"goods_price\":12}]}}");

        assertTrue(waitFor(() -> findText(root(detail), "After-sale") != null));
        tap(findText(root(detail), "After-sale"));
        AfterSaleDetailActivity afterSale = next(AfterSaleDetailActivity.class);

        assertTrue(waitFor(() -> findText(root(afterSale), "Torn seam") != null));
        assertNotNull(findText(root(afterSale), "Waiting for review"));
        assertEquals("T77", mall.requests(ApiUrls.ShopUrls.ticketDetailUrl).get(0).params.get("ticket_sn"));
    }

    @Test
    public void changingAQuantitySendsOnlyTheChangeAndCountsItAtOnce() throws Exception {
        NavigationActivity nav = launchApp();
        tap(nav.findViewById(R.id.tabShopCart));
        assertTrue(waitFor(() -> findText(root(nav), "Silk scarf") != null));

        // Taps the add button of the first cart row, which is the scarf, the one goods on sale.
        tap(nav.findViewById(R.id.cod_shopcar_item_add));
        // the row and the checkout button count the pending piece right away
        assertEquals("3", ((android.widget.TextView) nav.findViewById(R.id.cod_shopcar_item_num)).getText().toString());
        assertEquals("结算(3)", ((android.widget.TextView) nav.findViewById(R.id.cod_shopcar_result_but)).getText().toString());

        // a moment later the change (+1, not the new total) is saved
        assertTrue(waitFor(() -> !mall.requests("/Cart/modifyItems").isEmpty()));
        org.json.JSONArray sent = new org.json.JSONArray(mall.requests("/Cart/modifyItems").get(0).params.get("data"));
        assertEquals(1, sent.length());
        assertEquals("881", sent.getJSONObject(0).getString("goods_attr_id"));
        // quantity 1 is the change alone. Sending the new total of 3 would fail this check.
        assertEquals(1, sent.getJSONObject(0).getInt("quantity"));
    }

    @Test
    public void recommendedGoodsGoToTheCartInTheChosenCount() throws Exception {
        // The fragment stops right after the opening quote of goods_attr_id, so each goods below
        // appends its own id and size value.
        String attrs = ",\"status\":1,\"is_on_sale\":1,\"attr_list\":[{\"attr_id\":\"1\",\"attr_name\":\"size\",\"goods_attr_id\":\"";
        mall.answer(ApiUrls.ShopUrls.recommendGoodsOnCartUrl, "{\"data\":[{\"id\":\"90\",\"title\":\"Tea cup\"" + attrs + "901\",\"attr_value\":\"M\"}]},"
                + "{\"id\":\"91\",\"title\":\"Wool hat\"" + attrs + "911\",\"attr_value\":\"L\"}]}]}");
        NavigationActivity nav = launchApp();
        tap(nav.findViewById(R.id.tabShopCart));
        assertTrue(waitFor(() -> findText(root(nav), "Tea cup") != null));
        layout(nav);
        // With goods in the cart, the empty-cart message must not appear beside the recommended
        // goods.
        assertNull("the cart holds goods", findText(root(nav), "购物车还是空的~"));

        // Climbs from the Tea cup title to the view holding an add-to-cart button, so the tap hits
        // Tea cup's button and not Wool hat's.
        tap(parentHolding(findText(root(nav), "Tea cup"), R.id.imgAddCart).findViewById(R.id.imgAddCart));
        GoodAttrsBottomDialog dialog = waitForDialog(GoodAttrsBottomDialog.class);
        // One tap on add_btn raises the count to the 2 that the add request must carry.
        tap(dialog.findViewById(R.id.add_btn));
        tap(dialog.findViewById(R.id.btnConfirm));

        StandInServer.Request sent = mall.waitForRequest(ApiUrls.ShopUrls.addItemUrl);
        // The chosen attribute, 901, is Tea cup's size M.
        assertEquals("901", sent.params.get("goods_attr_id"));
        assertEquals("2", sent.params.get("quantity"));
    }
}
