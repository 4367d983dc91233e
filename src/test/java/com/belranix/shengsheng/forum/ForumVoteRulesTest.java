/*
 * Checks the two rules a poll post keeps. Setup answers the home feed and an empty review list,
 * and signs in. openPoll then answers the post detail, writing the chosen voted flag into both the
 * post and its first option, and opens the post. Each test therefore fixes that flag before the
 * screen loads. One test opens a poll that was already voted in. The other has the vote request
 * refused and watches the checkbox fall back.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belranix.shengsheng.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules a poll post rests on: a poll the user already voted in shows only its
 * results, with nothing to tick; a vote the server refuses is unticked again and its reason shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumVoteRulesTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        answerHotPost(server, "p6", "周末吃什么", "0", "3");
        // The post page also asks for its reviews, so that request is answered with an empty list.
        server.answer(BBS_HOST, "/v4/Review/getReviewsWithReply", "{\"data\":{\"reviews_count\":\"0\",\"review_list\":[]}}");
        loggedIn("t-1001");
    }

    /**
     * isVoted goes into the JSON as a string: "1" for already voted, "0" for not. It has to be
     * answered before openPost, because the detail is fetched while the page opens.
     */
    private View openPoll(String isVoted) throws Exception {
        server.answer(BBS_HOST, "/v4/Post/getPostById",
                "{\"data\":{\"id\":\"p6\",\"title\":\"周末吃什么\",\"cid\":\"3\",\"template\":\"6\",\"is_voted\":\"" + isVoted + "\","
                        + "\"extend_list\":[{\"id\":\"v1\",\"option_name\":\"火锅\",\"vote_count\":2,\"is_voted\":\"" + isVoted + "\"},"
                        + "{\"id\":\"v2\",\"option_name\":\"烧烤\",\"vote_count\":1}]}}");
        return openPost("周末吃什么").findViewById(android.R.id.content);
    }

    @Test
    public void aPollAlreadyVotedInShowsOnlyItsResults() throws Exception {
        View content = openPoll("1");
        // The options hold 2 and 1 votes, so 3 took part. The first option's 2 of 3 is shown
        // rounded to 67%.
        waitForText(content, "(3人已参与)");
        waitForText(content, "2票");
        waitForText(content, "67%");
        // With no checkbox anywhere, a voted poll offers nothing to tick.
        assertNull(content.findViewById(R.id.cbVote));
    }

    @Test
    public void aRefusedVoteIsUntickedAndItsReasonShown() throws Exception {
        // answerBody gives the vote request a whole body with a fail status and a message in place
        // of a data payload.
        server.answerBody(BBS_HOST, "/v4/Post/addVote", "{\"response_status\":\"fail\",\"msg\":\"投票已结束\",\"info\":{}}");
        View content = openPoll("0");
        TextView option = waitForText(content, "火锅");
        CheckBox box = (CheckBox) ((ViewGroup) option.getParent()).findViewById(R.id.cbVote);
        box.performClick();
        // The box shows ticked at once, before any reply, so a later untick can only come from the
        // refused answer.
        assertTrue(box.isChecked());
        // Waiting for both a sent request and an unticked box stops the check from passing on the
        // state before the click.
        waitUntil("the refused vote to be unticked", () -> !server.requests("/v4/Post/addVote").isEmpty() && !box.isChecked());
        assertFalse(box.isChecked());
        // The toast shows the server's msg text as it is.
        assertEquals("投票已结束", ShadowToast.getTextOfLatestToast());
        // No participant count appears, so the refused vote never turned the poll into its
        // results.
        assertNull(findTextContaining(content, "人已参与"));
    }
}
