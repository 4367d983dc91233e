package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.idle;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import java.io.File;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Job 2.10: a poll post opened from the forum home shows its options; ticking one sends the vote
 * and the poll turns into its results.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumVoteJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/Home/getHomeModuleInfoList",
                "{\"data\":[{\"module_type\":4,\"id\":\"m4\",\"module_name\":\"热门话题\","
                        + "\"data_list\":[{\"post_uuid\":\"p6\",\"title\":\"周末吃什么\",\"review_count\":\"0\",\"cid\":\"3\"}]}]}");
        answer(data, BBS_HOST, "/v4/Post/getPostById",
                "{\"data\":{\"id\":\"p6\",\"title\":\"周末吃什么\",\"cid\":\"3\",\"nickname\":\"阿花\",\"template\":\"6\","
                        + "\"is_voted\":\"0\",\"extend_list\":["
                        + "{\"id\":\"v1\",\"option_name\":\"火锅\",\"vote_count\":2},"
                        + "{\"id\":\"v2\",\"option_name\":\"烧烤\",\"vote_count\":1}]}}");
        answer(data, BBS_HOST, "/v4/Post/addVote",
                "{\"data\":[{\"id\":\"v1\",\"option_name\":\"火锅\",\"vote_count\":3,\"is_voted\":\"1\"},"
                        + "{\"id\":\"v2\",\"option_name\":\"烧烤\",\"vote_count\":1,\"is_voted\":\"0\"}]}");
        server = StandInServer.start(data);
        ForumTestSupport.initImages();
        ForumTestSupport.loggedIn("t-1001");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void tickingAnOptionSendsTheVoteAndShowsTheResults() throws Exception {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        TextView post = waitForText(nav.findViewById(R.id.listViewForumHome), "周末吃什么");
        ForumReviewActivity review = ForumTestSupport.clickAndOpen(nav, (View) post.getParent(), ForumReviewActivity.class);

        View content = review.findViewById(android.R.id.content);
        TextView option = waitForText(content, "火锅");
        ((ViewGroup) option.getParent()).findViewById(R.id.cbVote).performClick();
        waitUntil("the vote request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.requests("/v4/Post/addVote").isEmpty();
            }
        });
        StandInServer.Request sent = server.requests("/v4/Post/addVote").get(0);
        assertEquals("p6", sent.params.get("post_uuid"));
        assertEquals("v1", sent.params.get("vote_id"));
        assertEquals("t-1001", sent.params.get("ticket_id"));

        waitForText(content, "3票");
        waitForText(content, "75%");
        waitForText(content, "(4人已参与)");
        review.finish();
        nav.finish();
    }
}
