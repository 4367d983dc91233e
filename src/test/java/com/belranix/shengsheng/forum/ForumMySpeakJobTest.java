package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.findText;
import static com.belranix.shengsheng.forum.ForumTestSupport.idle;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Job 2.24: "my speak" on the "my" tab lists my posts; in edit mode a chosen post is deleted after
 * the user confirms; the other tab lists my reviews. Then the rules deleting rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumMySpeakJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private ActivityController<NavigationActivity> navController;
    private ActivityController<ForumMySpeakActivity> speakController;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/Post/getPostsListByUser",
                "{\"data\":[{\"id\":\"p1\",\"title\":\"我的减肥日记\",\"status\":\"1\",\"post_type\":\"1\",\"create_time\":\"2017-05-01 10:00:00\"},"
                        + "{\"id\":\"p2\",\"title\":\"周末去哪玩\",\"status\":\"0\",\"post_type\":\"1\",\"create_time\":\"2017-05-02 10:00:00\"},"
                        + "{\"id\":\"p3\",\"title\":\"好物推荐\",\"status\":\"1\",\"post_type\":\"2\",\"create_time\":\"2017-05-03 10:00:00\"}]}");
        answer(data, BBS_HOST, "/v4/Post/removePostByUser", "{\"data\":{}}");
        answer(data, BBS_HOST, "/v4/Review/getMyReviewList",
                "{\"data\":[{\"id\":\"v1\",\"type\":\"1\",\"nickname\":\"小明\",\"content\":\"我也想去\",\"rel_content\":\"周末去哪玩\","
                        + "\"post_id\":\"p9\",\"review_id\":\"r9\",\"post_cname\":\"旅行圈\",\"create_time\":\"1500000000\",\"is_read\":\"1\"}]}");
        server = StandInServer.start(data);
        ForumTestSupport.initImages();
        ForumTestSupport.loggedIn("t-1");
    }

    @After
    public void tearDown() {
        if (speakController != null) {
            speakController.pause().stop().destroy();
        }
        if (navController != null) {
            navController.pause().stop().destroy();
        }
        ForumTestSupport.guest();
        StandInServer.stop();
    }

    @Test
    public void aChosenPostIsDeletedAndMyReviewsAreListed() throws Exception {
        ForumMySpeakActivity speak = open();
        ListView posts = (ListView) speak.findViewById(R.id.mycreate_listview);
        TextView edit = (TextView) speak.findViewById(R.id.top_right_button);
        assertEquals("编辑", edit.getText().toString());

        edit.performClick();
        assertEquals("取消", edit.getText().toString());
        clickRow(posts, "周末去哪玩");
        speak.findViewById(R.id.btnDelete).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认删除？", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        confirm.findViewById(R.id.positiveButton).performClick();
        waitUntil("the delete request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.requests("/v4/Post/removePostByUser").isEmpty();
            }
        });
        StandInServer.Request sent = server.requests("/v4/Post/removePostByUser").get(0);
        assertEquals("p2", sent.params.get("fids"));
        assertEquals("t-1", sent.params.get("ticket_id"));
        final ListView list = posts;
        waitUntil("the post gone", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(list, "周末去哪玩") == null;
            }
        });
        assertNotNull(findText(posts, "我的减肥日记"));
        assertEquals("删除成功了呢~", ForumTestSupport.latestToastText());

        speak.findViewById(R.id.tabMyReview).performClick();
        idle();
        waitForText(speak.findViewById(R.id.listReviewMe), "我也想去");
        assertEquals("t-1", server.requests("/v4/Review/getMyReviewList").get(0).params.get("ticket_id"));
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void deletingNeedsAChoiceAndAConfirmAndSparesGuidePosts() throws Exception {
        ForumMySpeakActivity speak = open();
        ListView posts = (ListView) speak.findViewById(R.id.mycreate_listview);
        speak.findViewById(R.id.top_right_button).performClick();

        // nothing chosen: told so, and no dialog
        speak.findViewById(R.id.btnDelete).performClick();
        idle();
        assertEquals("请选择帖子", ForumTestSupport.latestToastText());
        assertNull(ShadowDialog.getLatestDialog());

        // a guide article can't be chosen
        clickRow(posts, "好物推荐");
        assertEquals("导购文章无法删除，请联系小编处理。", ForumTestSupport.latestToastText());

        // chosen, then the confirm dialog cancelled: nothing is sent and the post stays
        clickRow(posts, "我的减肥日记");
        speak.findViewById(R.id.btnDelete).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.negativeButton).performClick();
        idle();
        assertTrue(!confirm.isShowing());
        Thread.sleep(300);
        idle();
        assertTrue(server.requests("/v4/Post/removePostByUser").isEmpty());
        assertNotNull(findText(posts, "我的减肥日记"));
    }

    /** The "my" tab, then its "my speak" entry, with my posts shown. */
    private ForumMySpeakActivity open() throws Exception {
        navController = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup();
        NavigationActivity nav = navController.get();
        idle();
        nav.findViewById(R.id.tabMy).performClick();
        idle();
        nav.findViewById(R.id.lilayoutMySpeak).performClick();
        idle();
        Intent next = shadowOf(nav).getNextStartedActivity();
        assertEquals(ForumMySpeakActivity.class.getName(), next.getComponent().getClassName());
        speakController = Robolectric.buildActivity(ForumMySpeakActivity.class, next).setup();
        ForumMySpeakActivity speak = speakController.get();
        waitForText(speak.findViewById(R.id.mycreate_listview), "周末去哪玩");
        assertEquals("审核中", ((TextView) waitForText(speak.findViewById(R.id.mycreate_listview), "审核中")).getText().toString());
        assertEquals("t-1", server.requests("/v4/Post/getPostsListByUser").get(0).params.get("ticket_id"));
        return speak;
    }

    /** Taps the row of the list that shows this text, as a finger on it would. */
    private static void clickRow(ListView list, String text) {
        View row = findText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle();
    }
}
