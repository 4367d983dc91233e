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
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.app.PermissionSettings;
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
 * Job 2.11: a guess post opened from the forum home shows its two options and the bettors' rank;
 * a user with a verified mobile and coins bets on an option, the bet is sent and the options show
 * the new count.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumGuessJobTest {
    static final String I_HOST = "i.cn.appservice.example";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private ActivityController<ForumReviewActivity> review;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/Home/getHomeModuleInfoList",
                "{\"data\":[{\"module_type\":4,\"id\":\"m4\",\"module_name\":\"热门话题\","
                        + "\"data_list\":[{\"post_uuid\":\"p7\",\"title\":\"今晚谁赢\",\"review_count\":\"0\",\"cid\":\"9\"}]}]}");
        answer(data, BBS_HOST, "/v4/Post/getPostById",
                "{\"data\":{\"id\":\"p7\",\"title\":\"今晚谁赢\",\"cid\":\"9\",\"template\":\"7\",\"quiz_status\":\"1\","
                        + "\"end_time\":4102444800,\"max_qucion\":100,\"total_user\":4,\"total_coin\":\"200\",\"guess_type\":\"1\","
                        + "\"extend_list\":[{\"id\":\"q1\",\"name\":\"主队赢\",\"quiz_count\":3},{\"id\":\"q2\",\"name\":\"客队赢\",\"quiz_count\":1}]}}");
        answer(data, BBS_HOST, "/v4/Post/getQuizPostRank",
                "{\"data\":{\"bet\":[{\"account_id\":\"2002\",\"account_name\":\"赌神小红\",\"bet_tqcoin\":50,\"quiz_mark\":\"A\"}],\"bonus\":[]}}");
        answer(data, I_HOST, "/v5/Info/getCoinNum", "{\"data\":{\"coin_num\":80}}");
        answer(data, BBS_HOST, "/v4/Post/addBet",
                "{\"data\":{\"quiz_status\":\"1\",\"total_user\":5,\"total_coin\":\"230\",\"qu_coin\":50,\"max_qucion\":100,"
                        + "\"extend_list\":[{\"id\":\"q1\",\"name\":\"主队赢\",\"quiz_count\":4,\"is_quized\":\"1\",\"bet_coin\":30},"
                        + "{\"id\":\"q2\",\"name\":\"客队赢\",\"quiz_count\":1}]}}");
        server = StandInServer.start(data);
        ForumTestSupport.initImages();
        ForumTestSupport.loggedIn("t-1001");
        AccountPrefs.getInstance().setBindMobile(true);
        AccountPrefs.getInstance().setCheckMobile(true);
        // The account's level allows betting (kept from an earlier privileges answer).
        PermissionSettings.getInstance().setBetPermission(true);
    }

    @After
    public void tearDown() {
        if (review != null) {
            review.destroy();
        }
        AccountPrefs.getInstance().setBindMobile(false);
        AccountPrefs.getInstance().setCheckMobile(false);
        XjbModel.getInstance().setCoinNum(0);
        PermissionSettings.getInstance().setBetPermission(false);
        StandInServer.stop();
    }

    @Test
    public void betOnAnOptionIsSentAndCounted() throws Exception {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        TextView post = waitForText(nav.findViewById(R.id.listViewForumHome), "今晚谁赢");
        ((View) post.getParent()).performClick();
        idle();
        Intent next = shadowOf(nav).getNextStartedActivity();
        review = Robolectric.buildActivity(ForumReviewActivity.class, next).setup();
        ForumReviewActivity screen = review.get();

        final View content = screen.findViewById(android.R.id.content);
        waitForText(content, "赌神小红");
        waitForText(content, "3人选择");
        waitUntil("the coin balance", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return XjbModel.getInstance().getCoinNum() == 80;
            }
        });

        screen.findViewById(R.id.btnGuessOne).performClick();
        idle();
        Dialog bet = ShadowDialog.getLatestDialog();
        ((EditText) bet.findViewById(R.id.editReward)).setText("30");
        bet.findViewById(R.id.btnReward).performClick();
        waitUntil("the bet request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.requests("/v4/Post/addBet").isEmpty();
            }
        });
        StandInServer.Request sent = server.requests("/v4/Post/addBet").get(0);
        assertEquals("p7", sent.params.get("post_uuid"));
        assertEquals("q1", sent.params.get("quiz_id"));
        assertEquals("30", sent.params.get("tq_coin"));

        waitForText(content, "4人选择");
        waitForText(content, "主队赢(继续追加)");
        assertEquals("参与成功\n开奖后我们会通知你结果哟~", ShadowToast.getTextOfLatestToast());
    }
}
