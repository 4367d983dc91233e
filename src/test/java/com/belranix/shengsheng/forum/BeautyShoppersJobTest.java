/*
 * Drives a beauty-shopper post through Robolectric against the StandIn rule, which answers
 * requests with the JSON queued for each host and path and records what each screen sent. Each
 * test queues its answers first, then opens a screen through shared helpers. It waits until a
 * known text appears, so the answer has been applied, before it touches views or reads the
 * recorded request parameters. JUnit makes a new test instance for every test method, so each test
 * gets a fresh StandIn.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.etsy.android.grid.StaggeredGridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A beauty-shopper post in the discovery feed opens with its story page first and then
 * one page per picture, each numbered and titled; its review count opens its discussion.
 */
@RunWith(RobolectricTestRunner.class)
public class BeautyShoppersJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Test
    public void feedPostOpensItsStoryAndPictures() throws Exception {
        // The feed item's id b1 is what the detail request must carry as post_id, checked below,
        // and its title is the text passed to openFeedItem.
        answerFeed(server, "{\"id\":\"b1\",\"template\":1,\"type\":2,\"title\":\"我的护肤心得\",\"type_tab\":\"美人圈\"}");
        // Two pictures with a title each; with the story page first the pager holds three pages,
        // so index 2 is the second picture and reads 2/2.
        server.answer(BBS_HOST, "/v4/Guide/getBeautyGuidePostInfo",
                "{\"data\":{\"content\":{\"account_name\":\"小美\",\"title\":\"我的护肤心得\",\"body\":\"早晚两次保湿\",\"review_count\":\"6\"},"
                        + "\"img\":[{\"title\":\"早上的步骤\",\"pic_url\":\"http://img.example/1.jpg\",\"width\":300,\"height\":400},"
                        + "{\"title\":\"晚上的步骤\",\"pic_url\":\"http://img.example/2.jpg\",\"width\":300,\"height\":400}]}}");
        BeautyShoppersActivity shoppers = openFeedItem("我的护肤心得", BeautyShoppersActivity.class);

        View content = shoppers.findViewById(android.R.id.content);
        // Waiting on the body text makes sure the post answer has been applied before the pager is
        // moved.
        waitForText(content, "早晚两次保湿");
        assertNotNull("the add-to-cart button shows its word", findText(content, "加入购物车"));
        ((ViewPager) shoppers.findViewById(R.id.viewPager)).setCurrentItem(2);
        // The page change is followed by idle so the work it sets off runs before the page text is
        // looked for.
        idle();
        waitForText(content, "2/2");
        waitForText(content, "晚上的步骤");
        // The post id sent comes from the feed item, since the detail answer itself carries no id.
        assertEquals("b1", server.requests("/v4/Guide/getBeautyGuidePostInfo").get(0).params.get("post_id"));

        // clickAndOpen clicks the review count and returns the activity it starts; that discussion
        // must ask for replies with the same post id b1.
        BeautyShopperReviewActivity discussion = clickAndOpen(shoppers.findViewById(R.id.tvReviewCount), BeautyShopperReviewActivity.class);
        assertEquals("b1", server.waitForRequest("/v4/Review/getReviewsWithReply").params.get("post_id"));
        // Only the prefix 讨论( is matched, so the count that follows it is not checked.
        waitForText(root(discussion), "讨论(");
    }

    @Test
    public void aShortShopperPageOffersNoMore() throws Exception {
        // This test queues the discovery answers itself instead of calling answerFeed: one tab of
        // type 2 and one recommended post.
        server.answer(BBS_HOST, "/v4/Find/getTabList", "{\"data\":[{\"id\":\"c7\",\"tab_name\":\"女神体验\",\"type\":\"2\"}]}");
        server.answer(BBS_HOST, "/v4/Home/getRecommendCategoryList", "{\"data\":[{\"id\":\"b1\",\"title\":\"我的护肤心得\"}]}");
        // The setting is made before openMain so the main screen starts with discovery already
        // switched on.
        AppSettings.getInstance().setShowDiscovery(true);
        View content = openMain().findViewById(android.R.id.content);
        content.findViewById(R.id.tabFind).performClick();
        waitForText(content, "我的护肤心得");
        // The footer, after the one item: a page short of ten offers no more.
        StaggeredGridView grid = (StaggeredGridView) content.findViewById(R.id.staggeredBeauty);
        // Position 1 is the view after the single item, the footer; a null lookup means its
        // load-more text is absent when fewer than ten items came back.
        assertNull(findText(grid.getAdapter().getView(1, null, grid), "松开手指加载更多"));
    }

    @Test
    public void aPostWithoutPicturesCanBeShared() throws Exception {
        // An empty img array gives a post with nothing but its story page, and sharing must still
        // open a dialog.
        answerFeed(server, "{\"id\":\"b2\",\"template\":1,\"type\":2,\"title\":\"只有文字\",\"type_tab\":\"美人圈\"}");
        server.answer(BBS_HOST, "/v4/Guide/getBeautyGuidePostInfo",
                "{\"data\":{\"content\":{\"account_name\":\"小美\",\"title\":\"只有文字\",\"body\":\"今天没拍照\"},\"img\":[]}}");
        BeautyShoppersActivity shoppers = openFeedItem("只有文字", BeautyShoppersActivity.class);
        waitForText(shoppers.findViewById(android.R.id.content), "今天没拍照");

        // The share button is pressed only after the body text shows, so the post answer is
        // already in place.
        shoppers.findViewById(R.id.btnTopShare).performClick();
        idle();
        assertNotNull("the share dialog opens", showingDialog());
    }
}
