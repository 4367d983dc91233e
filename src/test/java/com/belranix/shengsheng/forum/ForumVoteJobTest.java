/*
 * Drives a poll post from start to finish. The server rule is given three answers: the hot-post
 * feed entry, the poll detail with two options, and the vote answer. The user then signs in and
 * opens the post from the forum home. Clicking the checkbox beside the first option must send a
 * vote request that carries the post, option and ticket ids. After that, the results in the vote
 * answer replace the options.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * A poll post opened from the forum home shows its options; ticking one sends the vote
 * and the poll turns into its results.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumVoteJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Test
    public void tickingAnOptionSendsTheVoteAndShowsTheResults() throws Exception {
        // The feed entry is what lets openPost reach the post by its title.
        answerHotPost(server, "p6", "周末吃什么", "0", "3");
        server.answer(BBS_HOST, "/v4/Post/getPostById",
                "{\"data\":{\"id\":\"p6\",\"title\":\"周末吃什么\",\"cid\":\"3\",\"nickname\":\"阿花\",\"template\":\"6\","
                        + "\"is_voted\":\"0\",\"extend_list\":["
                        + "{\"id\":\"v1\",\"option_name\":\"火锅\",\"vote_count\":2},"
                        + "{\"id\":\"v2\",\"option_name\":\"烧烤\",\"vote_count\":1}]}}");
        server.answer(BBS_HOST, "/v4/Post/addVote",
                "{\"data\":[{\"id\":\"v1\",\"option_name\":\"火锅\",\"vote_count\":3,\"is_voted\":\"1\"},"
                        + "{\"id\":\"v2\",\"option_name\":\"烧烤\",\"vote_count\":1,\"is_voted\":\"0\"}]}");
        loggedIn("t-1001");
        View content = openPost("周末吃什么").findViewById(android.R.id.content);
        TextView option = waitForText(content, "火锅");
        ((ViewGroup) option.getParent()).findViewById(R.id.cbVote).performClick();
        StandInServer.Request sent = server.waitForRequest("/v4/Post/addVote");
        assertEquals("p6", sent.params.get("post_uuid"));
        assertEquals("v1", sent.params.get("vote_id"));
        assertEquals("t-1001", sent.params.get("ticket_id"));

        // The vote answer gives the first option 3 votes and the second 1. That makes 4 voters,
        // and the first option's 3 of 4 shows as 75%.
        waitForText(content, "3票");
        waitForText(content, "75%");
        waitForText(content, "(4人已参与)");
    }
}
