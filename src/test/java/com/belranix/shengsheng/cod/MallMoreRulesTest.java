/*
 * Robolectric tests that drive the real mall screens by taps and typing, with the StandIn rule
 * giving canned server answers and recording every request the screens send. Each test checks what
 * a user would see, such as toasts, dialogs, lists and the next started activity, and then checks
 * the parameters that reached the server. The search test goes from the Find tab to the search
 * screen and back again. The trial tests share openTrial, which answers the event and the address
 * list before the deep link opens the trial.
 */
package com.belranix.shengsheng.cod;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.cod.MallTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.pub.SearchGridActivity;
import com.belranix.shengsheng.pub.TopicActivity;
import com.belranix.shengsheng.pub.XjbSearchActivity;
import com.belranix.shengsheng.utils.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules those mall jobs rest on: the search history, what a trial application checks before
 * it is sent, and a coupon group's goods grid.
 */
@RunWith(RobolectricTestRunner.class)
public class MallMoreRulesTest {
    /**
     * JUnit builds a new test instance for every test method, so each test gets a fresh StandIn,
     * and answers set or requests recorded in one test never carry over to another.
     */
    @Rule
    public final StandIn mall = new StandIn();

    /**
     * Types the text into the keyword box and fires the IME search action on that box, as the
     * keyboard's search key would. settle() then lets the resulting screen work finish before the
     * caller asserts.
     */
    private static void search(XjbSearchActivity screen, String typed) {
        EditText input = (EditText) screen.findViewById(R.id.mKeywordEt);
        input.setText(typed);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    @Test
    public void searchHistoryKeepsTheTwelveLatestWordsWithoutRepeats() throws Exception {
        AppSettings.getInstance().setShowDiscovery(false);
        // Twelve words is as many as the history shows afterwards, so the one new word searched
        // below has to push one of them out.
        AppPreferences.setSearchHistory(new ArrayList<>(Arrays.asList("w1", "w2", "w3", "w4", "w5", "w6", "w7", "w8", "w9", "w10", "w11", "w12")));
        NavigationActivity nav = launchApp();
        tap(nav.findViewById(R.id.tabFind));
        tap(nav.findViewById(R.id.relSearch));
        XjbSearchActivity screen = next(XjbSearchActivity.class);

        // nothing typed and no suggested word: nothing is searched
        search(screen, "  ");
        assertEquals("请输入搜索关键词", latestToast());
        // peekNextStartedActivity leaves the queue as it is, and null here means the blank keyword
        // started no results screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // a word searched again moves to the front; a new word pushes out the oldest
        tap(findText(screen.findViewById(R.id.flowSearchHistory), "w5"));
        next(SearchGridActivity.class);
        search(screen, "lamp");
        next(SearchGridActivity.class);

        tap(nav.findViewById(R.id.relSearch));
        XjbSearchActivity again = next(XjbSearchActivity.class);
        // Traced: after tapping w5 the list is w5, w1–w4, w6–w12. Then lamp goes in front and w12,
        // now the oldest, falls off the end, which leaves twelve words with no repeats.
        assertEquals("[lamp, w5, w1, w2, w3, w4, w6, w7, w8, w9, w10, w11]",
                texts(again.findViewById(R.id.flowSearchHistory)).toString());
        // Request 1 is the typed word, sent as title, and it is marked with is_default_keyword 0.
        assertEquals("lamp", mall.requests(ApiUrls.ShopUrls.searchUrl).get(1).params.get("title"));
        assertEquals("0", mall.requests(ApiUrls.ShopUrls.searchUrl).get(1).params.get("is_default_keyword"));
    }

    /**
     * Answers the event detail and one default address, opens the trial by deep link, and waits
     * for the button label from the answer. Callers can then tap btnApply on a loaded screen.
     */
    private TrialReviewDetailActivity openTrial() throws Exception {
        mall.answer(ApiUrls.ShopUrls.trialEventDetailUrl, "{\"data\":{\"show_name\":\"Face cream trial\",\"goods_price\":\"199\","
                + "\"goods_quantity\":20,\"status_title\":\"Applying\",\"user_count\":135,\"btn_name\":\"Apply now\",\"is_appliable\":1,\"pic_list\":[\"t1.jpg\"]}}");
        mall.answer(ApiUrls.ShopUrls.userAddressListUrl, "{\"data\":[{\"id\":\"5\",\"consignee\":\"Zhang San\",\"mobile\":\"13800138000\","
                + "\"address\":\"1 River Road\",\"province_id\":\"1\",\"city_id\":\"11\",\"area_id\":\"111\",\"is_default\":1}]}");
        NavigationActivity nav = launchApp();
        followLink(nav, "m=trial&a=detail&uuid=u1");
        TrialReviewDetailActivity detail = next(TrialReviewDetailActivity.class);
        assertTrue(waitFor(() -> findText(root(detail), "Apply now") != null));
        return detail;
    }

    @Test
    public void aTrialNeedsAVerifiedMobile() throws Exception {
        // With false, logIn leaves the mobile neither bound nor verified, so the apply tap must
        // stop at a dialog and start no screen.
        logIn("T-88", false);
        TrialReviewDetailActivity detail = openTrial();
        tap(detail.findViewById(R.id.btnApply));

        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask != null && ask.isShowing());
        assertTrue(findText(root(ask), "手机号还未绑定，暂时不能申请哟") != null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aTrialApplicationNeedsAValidEmail() throws Exception {
        // With a verified mobile, the apply tap goes on to the application form.
        logIn("T-88", true);
        TrialReviewDetailActivity detail = openTrial();
        tap(detail.findViewById(R.id.btnApply));
        ApplyTrialActivity apply = next(ApplyTrialActivity.class);

        // The title bar's right button submits the form. With the email box still empty, the first
        // check fails.
        tap(apply.findViewById(R.id.top_right_button));
        assertEquals("请先填写邮箱!", latestToast());
        ((EditText) apply.findViewById(R.id.etEmail)).setText("mia at mail");
        tap(apply.findViewById(R.id.top_right_button));
        assertEquals("邮箱格式错误！", latestToast());
        // Neither failed check let an application reach the server.
        assertTrue(mall.requests(ApiUrls.ShopUrls.applyTrialUrl).isEmpty());
    }

    @Test
    public void couponGroupLinkListsTheGroupsGoods() throws Exception {
        mall.answer(ApiUrls.ShopUrls.goodsListByCouponGroupUrl, "{\"data\":[{\"id\":\"45\",\"title\":\"Linen shirt\",\"price\":\"59\",\"org_price\":\"89\","
                + "\"volume\":4,\"status\":\"1\",\"is_on_sale\":\"1\"}]}");
        NavigationActivity nav = launchApp();
        // The link carries the group id G7 and a title, and the screen it opens must load goods by
        // coupon group rather than by topic.
        followLink(nav, "m=shop&a=coupon_activity&id=G7&tl=Coupon goods");
        TopicActivity grid = next(TopicActivity.class);

        assertTrue(waitFor(() -> findText(root(grid), "Linen shirt") != null));
        assertFalse("no empty view beside the goods", grid.findViewById(R.id.emptyDataView).isShown());
        assertEquals("G7", mall.requests(ApiUrls.ShopUrls.goodsListByCouponGroupUrl).get(0).params.get("coupon_group_uuid"));
        // The topic-list URL must stay unused, which shows the coupon path and the topic path are
        // kept apart.
        assertTrue(mall.requests(ApiUrls.ShopUrls.goodsListByTopicIdUrl).isEmpty());
    }
}
