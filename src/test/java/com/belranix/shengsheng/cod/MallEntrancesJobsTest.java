/*
 * Opens each quick entrance from the mall tab of the main screen and checks the screen its route
 * lands on and what that screen shows. setUp gives the portal module list six entries, each a
 * title with a relaction route. openEntrance taps an entry by its title and expects the activity
 * class the caller names. Each test first answers the endpoints its screen calls. Some tests go
 * further: into a detail screen, through a failed refresh and its retry, or along the card
 * purchase path for a guest and for a logged-in account.
 */
package com.belranix.shengsheng.cod;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.cod.MallTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.constants.ApiUrls;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mall's quick entrances: each opens its screen (by the link the server gives it), which
 * lists what the server sends.
 */
@RunWith(RobolectricTestRunner.class)
public class MallEntrancesJobsTest {
    @Rule
    public final StandIn mall = new StandIn();

    @Before
    public void setUp() throws Exception {
        // One type 1 module with six element_list entries. openEntrance finds entries by exact
        // title text, so the titles must stay distinct and match the strings the tests pass in.
        mall.answer(ApiUrls.ShopUrls.portalModuleListAltUrl, "{\"data\":[{\"type\":1,\"element_list\":["
                + "{\"title\":\"Daily\",\"relaction\":\"m=dailyspecial&a=list\"},"
                + "{\"title\":\"Topics\",\"relaction\":\"m=topic&a=sexlist\"},"
                + "{\"title\":\"Trials\",\"relaction\":\"m=trial&a=events\"},"
                + "{\"title\":\"Gift\",\"relaction\":\"m=promotion&a=gift\"},"
                + "{\"title\":\"Group buy\",\"relaction\":\"m=pintuan&a=events\"},"
                + "{\"title\":\"Card\",\"relaction\":\"m=touchcard&a=buy&id=3\"}]}]}");
    }

    /**
     * Launches the app and switches to the mall tab. It polls until the title has been drawn, taps
     * the title view's parent rather than the text itself, and returns the next started activity,
     * which must be of the given class.
     */
    private <T extends Activity> T openEntrance(String title, Class<T> screen) throws Exception {
        NavigationActivity nav = launchApp();
        tap(nav.findViewById(R.id.tabCod));
        assertTrue(waitFor(() -> findText(root(nav), title) != null));
        tap((View) findText(root(nav), title).getParent());
        return next(screen);
    }

    @Test
    public void dailySpecialListsTheDaysGoods() throws Exception {
        // The answer holds a single item, well short of a full page of 10.
        mall.answer(ApiUrls.ShopUrls.dailySpecialListUrl, "{\"data\":[{\"id\":\"3\",\"title\":\"Lamp of the day\",\"description\":\"warm light\",\"relaction\":\"m=dailyspecial&a=detail&id=3\"}]}");
        DailySpecialActivity daily = openEntrance("Daily", DailySpecialActivity.class);
        assertTrue(waitFor(() -> findText(root(daily), "Lamp of the day") != null));
        // a page of fewer than 10 is the last: the footer offers no more
        assertNull(findText(root(daily), "松开手指加载更多"));
        // At least one daily-special list request must have been recorded, proving the screen
        // fetched its own list.
        assertFalse(mall.requests(ApiUrls.ShopUrls.dailySpecialListUrl).isEmpty());
    }

    @Test
    public void topicListOpensATopicWithMoreTopics() throws Exception {
        mall.answer(ApiUrls.ShopUrls.topicListsUrl, "{\"data\":[{\"id\":\"9\",\"title\":\"Summer picks\",\"relaction\":\"m=topic&a=detail&id=9\"}]}");
        mall.answer(ApiUrls.ShopUrls.topicDetailUrl, "{\"data\":{\"id\":\"9\",\"title\":\"Summer picks\",\"description\":\"Light and cool\"}}");
        mall.answer(ApiUrls.ShopUrls.topicRecommendUrl, "{\"data\":[{\"id\":\"10\",\"title\":\"Autumn picks\",\"relaction\":\"m=topic&a=detail&id=10\"}]}");
        TopicListActivity topics = openEntrance("Topics", TopicListActivity.class);
        assertTrue(waitFor(() -> findText(root(topics), "Summer picks") != null));

        // the router ignores a second route within 700 ms
        Thread.sleep(750);
        // clickRow fires the list's item click for the row that holds this title.
        clickRow((android.widget.AdapterView<?>) topics.findViewById(R.id.listview), findText(root(topics), "Summer picks"));
        TopicDetailActivity topic = next(TopicDetailActivity.class);
        // The more-topics request must carry the opened topic's id, 9 here.
        assertEquals("9", mall.waitForRequest(ApiUrls.ShopUrls.topicRecommendUrl).params.get("id"));
        // the more-topics rows lie below the topic's picture
        assertTrue(waitFor(() -> {
            // Layout is forced on every poll, so rows that only get laid out below the picture
            // exist by the time their text is searched.
            layout(topic);
            return findText(root(topic), "Autumn picks") != null;
        }));
    }

    @Test
    public void aFailedTopicRefreshLetsLoadMoreAskForTheNextPage() throws Exception {
        // Exactly 10 topics, ids 1 to 10, make a full page, so the list treats a page 2 as
        // possibly existing.
        StringBuilder page = new StringBuilder("{\"data\":[{\"id\":\"1\",\"title\":\"Topic 1\"}");
        for (int i = 2; i <= 10; i++) {
            page.append(",{\"id\":\"").append(i).append("\",\"title\":\"Topic ").append(i).append("\"}");
        }
        mall.answer(ApiUrls.ShopUrls.topicListsUrl, page + "]}");
        TopicListActivity topics = openEntrance("Topics", TopicListActivity.class);
        assertTrue(waitFor(() -> findText(root(topics), "Topic 10") != null));

        // From here every topic list request gets a body that is not JSON, so it fails.
        mall.answerBody(ApiUrls.ShopUrls.topicListsUrl, "<html>500 Internal Server Error</html>");
        // the pull to refresh (its animation never ends under the test's clock)
        new TopicListRefreshHandler(topics).onRefreshBegin(topics.ptrFrameLayout);
        // The failed refresh replaces the list footer with the retry text; its parent view is the
        // one that takes the tap.
        assertTrue(waitFor(() -> findText(root(topics), "加载失败,点击重试") != null));
        tap((View) findText(root(topics), "加载失败,点击重试").getParent());
        // Three requests in all: the first page, the failed refresh and the retry. The retry must
        // ask for page 2.
        assertTrue(waitFor(() -> mall.requests(ApiUrls.ShopUrls.topicListsUrl).size() == 3));
        assertEquals("2", mall.last(ApiUrls.ShopUrls.topicListsUrl).params.get("page"));
    }

    @Test
    public void trialEventsListTheRunningTrials() throws Exception {
        // The list answer carries user_count 135, which the grid shows after its 申请人数 label; uuid
        // u1 is checked later on the detail request.
        mall.answer(ApiUrls.ShopUrls.trialEventListUrl, "{\"data\":[{\"uuid\":\"u1\",\"show_name\":\"Face cream trial\",\"goods_quantity\":\"20\","
                + "\"status_title\":\"Open\",\"status_bg\":\"ff6600\",\"user_count\":\"135\"}],\"extra\":{\"relaction\":\"m=trial&a=plaza\"}}");
        mall.answer(ApiUrls.ShopUrls.trialEventDetailUrl, "{\"data\":{\"show_name\":\"Face cream trial\",\"goods_price\":\"199\","
                + "\"goods_quantity\":20,\"status_title\":\"Applying\",\"user_count\":135,\"btn_name\":\"Apply now\",\"is_appliable\":1,"
                + "\"criteria_description\":[\"Post a report within a week\"],\"pic_list\":[\"t1.jpg\"]}}");
        TrialEventListActivity trials = openEntrance("Trials", TrialEventListActivity.class);
        assertTrue(waitFor(() -> findText(root(trials), "Face cream trial") != null));
        assertTrue(findText(root(trials), "申请人数 135") != null);

        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) trials.findViewById(R.id.mPullToRefreshStaggeredGridView);
        View row = findText(root(trials), "Face cream trial");
        // Climbs from the title's text view up to the grid's direct child, so performItemClick
        // gets the row view itself along with its position and id.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        // Passing the row's position and adapter id runs the grid's item click listener the way a
        // tap on the row would.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        TrialReviewDetailActivity detail = next(TrialReviewDetailActivity.class);

        // the criteria sit in the list's header, which may lie below the visible part
        assertTrue(waitFor(() -> findText(detail.descriptionLayout, "Post a report within a week") != null));
        assertTrue(findText(root(detail), "Apply now") != null);
        // The first detail request carries the uuid of the clicked event.
        assertEquals("u1", mall.requests(ApiUrls.ShopUrls.trialEventDetailUrl).get(0).params.get("uuid"));
    }

    @Test
    public void limitedGiftShowsTheGiftAndItsGoods() throws Exception {
        // The gift answer lists one goods item; its title must appear on the screen together with
        // the gift's name.
        mall.answer(ApiUrls.ShopUrls.giftDetailUrl, "{\"data\":{\"name\":\"Welcome tea set\",\"price\":\"0.01\",\"timeout\":0,"
                + "\"list\":[{\"goods_id\":\"88\",\"title\":\"Silk scarf\",\"price\":\"12\",\"sale_price\":\"9\",\"status\":1,\"is_going\":1}]}}");
        LimitGiftActivity gift = openEntrance("Gift", LimitGiftActivity.class);
        assertTrue(waitFor(() -> findText(root(gift), "Welcome tea set") != null));
        assertTrue(findText(root(gift), "Silk scarf") != null);
    }

    @Test
    public void groupBuyCentreListsTheGroupBuys() throws Exception {
        mall.answer(ApiUrls.ShopUrls.pintuanEventListUrl, "{\"data\":[{\"event_id\":5,\"title\":\"Tea set for three\",\"description\":\"three people\","
                + "\"sale\":\"7\",\"goods_price\":\"99\",\"participant_number\":3,\"pintuan_price\":\"69\"}]}");
        mall.answer(ApiUrls.ShopUrls.pintuanEventDetailUrl, "{\"data\":{\"title\":\"Tea set for three\",\"description\":\"Fine porcelain, six cups\","
                + "\"pintuan_price\":\"69\",\"goods_price\":\"99\",\"participant_number\":3,\"goods_id\":\"70\",\"tips\":\"\",\"captain_promo\":\"\",\"pic_list\":[\"p1.jpg\"]}}");
        PintuanCenterActivity centre = openEntrance("Group buy", PintuanCenterActivity.class);
        assertTrue(waitFor(() -> findText(root(centre), "Tea set for three") != null));

        // Climbs from the title to the nearest ancestor that has a click listener, which is the
        // tile the user would tap.
        View tile = findText(root(centre), "Tea set for three");
        while (!tile.hasOnClickListeners()) {
            tile = (View) tile.getParent();
        }
        tap(tile);
        // The tap must open the event's detail screen, whose description comes from the pintuan
        // event detail answer.
        PintuanEventDetailActivity event = next(PintuanEventDetailActivity.class);
        assertTrue(waitFor(() -> findText(root(event), "Fine porcelain, six cups") != null));
    }

    @Test
    public void trialSquareListsTheTrialReports() throws Exception {
        // An empty event list leaves the trial screen with nothing of its own to show; only the
        // square's article list is checked.
        mall.answer(ApiUrls.ShopUrls.trialEventListUrl, "{\"data\":[],\"extra\":{\"relaction\":\"\"}}");
        mall.answer(ApiUrls.ShopUrls.trialPlazaArticleListUrl, "{\"data\":[{\"article_uuid\":\"a1\",\"article_title\":\"Two weeks with the cream\","
                + "\"author_name\":\"Eve\",\"relaction\":\"m=forum&a=detail&id=3\"}]}");
        TrialEventListActivity trials = openEntrance("Trials", TrialEventListActivity.class);
        // btnMeterSquare on the trial list screen opens the trial square.
        tap(trials.findViewById(R.id.btnMeterSquare));
        TrialSquareActivity square = next(TrialSquareActivity.class);

        assertTrue(waitFor(() -> findText(root(square), "Two weeks with the cream") != null));
    }

    /**
     * Checkout for card 3 gives final money 100 against an order amount of 110 and gift money 10,
     * and the screen shows the saving as (省¥10).
     */
    private BuyTouchCardActivity openTouchCard() throws Exception {
        mall.answer(ApiUrls.ShopUrls.touchCardCheckoutUrl, "{\"data\":{\"title\":\"Touch card 100\",\"final_money\":\"100\",\"order_amount\":\"110\","
                + "\"gift_money\":\"10\",\"tips\":\"\",\"describe_url\":\"\",\"payment_id\":3,\"card_id\":3,\"checkout_result\":{\"sum\":\"100\"},"
                + "\"payment_list\":[{\"payment_id\":\"3\",\"title\":\"Alipay\",\"corner_mark\":\"0\"}]}}");
        return openEntrance("Card", BuyTouchCardActivity.class);
    }

    @Test
    public void touchCardAsksToVerifyTheMobileBeforePaying() throws Exception {
        BuyTouchCardActivity card = openTouchCard();
        assertTrue(waitFor(() -> findText(root(card), "Touch card 100") != null));
        assertTrue(findText(root(card), "(省¥10)") != null);

        ((android.widget.CheckBox) card.findViewById(R.id.cbTouchProtocol)).setChecked(true);
        tap(card.findViewById(R.id.btnConfim));

        // a guest's mobile is not verified: the screen asks for that and pays nothing
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ask != null && ask.isShowing());
        assertTrue(findText(root(ask), "请先验证手机号") != null);
        // No submit request reaches the rule, so the guest pays nothing.
        assertTrue(mall.requests("/TouchCard/submit").isEmpty());
    }

    @Test
    public void touchCardPurchaseAgreesToTheProtocolUntouched() throws Exception {
        // A logged-in account gets past the mobile check and reaches the submit request.
        logIn("T-66", true);
        BuyTouchCardActivity card = openTouchCard();
        assertTrue(waitFor(() -> findText(root(card), "Touch card 100") != null));

        // The protocol box is left untouched before confirming, yet the request must still send
        // is_agree 1.
        tap(card.findViewById(R.id.btnConfim));

        assertEquals("1", mall.waitForRequest(ApiUrls.ShopUrls.touchCardSubmitUrl).params.get("is_agree"));
    }
}
