package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.idle;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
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
 * Job 2.29: an article in the discovery feed opens with its title, author and body modules.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/Find/getTabList",
                "{\"data\":[{\"id\":\"t1\",\"tab_name\":\"精选\",\"show_banner\":\"0\",\"type\":\"1\"}]}");
        answer(data, BBS_HOST, "/v4/Find/getFindListByTab",
                "{\"data\":[{\"id\":\"a1\",\"template\":1,\"type\":4,\"title\":\"春季穿搭指南\",\"type_tab\":\"精选\"}]}");
        answer(data, BBS_HOST, "/v4/Find/getArticleInfoById",
                "{\"data\":{\"id\":\"a1\",\"title\":\"春季穿搭指南\",\"nickname\":\"编辑部\",\"review_count\":4,"
                        + "\"content\":[{\"type\":2,\"description\":\"浅色风衣配白色球鞋\"}]}}");
        server = StandInServer.start(data);
        ForumTestSupport.initImages();
        AppSettings.getInstance().setShowDiscovery(true);
    }

    @After
    public void tearDown() {
        AppSettings.getInstance().setShowDiscovery(false);
        StandInServer.stop();
    }

    @Test
    public void feedArticleOpensWithItsBody() throws Exception {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        nav.findViewById(R.id.tabFind).performClick();
        idle();
        View item = waitForText(nav.findViewById(android.R.id.content), "春季穿搭指南");
        ListView feed = (ListView) nav.findViewById(R.id.listview);
        View row = item;
        while (row.getParent() != feed) {
            row = (View) row.getParent();
        }
        feed.performItemClick(row, feed.getPositionForView(row), 0);
        idle();
        Intent next = shadowOf(nav).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, next).setup().get();

        View content = article.findViewById(android.R.id.content);
        waitForText(content, "浅色风衣配白色球鞋");
        waitForText(content, "编辑部");
        assertEquals("a1", server.requests("/v4/Find/getArticleInfoById").get(0).params.get("id"));
    }
}
