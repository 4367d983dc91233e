package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * The rules a poll post (job 2.10) rests on: a poll the user already voted in shows only its
 * results, with nothing to tick; a vote the server refuses is unticked again and its reason shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumVoteRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private File data;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/Home/getHomeModuleInfoList",
                "{\"data\":[{\"module_type\":4,\"id\":\"m4\",\"module_name\":\"热门话题\","
                        + "\"data_list\":[{\"post_uuid\":\"p6\",\"title\":\"周末吃什么\",\"review_count\":\"0\",\"cid\":\"3\"}]}]}");
        answer(data, BBS_HOST, "/v4/Review/getReviewsWithReply", "{\"data\":{\"reviews_count\":\"0\",\"review_list\":[]}}");
        server = StandInServer.start(data);
        ForumTestSupport.initImages();
        ForumTestSupport.loggedIn("t-1001");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private View openPoll(String isVoted) throws Exception {
        answer(data, BBS_HOST, "/v4/Post/getPostById",
                "{\"data\":{\"id\":\"p6\",\"title\":\"周末吃什么\",\"cid\":\"3\",\"template\":\"6\",\"is_voted\":\"" + isVoted + "\","
                        + "\"extend_list\":[{\"id\":\"v1\",\"option_name\":\"火锅\",\"vote_count\":2,\"is_voted\":\"" + isVoted + "\"},"
                        + "{\"id\":\"v2\",\"option_name\":\"烧烤\",\"vote_count\":1}]}}");
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        TextView post = waitForText(nav.findViewById(R.id.listViewForumHome), "周末吃什么");
        ForumReviewActivity review = ForumTestSupport.clickAndOpen(nav, (View) post.getParent(), ForumReviewActivity.class);
        return review.findViewById(android.R.id.content);
    }

    @Test
    public void aPollAlreadyVotedInShowsOnlyItsResults() throws Exception {
        View content = openPoll("1");
        waitForText(content, "(3人已参与)");
        waitForText(content, "2票");
        waitForText(content, "67%");
        assertNull(content.findViewById(R.id.cbVote));
    }

    @Test
    public void aRefusedVoteIsUntickedAndItsReasonShown() throws Exception {
        File refusal = new File(data, BBS_HOST + "/v4/Post/addVote.body.json");
        refusal.getParentFile().mkdirs();
        Files.write(refusal.toPath(),
                "{\"response_status\":\"fail\",\"msg\":\"投票已结束\",\"info\":{}}".getBytes(StandardCharsets.UTF_8));
        View content = openPoll("0");
        TextView option = waitForText(content, "火锅");
        final CheckBox box = (CheckBox) ((ViewGroup) option.getParent()).findViewById(R.id.cbVote);
        box.performClick();
        assertTrue(box.isChecked());
        waitUntil("the refused vote to be unticked", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.requests("/v4/Post/addVote").isEmpty() && !box.isChecked();
            }
        });
        assertFalse(box.isChecked());
        assertEquals("投票已结束", ShadowToast.getTextOfLatestToast());
        assertNull(ForumTestSupport.findText(content, "人已参与"));
    }
}
