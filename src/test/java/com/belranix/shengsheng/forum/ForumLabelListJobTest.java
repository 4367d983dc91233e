package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.NavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

import standin.StandInServer;

/**
 * Job 2.18: a tag on the forum home opens the posts under that tag, with the tag's banner and,
 * under the last post, other tags to go on to; a post opens its detail. Then the rule for posts
 * kept to one sex.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumLabelListJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private ActivityController<NavigationActivity> navController;
    private ActivityController<ForumLabelListActivity> labelController;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/Home/getHomeModuleInfoList",
                "{\"data\":[{\"module_type\":9,\"id\":\"m9\",\"module_name\":\"热门标签\","
                        + "\"data_list\":[{\"id\":\"g5\",\"tag_name\":\"减肥\"}]}]}");
        answer(data, BBS_HOST, "/v4/tag/getTagAdList",
                "{\"data\":[{\"id\":\"b1\",\"title\":\"夏日瘦身\",\"img_url\":\"b1.jpg\",\"relaction\":\"m=forum&a=home\"}]}");
        answer(data, BBS_HOST, "/v4/tag/getPostByTag",
                "{\"data\":[{\"id\":\"p3\",\"title\":\"一个月瘦十斤\",\"cid\":\"3\",\"category_name\":\"美食圈\","
                        + "\"nickname\":\"小红\",\"review_num\":\"6\",\"examine_time\":\"1500000000\"},"
                        + "{\"id\":\"p4\",\"title\":\"姐妹们的瘦身秘密\",\"cid\":\"5\",\"category_name\":\"闺蜜圈\","
                        + "\"nickname\":\"小兰\",\"gender_type\":\"2\",\"examine_time\":\"1500000000\"}]}");
        answer(data, BBS_HOST, "/v4/tag/getTagList", "{\"data\":[{\"id\":\"g6\",\"tag_name\":\"健身\"}]}");
        server = StandInServer.start(data);
        ForumTestSupport.initImages();
        ForumTestSupport.loggedIn("t-1");
    }

    @After
    public void tearDown() {
        if (labelController != null) {
            labelController.pause().stop().destroy();
        }
        if (navController != null) {
            navController.pause().stop().destroy();
        }
        ForumTestSupport.guest();
        StandInServer.stop();
    }

    @Test
    public void aHomeTagListsItsPostsAndOtherTags() throws Exception {
        navController = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup();
        NavigationActivity nav = navController.get();
        TextView tag = waitForText(nav.findViewById(R.id.listViewForumHome), "减肥");

        tag.performClick();
        ForumTestSupport.idle();
        Intent next = shadowOf(nav).getNextStartedActivity();
        assertEquals(ForumLabelListActivity.class.getName(), next.getComponent().getClassName());
        labelController = Robolectric.buildActivity(ForumLabelListActivity.class, next).setup();
        ForumLabelListActivity label = labelController.get();
        View root = label.getWindow().getDecorView();

        waitForText(root, "一个月瘦十斤");
        // other tags to go on to, in the footer under the last post
        waitForText(label.tagFlowLayout, "健身");
        assertEquals("减肥", ((TextView) label.findViewById(R.id.module_title_text_view)).getText().toString());
        Map<String, String> sent = server.requests("/v4/tag/getPostByTag").get(0).params;
        assertEquals("g5", sent.get("tag_id"));
        assertEquals("1", sent.get("page"));
        assertEquals("g5", server.requests("/v4/tag/getTagAdList").get(0).params.get("tag_id"));
        assertEquals("1/1", ((TextView) label.findViewById(R.id.tvIndicator)).getText().toString());

        row(label, "一个月瘦十斤").performClick();
        ForumTestSupport.idle();
        Intent detail = shadowOf(label).getNextStartedActivity();
        assertEquals(ForumReviewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p3", detail.getStringExtra("forum_review_pid"));
    }

    @Test
    public void aPostKeptToWomenIsClosedToMenAndGuests() throws Exception {
        // as a tag on the forum home opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumLabelListActivity.class);
        intent.putExtra("itent_title_name_forumlabellistactivity", "减肥");
        intent.putExtra("itent_tag_id_forumlabellistactivity", "g5");
        labelController = Robolectric.buildActivity(ForumLabelListActivity.class, intent).setup();
        ForumLabelListActivity label = labelController.get();

        // 小明 is a man
        row(label, "姐妹们的瘦身秘密").performClick();
        ForumTestSupport.idle();
        assertNull(shadowOf(label).getNextStartedActivity());
        Dialog told = ShadowDialog.getLatestDialog();
        assertEquals("不要偷看嘛，妹子们的私密讨论yo", ((TextView) told.findViewById(R.id.title)).getText().toString());
        told.dismiss();

        AccountPrefs.getInstance().setAccountType(0);
        row(label, "姐妹们的瘦身秘密").performClick();
        ForumTestSupport.idle();
        assertNull(shadowOf(label).getNextStartedActivity());
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals("请先登录 再来看这个神奇曼妙的帖子吧",
                ((TextView) login.findViewById(R.id.message)).getText().toString());
        assertEquals("快速登录", ((TextView) login.findViewById(R.id.positiveButton)).getText().toString());
    }

    /** The tappable body of the post row showing this text. */
    private static View row(ForumLabelListActivity label, String text) throws Exception {
        View row = waitForText(label.findViewById(R.id.listviewPost), text);
        while (row.getId() != R.id.relMainItem) {
            row = (View) row.getParent();
        }
        return row;
    }
}
