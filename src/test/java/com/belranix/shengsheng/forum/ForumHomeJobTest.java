package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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

import standin.StandInServer;

/**
 * Job 2.1: the forum tab, the app's first screen, shows the home modules the server sends, and a
 * hot post opens its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumHomeJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/Home/getHomeModuleInfoList",
                "{\"data\":[{\"module_type\":4,\"id\":\"m4\",\"module_name\":\"热门话题\",\"change\":\"0\","
                        + "\"data_list\":[{\"post_uuid\":\"p1\",\"title\":\"今天吃什么\",\"review_count\":\"5\",\"cid\":\"3\"},"
                        + "{\"post_uuid\":\"p2\",\"title\":\"周末去哪\",\"review_count\":\"2\",\"cid\":\"3\"}]}]}");
        server = StandInServer.start(data);
        ForumTestSupport.initImages();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void forumTabShowsServerModulesAndOpensAHotPost() throws Exception {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        View list = nav.findViewById(R.id.listViewForumHome);
        assertNotNull("the forum tab is not the first screen", list);

        waitForText(list, "热门话题");
        TextView post = waitForText(list, "今天吃什么");
        assertNotNull(waitForText(list, "新增5条讨论"));

        ForumReviewActivity review = ForumTestSupport.clickAndOpen(nav, (View) post.getParent(), ForumReviewActivity.class);
        assertEquals("p1", review.getIntent().getStringExtra("forum_review_pid"));
    }
}
