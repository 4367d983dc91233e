package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.idle;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
 * Job 2.7: a post reached from the forum home shows its body modules, and a signed-in user's reply
 * is sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumPostDetailJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/Home/getHomeModuleInfoList",
                "{\"data\":[{\"module_type\":4,\"id\":\"m4\",\"module_name\":\"热门话题\","
                        + "\"data_list\":[{\"post_uuid\":\"p1\",\"title\":\"今天吃什么\",\"review_count\":\"5\",\"cid\":\"3\"}]}]}");
        answer(data, BBS_HOST, "/v4/Post/getPostById",
                "{\"data\":{\"id\":\"p1\",\"title\":\"今天吃什么\",\"cid\":\"3\",\"nickname\":\"阿花\",\"template\":\"3\","
                        + "\"content\":[{\"type\":2,\"description\":\"火锅还是烧烤，大家投个票\"}]}}");
        answer(data, BBS_HOST, "/v4/Review/addForumReview", "{\"data\":{\"id\":\"r9\",\"nickname\":\"小明\"}}");
        server = StandInServer.start(data);
        ForumTestSupport.initImages();
        ForumTestSupport.loggedIn("t-1001");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void postShowsItsBodyAndSendsAReply() throws Exception {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        TextView post = waitForText(nav.findViewById(R.id.listViewForumHome), "今天吃什么");
        ForumReviewActivity review = ForumTestSupport.clickAndOpen(nav, (View) post.getParent(), ForumReviewActivity.class);

        View content = review.findViewById(android.R.id.content);
        waitForText(content, "火锅还是烧烤，大家投个票");

        ((EditText) review.findViewById(R.id.etSendMsg)).setText("我选火锅");
        idle();
        review.findViewById(R.id.btnSendMsg).performClick();
        waitUntil("the reply request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.requests("/v4/Review/addForumReview").isEmpty();
            }
        });
        StandInServer.Request sent = server.requests("/v4/Review/addForumReview").get(0);
        assertEquals("我选火锅", sent.params.get("content"));
        assertEquals("p1", sent.params.get("post_id"));
        assertEquals("t-1001", sent.params.get("ticket_id"));
    }
}
