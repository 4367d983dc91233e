/*
 * Covers the "my guesses" screen reached from the "my" tab. Setup answers the quiz record, an
 * involved list with one quiz, and both rankings, then signs in. The first test reads the header
 * record and the first page, checks the ticket and page the requests carried, and then follows the
 * rankings button. The second test answers the record and the lists again with empty data before
 * opening. It then switches to the second page so that page loads its own list.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.belranix.shengsheng.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * "my guesses" on the "my" tab shows my quiz record and the quizzes I took part in; its
 * 排行榜 button opens the rankings, led by the bonus ranking. With no quizzes, each page says so.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGuessJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        server.answer(BBS_HOST, "/v4/Account/getMyQuiz",
                "{\"data\":{\"bonus\":\"1200\",\"bonus_rank\":\"15\",\"win_percent\":\"62\",\"win_percent_rank\":\"8\","
                        + "\"quiz_count\":\"9\",\"wait_draw\":\"2\",\"quizing\":\"1\",\"quized\":\"6\"}}");
        server.answer(BBS_HOST, "/v4/Post/getQuizInvolvedListByUser",
                "{\"data\":[{\"id\":\"q1\",\"title\":\"世界杯谁夺冠\",\"status\":\"1\",\"create_time\":\"1500000000\","
                        + "\"quiz_result\":\"0\",\"win_coin\":\"0\",\"guess_type\":\"1\","
                        + "\"extend_list\":[{\"id\":\"o1\",\"name\":\"巴西\",\"bet_coin\":\"100\",\"odds\":\"2.5\"},"
                        + "{\"id\":\"o2\",\"name\":\"德国\",\"bet_coin\":\"\",\"odds\":\"1.8\"}]}]}");
        server.answer(BBS_HOST, "/v4/Post/quizBonusRank",
                "{\"data\":[{\"account_id\":\"7\",\"account_name\":\"竞猜王\",\"bonus\":9000,\"win_percent\":80}]}");
        server.answer(BBS_HOST, "/v4/Post/quizWinRank",
                "{\"data\":[{\"account_id\":\"8\",\"account_name\":\"常胜将军\",\"bonus\":100,\"win_percent\":95}]}");
        loggedIn("t-1");
    }

    @Test
    public void myRecordMyQuizzesAndTheRankings() throws Exception {
        MyGuessActivity guess = open();
        // This is checked right after opening, before any wait, so the empty message must be
        // absent even while the involved list may still be loading.
        assertNull(findTextContaining(guess.findViewById(R.id.viewPager), "你还没有参与竞猜"));
        View head = guess.findViewById(R.id.viewMyBetHead);
        // quiz_count "9" gives the 共参与9场 count. bonus "1200" and win_percent "62" appear as sent,
        // the latter with a percent sign.
        waitForText(head, "共参与9场");
        waitForText(head, "1200");
        waitForText(head, "62%");
        waitForText(guess.findViewById(R.id.viewPager), "世界杯谁夺冠");
        // The first option's bet_coin "100" is shown with the coin unit. The second option's empty
        // bet_coin is not checked.
        waitForText(guess.findViewById(R.id.viewPager), "100 趣币");
        // Requests are recorded per path; the first recorded one is read for its parameters.
        assertEquals("t-1", server.requests("/v4/Account/getMyQuiz").get(0).params.get("ticket_id"));
        // The involved list is requested starting from page 1.
        assertEquals("1", server.requests("/v4/Post/getQuizInvolvedListByUser").get(0).params.get("page"));

        ForumGuessRankActivity rank = clickAndOpen(guess.findViewById(R.id.top_right_button), ForumGuessRankActivity.class);
        // Only the bonus ranking's entry is awaited, since that ranking leads the rankings pager.
        waitForText(rank.findViewById(R.id.viewPager), "竞猜王");
        assertEquals("t-1", server.requests("/v4/Post/quizBonusRank").get(0).params.get("ticket_id"));
    }

    @Test
    public void withNoQuizzesEachPageSaysSo() throws Exception {
        // The same paths are answered again before opening, giving this test a record of zero
        // quizzes.
        server.answer(BBS_HOST, "/v4/Account/getMyQuiz", "{\"data\":{\"quiz_count\":\"0\",\"bonus\":\"0\"}}");
        server.answer(BBS_HOST, "/v4/Post/getQuizInvolvedListByUser", "{\"data\":[]}");
        // The looker list is answered only here. It belongs to the second page, which loads once
        // it is switched to.
        server.answer(BBS_HOST, "/v4/Post/getQuizLookerListByUser", "{\"data\":[]}");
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
        return clickAndOpen(openMyTab().findViewById(R.id.lilayoutMyGuess), MyGuessActivity.class);
    }
}
