package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.idle;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.app.PermissionSettings;
import com.belranix.shengsheng.forum.view.BetDialog;
import com.belranix.shengsheng.forum.view.BetResultDialog;
import com.belranix.shengsheng.pub.model.XjbModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * The rules a bet on a guess post (job 2.11) rests on: amounts above the coin balance, above the
 * per-person limit or not above zero are refused before anything is sent; with no coins the
 * "not enough coins" result shows instead of the bet dialog; without a bound mobile no bet starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumGuessRulesTest {
    static final String I_HOST = "i.cn.appservice.example";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private File data;
    private ActivityController<ForumReviewActivity> review;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/Home/getHomeModuleInfoList",
                "{\"data\":[{\"module_type\":4,\"id\":\"m4\",\"module_name\":\"热门话题\","
                        + "\"data_list\":[{\"post_uuid\":\"p7\",\"title\":\"今晚谁赢\",\"review_count\":\"0\",\"cid\":\"9\"}]}]}");
        // Each user may bet 50 coins in all on this guess.
        answer(data, BBS_HOST, "/v4/Post/getPostById",
                "{\"data\":{\"id\":\"p7\",\"title\":\"今晚谁赢\",\"cid\":\"9\",\"template\":\"7\",\"quiz_status\":\"1\","
                        + "\"end_time\":4102444800,\"max_qucion\":50,\"total_user\":4,\"total_coin\":\"200\",\"guess_type\":\"1\","
                        + "\"extend_list\":[{\"id\":\"q1\",\"name\":\"主队赢\",\"quiz_count\":3},{\"id\":\"q2\",\"name\":\"客队赢\",\"quiz_count\":1}]}}");
        answer(data, BBS_HOST, "/v4/Review/getReviewsWithReply", "{\"data\":{\"reviews_count\":\"0\",\"review_list\":[]}}");
        server = StandInServer.start(data);
        ForumTestSupport.initImages();
        ForumTestSupport.loggedIn("t-1001");
        AccountPrefs.getInstance().setBindMobile(true);
        AccountPrefs.getInstance().setCheckMobile(true);
        PermissionSettings.getInstance().setBetPermission(true);
    }

    @After
    public void tearDown() {
        if (review != null) {
            review.destroy();
        }
        AccountPrefs.getInstance().setBindMobile(false);
        AccountPrefs.getInstance().setCheckMobile(false);
        PermissionSettings.getInstance().setBetPermission(false);
        XjbModel.getInstance().setCoinNum(0);
        StandInServer.stop();
    }

    /** Opens the guess post from the forum home, waits for the coin balance, and taps option A. */
    private void tapOptionA(final int coins) throws Exception {
        answer(data, I_HOST, "/v5/Info/getCoinNum", "{\"data\":{\"coin_num\":" + coins + "}}");
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        TextView post = waitForText(nav.findViewById(R.id.listViewForumHome), "今晚谁赢");
        ((View) post.getParent()).performClick();
        idle();
        review = Robolectric.buildActivity(ForumReviewActivity.class, shadowOf(nav).getNextStartedActivity()).setup();
        waitForText(review.get().findViewById(android.R.id.content), "3人选择");
        waitUntil("the coin balance", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.requests("/v5/Info/getCoinNum").isEmpty() && XjbModel.getInstance().getCoinNum() == coins;
            }
        });
        review.get().findViewById(R.id.btnGuessOne).performClick();
        idle();
    }

    private static void bet(Dialog dialog, String coins) {
        ((EditText) dialog.findViewById(R.id.editReward)).setText(coins);
        dialog.findViewById(R.id.btnReward).performClick();
        idle();
    }

    @Test
    public void betsOutsideTheBalanceAndTheLimitAreRefused() throws Exception {
        tapOptionA(80);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BetDialog);

        bet(dialog, "90");
        assertEquals("湿主，你的趣币不够哟~", ShadowToast.getTextOfLatestToast());
        bet(dialog, "60");
        assertEquals("数额已经超过规定趣币数哟~", ShadowToast.getTextOfLatestToast());
        bet(dialog, "0");
        assertEquals("请输入正确的趣币数哦~", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        idle();
        assertTrue(server.requests("/v4/Post/addBet").isEmpty());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void noCoinsOrNoBoundMobileStartNoBet() throws Exception {
        tapOptionA(0);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof BetResultDialog);
        assertNotNull(ForumTestSupport.findText(result.getWindow().getDecorView(), "施主你目前趣币不足啊"));
        result.dismiss();

        AccountPrefs.getInstance().setBindMobile(false);
        review.get().findViewById(R.id.btnGuessOne).performClick();
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ForumTestSupport.findText(ask.getWindow().getDecorView(), "未绑定手机号的湿主暂时还不能竞猜哟"));
        assertTrue(server.requests("/v4/Post/addBet").isEmpty());
    }
}
