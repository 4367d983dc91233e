package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.idle;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
import com.belranix.shengsheng.forum.view.ForumGiftDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * The rules a gift on a post (job 2.26) rests on: no gift to one's own post, none without a
 * verified mobile, and a gift the server refuses shows its reason and no success.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumGiftRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private File data;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/Home/getHomeModuleInfoList",
                "{\"data\":[{\"module_type\":4,\"id\":\"m4\",\"module_name\":\"热门话题\","
                        + "\"data_list\":[{\"post_uuid\":\"p1\",\"title\":\"今天吃什么\",\"review_count\":\"0\",\"cid\":\"3\"}]}]}");
        answer(data, BBS_HOST, "/v4/Gift/getGift", "{\"data\":[{\"id\":\"g1\",\"type\":2,\"tqcoin\":10,\"gift_name\":\"玫瑰\"}]}");
        answer(data, BBS_HOST, "/v4/Review/getReviewsWithReply", "{\"data\":{\"reviews_count\":\"0\",\"review_list\":[]}}");
        server = StandInServer.start(data);
        ForumTestSupport.initImages();
        ForumTestSupport.loggedIn("t-1001");
        AccountPrefs.getInstance().setBindMobile(true);
        AccountPrefs.getInstance().setCheckMobile(true);
        AppSettings.getInstance().setQucoinRewardEnable(true);
        AppSettings.getInstance().setGiveGiftEnable(true);
    }

    @After
    public void tearDown() {
        AccountPrefs.getInstance().setBindMobile(false);
        AccountPrefs.getInstance().setCheckMobile(false);
        AppSettings.getInstance().setQucoinRewardEnable(false);
        AppSettings.getInstance().setGiveGiftEnable(false);
        StandInServer.stop();
    }

    /** Opens the post by this poster from the forum home and taps its reward button. */
    private void tapReward(String posterId) throws Exception {
        answer(data, BBS_HOST, "/v4/Post/getPostById",
                "{\"data\":{\"id\":\"p1\",\"title\":\"今天吃什么\",\"cid\":\"3\",\"account_id\":\"" + posterId + "\","
                        + "\"template\":\"3\",\"content\":[{\"type\":2,\"description\":\"火锅还是烧烤\"}]}}");
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        TextView post = waitForText(nav.findViewById(R.id.listViewForumHome), "今天吃什么");
        ForumReviewActivity review = ForumTestSupport.clickAndOpen(nav, (View) post.getParent(), ForumReviewActivity.class);
        final ListView list = (ListView) review.findViewById(R.id.lsitview_forum_review);
        final int[] row = {0};
        waitUntil("the reward row and the gift list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The rows are walked through until the reward row is laid out.
                if (list.getCount() > 0) {
                    list.setSelection(row[0]++ % list.getCount());
                }
                return list.findViewById(R.id.imgBtnReward) != null && !server.requests("/v4/Gift/getGift").isEmpty();
            }
        });
        list.findViewById(R.id.imgBtnReward).performClick();
        idle();
    }

    private static void assertAsked(String text) {
        Dialog ask = ShadowDialog.getLatestDialog();
        assertFalse(ask instanceof ForumGiftDialog);
        assertNotNull("asked: " + text, ForumTestSupport.findText(ask.getWindow().getDecorView(), text));
    }

    @Test
    public void noGiftToOnesOwnPost() throws Exception {
        tapReward("1001");
        assertAsked("你怎么能给自己的帖子打赏呢？");
    }

    @Test
    public void noGiftWithoutAVerifiedMobile() throws Exception {
        AccountPrefs.getInstance().setCheckMobile(false);
        tapReward("2002");
        assertAsked("打赏前请先验证手机号哦");
    }

    @Test
    public void aRefusedGiftShowsItsReason() throws Exception {
        File refusal = new File(data, BBS_HOST + "/v4/Gift/giveGift.body.json");
        refusal.getParentFile().mkdirs();
        Files.write(refusal.toPath(),
                "{\"response_status\":\"fail\",\"msg\":\"趣币不足\",\"info\":{}}".getBytes(StandardCharsets.UTF_8));
        tapReward("2002");
        final Dialog gifts = ShadowDialog.getLatestDialog();
        assertTrue(gifts instanceof ForumGiftDialog);
        GridView grid = (GridView) gifts.findViewById(R.id.gridView);
        View cell = waitForText(grid, "10");
        while (cell.getParent() != grid) {
            cell = (View) cell.getParent();
        }
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        gifts.findViewById(R.id.btnSendGift).performClick();
        waitUntil("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "趣币不足".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(1, server.requests("/v4/Gift/giveGift").size());
        assertTrue(gifts.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() == gifts);
    }
}
