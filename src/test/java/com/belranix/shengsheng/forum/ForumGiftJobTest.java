package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.idle;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.pub.model.XjbModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Job 2.26: on a post, a user with a verified mobile picks a gift for the poster, the gift is
 * sent, the result shows the coins left, and its link opens the post's reward ranking.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumGiftJobTest {
    static final String I_HOST = "i.cn.appservice.example";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/Home/getHomeModuleInfoList",
                "{\"data\":[{\"module_type\":4,\"id\":\"m4\",\"module_name\":\"热门话题\","
                        + "\"data_list\":[{\"post_uuid\":\"p1\",\"title\":\"今天吃什么\",\"review_count\":\"0\",\"cid\":\"3\"}]}]}");
        answer(data, BBS_HOST, "/v4/Post/getPostById",
                "{\"data\":{\"id\":\"p1\",\"title\":\"今天吃什么\",\"cid\":\"3\",\"nickname\":\"阿花\",\"account_id\":\"2002\","
                        + "\"template\":\"3\",\"content\":[{\"type\":2,\"description\":\"火锅还是烧烤\"}]}}");
        answer(data, BBS_HOST, "/v4/Gift/getGift",
                "{\"data\":[{\"id\":\"g1\",\"type\":2,\"tqcoin\":10,\"gift_name\":\"玫瑰\"},{\"id\":\"g0\",\"type\":1}]}");
        answer(data, BBS_HOST, "/v4/QuCoin/getRewardListByPid",
                "{\"data\":{\"count\":\"1\",\"list\":[{\"post_id\":\"p1\",\"account_id\":\"2003\",\"nickname\":\"土豪小李\","
                        + "\"qu_coin\":\"50\",\"award_tqcoin\":\"50\"}]}}");
        answer(data, I_HOST, "/v5/Info/getCoinNum", "{\"data\":{\"coin_num\":80}}");
        answer(data, BBS_HOST, "/v4/Gift/giveGift", "{\"data\":{\"qu_coin\":70}}");
        server = StandInServer.start(data);
        ForumTestSupport.initImages();
        ForumTestSupport.loggedIn("t-1001");
        AccountPrefs.getInstance().setBindMobile(true);
        AccountPrefs.getInstance().setCheckMobile(true);
        // The account's level allows rewards and gifts (kept from an earlier privileges answer).
        AppSettings.getInstance().setQucoinRewardEnable(true);
        AppSettings.getInstance().setGiveGiftEnable(true);
    }

    @After
    public void tearDown() {
        AccountPrefs.getInstance().setBindMobile(false);
        AccountPrefs.getInstance().setCheckMobile(false);
        XjbModel.getInstance().setCoinNum(0);
        AppSettings.getInstance().setQucoinRewardEnable(false);
        AppSettings.getInstance().setGiveGiftEnable(false);
        StandInServer.stop();
    }

    @Test
    public void giftToThePosterIsSentAndTheRankingOpens() throws Exception {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        TextView post = waitForText(nav.findViewById(R.id.listViewForumHome), "今天吃什么");
        ForumReviewActivity review = ForumTestSupport.clickAndOpen(nav, (View) post.getParent(), ForumReviewActivity.class);

        final ListView list = (ListView) review.findViewById(R.id.lsitview_forum_review);
        final int[] row = {0};
        waitUntil("the reward row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The rows are walked through until the reward row is laid out.
                if (list.getCount() > 0) {
                    list.setSelection(row[0]++ % list.getCount());
                }
                return list.findViewById(R.id.imgBtnReward) != null;
            }
        });
        waitUntil("the gift list and coins", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.requests("/v4/Gift/getGift").isEmpty() && XjbModel.getInstance().getCoinNum() == 80;
            }
        });
        list.findViewById(R.id.imgBtnReward).performClick();
        idle();
        Dialog gifts = ShadowDialog.getLatestDialog();
        final GridView grid = (GridView) gifts.findViewById(R.id.gridView);
        TextView rose = waitForText(grid, "10");
        View cell = rose;
        while (cell.getParent() != grid) {
            cell = (View) cell.getParent();
        }
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        gifts.findViewById(R.id.btnSendGift).performClick();
        waitUntil("the gift request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.requests("/v4/Gift/giveGift").isEmpty();
            }
        });
        StandInServer.Request sent = server.requests("/v4/Gift/giveGift").get(0);
        assertEquals("g1", sent.params.get("content_id"));
        assertEquals("2", sent.params.get("content_type"));
        assertEquals("1", sent.params.get("count"));
        assertEquals("2", sent.params.get("source"));
        assertEquals("p1", sent.params.get("received_id"));

        waitUntil("the result dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest instanceof RewardResultDialog && latest.isShowing();
            }
        });
        Dialog result = ShadowDialog.getLatestDialog();
        View resultView = result.findViewById(R.id.tvRewardResule).getRootView();
        waitForText(resultView, "送礼成功");
        waitForText(resultView, "你还剩70");

        result.findViewById(R.id.tvGotoRewardList).performClick();
        idle();
        Intent next = shadowOf(review).getNextStartedActivity();
        assertEquals(ForumRewardRankActivity.class.getName(), next.getComponent().getClassName());
        ForumRewardRankActivity rank = Robolectric.buildActivity(ForumRewardRankActivity.class, next).setup().get();
        waitForText(rank.findViewById(R.id.listview), "土豪小李");
        StandInServer.Request ranking = server.requests("/v4/QuCoin/getRewardListByPid").get(
                server.requests("/v4/QuCoin/getRewardListByPid").size() - 1);
        assertEquals("p1", ranking.params.get("pid"));
        assertEquals("qu_coin", ranking.params.get("sort"));
        rank.finish();
        review.finish();
        nav.finish();
    }
}
