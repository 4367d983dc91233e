package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.idle;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static com.belranix.shengsheng.forum.ForumTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import standin.StandInServer;

/**
 * Job 2.25: "my guesses" on the "my" tab shows my quiz record and the quizzes I took part in; its
 * 排行榜 button opens the rankings, led by the bonus ranking. With no quizzes, each page says so.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGuessJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File data;
    private StandInServer server;
    private ActivityController<NavigationActivity> navController;
    private ActivityController<MyGuessActivity> guessController;
    private ActivityController<ForumGuessRankActivity> rankController;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/Account/getMyQuiz",
                "{\"data\":{\"bonus\":\"1200\",\"bonus_rank\":\"15\",\"win_percent\":\"62\",\"win_percent_rank\":\"8\","
                        + "\"quiz_count\":\"9\",\"wait_draw\":\"2\",\"quizing\":\"1\",\"quized\":\"6\"}}");
        answer(data, BBS_HOST, "/v4/Post/getQuizInvolvedListByUser",
                "{\"data\":[{\"id\":\"q1\",\"title\":\"世界杯谁夺冠\",\"status\":\"1\",\"create_time\":\"1500000000\","
                        + "\"quiz_result\":\"0\",\"win_coin\":\"0\",\"guess_type\":\"1\","
                        + "\"extend_list\":[{\"id\":\"o1\",\"name\":\"巴西\",\"bet_coin\":\"100\",\"odds\":\"2.5\"},"
                        + "{\"id\":\"o2\",\"name\":\"德国\",\"bet_coin\":\"\",\"odds\":\"1.8\"}]}]}");
        answer(data, BBS_HOST, "/v4/Post/quizBonusRank",
                "{\"data\":[{\"account_id\":\"7\",\"account_name\":\"竞猜王\",\"bonus\":9000,\"win_percent\":80}]}");
        answer(data, BBS_HOST, "/v4/Post/quizWinRank",
                "{\"data\":[{\"account_id\":\"8\",\"account_name\":\"常胜将军\",\"bonus\":100,\"win_percent\":95}]}");
        server = StandInServer.start(data);
        ForumTestSupport.initImages();
        ForumTestSupport.loggedIn("t-1");
    }

    @After
    public void tearDown() {
        if (rankController != null) {
            rankController.pause().stop().destroy();
        }
        if (guessController != null) {
            guessController.pause().stop().destroy();
        }
        if (navController != null) {
            navController.pause().stop().destroy();
        }
        ForumTestSupport.guest();
        StandInServer.stop();
    }

    @Test
    public void myRecordMyQuizzesAndTheRankings() throws Exception {
        MyGuessActivity guess = open();
        assertNull(findText(guess.findViewById(R.id.viewPager), "你还没有参与竞猜"));
        View head = guess.findViewById(R.id.viewMyBetHead);
        waitForText(head, "共参与9场");
        waitForText(head, "1200");
        waitForText(head, "62%");
        waitForText(guess.findViewById(R.id.viewPager), "世界杯谁夺冠");
        waitForText(guess.findViewById(R.id.viewPager), "100 趣币");
        assertEquals("t-1", server.requests("/v4/Account/getMyQuiz").get(0).params.get("ticket_id"));
        assertEquals("1", server.requests("/v4/Post/getQuizInvolvedListByUser").get(0).params.get("page"));

        guess.findViewById(R.id.top_right_button).performClick();
        idle();
        Intent toRank = shadowOf(guess).getNextStartedActivity();
        assertEquals(ForumGuessRankActivity.class.getName(), toRank.getComponent().getClassName());
        rankController = Robolectric.buildActivity(ForumGuessRankActivity.class, toRank).setup();
        ForumGuessRankActivity rank = rankController.get();
        waitForText(rank.findViewById(R.id.viewPager), "竞猜王");
        assertEquals("t-1", server.requests("/v4/Post/quizBonusRank").get(0).params.get("ticket_id"));
    }

    @Test
    public void withNoQuizzesEachPageSaysSo() throws Exception {
        answer(data, BBS_HOST, "/v4/Account/getMyQuiz", "{\"data\":{\"quiz_count\":\"0\",\"bonus\":\"0\"}}");
        answer(data, BBS_HOST, "/v4/Post/getQuizInvolvedListByUser", "{\"data\":[]}");
        answer(data, BBS_HOST, "/v4/Post/getQuizLookerListByUser", "{\"data\":[]}");
        MyGuessActivity guess = open();
        View head = guess.findViewById(R.id.viewMyBetHead);
        waitForText(head, "共参与0场");
        View pages = guess.findViewById(R.id.viewPager);
        waitForText(pages, "你还没有参与竞猜");

        ((ViewPager) pages).setCurrentItem(1);
        idle();
        waitForText(pages, "你还没有参与围观");
        assertEquals("t-1", server.requests("/v4/Post/getQuizLookerListByUser").get(0).params.get("ticket_id"));
    }

    /** The "my" tab, then its "my guesses" entry. */
    private MyGuessActivity open() {
        navController = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup();
        NavigationActivity nav = navController.get();
        idle();
        nav.findViewById(R.id.tabMy).performClick();
        idle();
        nav.findViewById(R.id.lilayoutMyGuess).performClick();
        idle();
        Intent next = shadowOf(nav).getNextStartedActivity();
        assertEquals(MyGuessActivity.class.getName(), next.getComponent().getClassName());
        guessController = Robolectric.buildActivity(MyGuessActivity.class, next).setup();
        return guessController.get();
    }
}
