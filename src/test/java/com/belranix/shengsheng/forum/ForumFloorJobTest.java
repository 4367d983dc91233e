package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.idle;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.utils.AppPreferences;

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
 * Job 2.8: a review on a post opens its reply floor, where a signed-in user's reply to the review
 * is sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumFloorJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/Home/getHomeModuleInfoList",
                "{\"data\":[{\"module_type\":4,\"id\":\"m4\",\"module_name\":\"热门话题\","
                        + "\"data_list\":[{\"post_uuid\":\"p1\",\"title\":\"今天吃什么\",\"review_count\":\"1\",\"cid\":\"3\"}]}]}");
        answer(data, BBS_HOST, "/v4/Post/getPostById",
                "{\"data\":{\"id\":\"p1\",\"title\":\"今天吃什么\",\"cid\":\"3\",\"nickname\":\"阿花\",\"template\":\"3\","
                        + "\"content\":[{\"type\":2,\"description\":\"火锅还是烧烤\"}]}}");
        answer(data, BBS_HOST, "/v4/Review/getReviewsWithReply",
                "{\"data\":{\"reviews_count\":\"1\",\"review_remain_count\":\"0\","
                        + "\"review_list\":[{\"id\":\"r1\",\"nickname\":\"小红\",\"content\":\"当然是火锅\",\"floors\":\"2\",\"account_id\":\"2002\"}]}}");
        answer(data, BBS_HOST, "/v4/Reply/addReply", "{\"data\":{\"id\":\"rp1\"}}");
        server = StandInServer.start(data);
        ForumTestSupport.initImages();
        ForumTestSupport.loggedIn("t-1001");
        AppPreferences.setNewUserForumGuide(true);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void replyOnAReviewFloorIsSent() throws Exception {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        TextView post = waitForText(nav.findViewById(R.id.listViewForumHome), "今天吃什么");
        ForumReviewActivity review = ForumTestSupport.clickAndOpen(nav, (View) post.getParent(), ForumReviewActivity.class);

        final ListView list = (ListView) review.findViewById(R.id.lsitview_forum_review);
        waitUntil("the post's reviews", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The reviews come below the post body, so the list is scrolled to its end.
                list.setSelection(list.getCount() - 1);
                return ForumTestSupport.findText(list, "当然是火锅") != null;
            }
        });
        View reviewText = ForumTestSupport.findText(list, "当然是火锅");
        View row = reviewText;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle();
        Intent next = shadowOf(review).getNextStartedActivity();
        assertEquals(ForumFloorActivity.class.getName(), next.getComponent().getClassName());
        ForumFloorActivity floor = Robolectric.buildActivity(ForumFloorActivity.class, next).setup().get();

        ((EditText) floor.findViewById(R.id.etSendMsg)).setText("同意");
        idle();
        floor.findViewById(R.id.btnSendMsg).performClick();
        waitUntil("the reply request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.requests("/v4/Reply/addReply").isEmpty();
            }
        });
        StandInServer.Request sent = server.requests("/v4/Reply/addReply").get(0);
        assertEquals("同意", sent.params.get("content"));
        assertEquals("p1", sent.params.get("post_id"));
        assertEquals("r1", sent.params.get("review_id"));
    }
}
