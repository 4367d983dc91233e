/*
 * Holds the server answers and navigation helpers that the forum job tests share. The answer
 * methods register JSON for the forum host on a StandIn, and some also sign in or change app
 * settings. They are called before the matching open method so each screen finds its data on its
 * first load. The open helpers start from the main screen, reach a circle, post, feed item, topic
 * or the replies-to-me list, wait for the screen's content, and return the started activity.
 * rewardButton and pickGift work inside a post that is already open.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.clickAndOpen;
import static com.belranix.shengsheng.app.AppTestSupport.clickRow;
import static com.belranix.shengsheng.app.AppTestSupport.idle;
import static com.belranix.shengsheng.app.AppTestSupport.loggedInWithMobile;
import static com.belranix.shengsheng.app.AppTestSupport.openMain;
import static com.belranix.shengsheng.app.AppTestSupport.start;
import static com.belranix.shengsheng.app.AppTestSupport.startNext;
import static com.belranix.shengsheng.app.AppTestSupport.waitForText;
import static com.belranix.shengsheng.app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.AppTestSupport.StandIn;
import com.belranix.shengsheng.forum.model.bean.TalkInfo;

import org.robolectric.RuntimeEnvironment;

/** What the forum tests share: the forum's host, and the forum home's ways to a circle, a post or a feed item. */
final class ForumTestSupport {
    /**
     * Every forum answer in these tests is registered under this host name.
     */
    static final String BBS_HOST = "bbs.cn.appservice.example";
    /** The circle the circle tests follow. */
    static final String CIRCLE = "{\"id\":\"3\",\"category_name\":\"美食圈\",\"user_could_post\":\"1\"}";

    private ForumTestSupport() {
    }

    /** The forum home lists the followed circle 美食圈 (id 3), whose page has one tab. */
    static void answerCircle(StandIn server) throws Exception {
        // The home answer holds one module of type 1, named 我的圈子, whose one entry is CIRCLE. The
        // same CIRCLE text is used in the circle info, so both describe circle 3.
        server.answer(BBS_HOST, "/v4/Home/getHomeModuleInfoList",
                "{\"data\":[{\"module_type\":1,\"id\":\"m1\",\"module_name\":\"我的圈子\",\"data_list\":[" + CIRCLE + "]}]}");
        server.answer(BBS_HOST, "/v5/Circle/getCircleInfo",
                "{\"data\":{\"cate_info\":" + CIRCLE + ",\"tab_list\":[{\"type\":\"1\",\"tab_name\":\"最新\"}]}}");
    }

    /** Opens the circle from the forum home's circle grid. */
    static ForumListActivity openCircle() throws Exception {
        View home = openMain().findViewById(R.id.listViewForumHome);
        // Waiting on the circle name ensures the home answer is shown before the grid is looked
        // up.
        View circleName = waitForText(home, "美食圈");
        GridView grid = (GridView) home.findViewById(R.id.gridView);
        assertNotNull(grid);
        // The click passes the name view, position 0 (the grid's only cell) and id 0. idle lets
        // the click start the circle screen, which startNext returns.
        grid.performItemClick(circleName, 0, 0);
        idle();
        return startNext(ForumListActivity.class);
    }

    /** As answerCircle, with no posts in the circle yet and its tip for a new post. */
    static void answerCircleToWriteIn(StandIn server) throws Exception {
        answerCircle(server);
        server.answer(BBS_HOST, "/v4/Post/getPostByType", "{\"data\":{\"cate_info\":" + CIRCLE + ",\"data_list\":[]}}");
        server.answer(BBS_HOST, "/v4/Circle/circleTip", "{\"data\":[{\"cid\":\"3\",\"tip\":\"晒出你的美食\"}]}");
    }

    /** Opens the circle and, once its page has come, the "+" menu's item with this id. */
    static <T extends Activity> T openCreate(StandIn server, int item, Class<T> type) throws Exception {
        ForumListActivity circle = openCircle();
        // Both conditions are needed. The menu item's parent must be visible, and the circle info
        // must have been requested, so the item is clicked only once the page has its data.
        waitUntil("the circle's post menu", () -> {
            View menu = circle.findViewById(item);
            return menu != null && ((View) menu.getParent()).getVisibility() == View.VISIBLE
                    && !server.requests("/v5/Circle/getCircleInfo").isEmpty();
        });
        return clickAndOpen(circle.findViewById(item), type);
    }

    /** The forum home's hot topics list one post. */
    static void answerHotPost(StandIn server, String id, String title, String reviewCount, String cid) throws Exception {
        // Builds one module of type 4 that holds a single post, with the id, title, review count
        // and circle placed as strings.
        server.answer(BBS_HOST, "/v4/Home/getHomeModuleInfoList",
                "{\"data\":[{\"module_type\":4,\"id\":\"m4\",\"module_name\":\"热门话题\",\"data_list\":[{\"post_uuid\":\"" + id
                        + "\",\"title\":\"" + title + "\",\"review_count\":\"" + reviewCount + "\",\"cid\":\"" + cid + "\"}]}]}");
    }

    /** The hot post p1 "今天吃什么" by 阿花 (this account) in circle 3, with this body text. */
    static void answerPost(StandIn server, String reviewCount, String posterId, String body) throws Exception {
        answerHotPost(server, "p1", "今天吃什么", reviewCount, "3");
        // The post uses template 3, with one content block of type 2 whose description is the
        // body. openPost later finds it on the home list by its title.
        server.answer(BBS_HOST, "/v4/Post/getPostById",
                "{\"data\":{\"id\":\"p1\",\"title\":\"今天吃什么\",\"cid\":\"3\",\"nickname\":\"阿花\",\"account_id\":\"" + posterId
                        + "\",\"template\":\"3\",\"content\":[{\"type\":2,\"description\":\"" + body + "\"}]}}");
    }

    /**
     * The hot guess post p7 "今晚谁赢" (主队赢 3 bettors, 客队赢 1), on which each user may bet this
     * many coins in all, for a signed-in user with a verified mobile whose level allows betting.
     */
    static void answerGuess(StandIn server, int maxCoins) throws Exception {
        answerHotPost(server, "p7", "今晚谁赢", "0", "9");
        // max_qucion takes maxCoins as the per-user cap. The two options list 3 and 1 bettors,
        // which together make total_user 4.
        server.answer(BBS_HOST, "/v4/Post/getPostById",
                "{\"data\":{\"id\":\"p7\",\"title\":\"今晚谁赢\",\"cid\":\"9\",\"template\":\"7\",\"quiz_status\":\"1\","
                        + "\"end_time\":4102444800,\"max_qucion\":" + maxCoins + ",\"total_user\":4,\"total_coin\":\"200\",\"guess_type\":\"1\","
                        + "\"extend_list\":[{\"id\":\"q1\",\"name\":\"主队赢\",\"quiz_count\":3},{\"id\":\"q2\",\"name\":\"客队赢\",\"quiz_count\":1}]}}");
        // Signing in with a verified mobile and setting the bet permission come with the guess
        // answer, so callers need no separate setup.
        loggedInWithMobile("t-1001");
        com.belranix.shengsheng.app.PermissionSettings.getInstance().setBetPermission(true);
    }

    /** Opens the post with this title from the forum home. */
    static ForumReviewActivity openPost(String title) throws Exception {
        View post = waitForText(openMain().findViewById(R.id.listViewForumHome), title);
        // The title view's parent is the row that takes the click.
        return clickAndOpen((View) post.getParent(), ForumReviewActivity.class);
    }

    /**
     * A signed-in user with a verified mobile, whose level allows rewards and gifts (kept from an
     * earlier privileges answer), and the gifts the server offers: a rose for 10 coins.
     */
    static void answerGifts(StandIn server) throws Exception {
        loggedInWithMobile("t-1001");
        AppSettings.getInstance().setQucoinRewardEnable(true);
        AppSettings.getInstance().setGiveGiftEnable(true);
        // Offers two gifts: g1 of type 2 with price 10, and g0 of type 1 with no price.
        server.answer(BBS_HOST, "/v4/Gift/getGift",
                "{\"data\":[{\"id\":\"g1\",\"type\":2,\"tqcoin\":10,\"gift_name\":\"玫瑰\"},{\"id\":\"g0\",\"type\":1}]}");
    }

    /** Scrolls the post's rows until its reward button is laid out (and the gift list has come). */
    static View rewardButton(StandIn server, ListView list) throws Exception {
        // A one-element array holds the scroll position, so the lambda can advance it between
        // polls.
        int[] row = {0};
        waitUntil("the reward row and the gift list", () -> {
            if (list.getCount() > 0) {
                // Each poll selects the next row and wraps with the count. With 3 rows it selects
                // 0, 1, 2, 0, and so on, so every row gets laid out in turn.
                list.setSelection(row[0]++ % list.getCount());
            }
            // The wait ends only when the button is in the laid-out rows and a gift request has
            // been sent, so a tap on it finds the gifts requested.
            return list.findViewById(R.id.imgBtnReward) != null && !server.requests("/v4/Gift/getGift").isEmpty();
        });
        return list.findViewById(R.id.imgBtnReward);
    }

    /** Picks the gift whose price shows this text in the gift grid. */
    static void pickGift(GridView grid, String price) throws Exception {
        // The price text is waited for first, so the grid has its gifts before the matching cell
        // is clicked.
        clickRow(grid, waitForText(grid, price));
    }

    /** The discovery tab (shown) has one tab, whose feed is this one item. */
    static void answerFeed(StandIn server, String item) throws Exception {
        server.answer(BBS_HOST, "/v4/Find/getTabList",
                "{\"data\":[{\"id\":\"t1\",\"tab_name\":\"精选\",\"show_banner\":\"0\",\"type\":\"1\"}]}");
        server.answer(BBS_HOST, "/v4/Find/getFindListByTab", "{\"data\":[" + item + "]}");
        // Discovery is switched on so that the discovery tab, which openFeedItem taps, is shown.
        AppSettings.getInstance().setShowDiscovery(true);
    }

    /** Opens the discovery tab and the feed item with this title, which opens this screen. */
    static <T extends Activity> T openFeedItem(String title, Class<T> type) throws Exception {
        Activity nav = openMain();
        nav.findViewById(R.id.tabFind).performClick();
        idle();
        // The pager keeps a feed page beside the shown one; the item is clicked in its own list.
        View row = waitForText(nav.findViewById(android.R.id.content), title);
        // The walk ends only if the title sits somewhere inside a ListView, whose direct child row
        // is then clicked.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        clickRow((ListView) row.getParent(), row);
        return startNext(type);
    }

    /** A talk topic's contents (t9, 春天), as TalkContentListActivity.start opens them for its id and name. */
    static TalkContentListActivity openTopic() throws Exception {
        // The topic is passed as the talk_info extra, so the screen starts directly without a
        // topic list before it.
        TalkInfo topic = new TalkInfo();
        topic.talkId = "t9";
        topic.name = "春天";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkContentListActivity.class);
        intent.putExtra("talk_info", topic);
        TalkContentListActivity list = start(TalkContentListActivity.class, intent);
        // The heading 说说 followed by the topic's name shows that the extra was read.
        waitForText(list.getWindow().getDecorView(), "说说春天");
        return list;
    }

    /** The "replies to me" list, as its notification (route m=forum&a=replyme) opens it. */
    static ForumReplyMeListActivity openRepliesToMe() {
        // The jump route is stored before the main screen opens. Opening the main screen then
        // starts the replies-to-me list, which startNext returns.
        com.belranix.shengsheng.utils.AppPreferences.setNotifyJumpUrl("m=forum&a=replyme");
        openMain();
        return startNext(ForumReplyMeListActivity.class);
    }
}
