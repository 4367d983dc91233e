package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.idle;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.StandInServer;

/**
 * Job 6.6: a post's videos. A file the app's player knows (.mp4) opens the in-app player with it;
 * any other link opens the web player on it. On mobile data the user confirms first.
 */
@RunWith(RobolectricTestRunner.class)
public class PostVideoJobTest {
    private static final String MP4 = "http://images.example/v/spring.mp4";
    private static final String PAGE = "http://images.example/play?id=88";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/Find/getTabList",
                "{\"data\":[{\"id\":\"t1\",\"tab_name\":\"精选\",\"show_banner\":\"0\",\"type\":\"1\"}]}");
        answer(data, BBS_HOST, "/v4/Find/getFindListByTab",
                "{\"data\":[{\"id\":\"a2\",\"template\":1,\"type\":4,\"title\":\"看花去\",\"type_tab\":\"精选\"}]}");
        answer(data, BBS_HOST, "/v4/Find/getArticleInfoById",
                "{\"data\":{\"id\":\"a2\",\"title\":\"看花去\",\"nickname\":\"编辑部\",\"content\":["
                        + "{\"type\":6,\"media_url\":\"" + MP4 + "\",\"description\":\"春天的花\",\"cover_img\":\"\"},"
                        + "{\"type\":6,\"media_url\":\"" + PAGE + "\",\"description\":\"网页里的花\",\"cover_img\":\"\"}]}}");
        StandInServer.start(data);
        ForumTestSupport.initImages();
        AppSettings.getInstance().setShowDiscovery(true);
    }

    @After
    public void tearDown() {
        AppSettings.getInstance().setShowDiscovery(false);
        StandInServer.stop();
    }

    @Test
    public void eachVideoOpensItsPlayer() throws Exception {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        nav.findViewById(R.id.tabFind).performClick();
        idle();
        View item = waitForText(nav.findViewById(android.R.id.content), "看花去");
        ListView feed = (ListView) nav.findViewById(R.id.listview);
        feed.performItemClick(rowOf(feed, item), feed.getPositionForView(rowOf(feed, item)), 0);
        idle();
        Intent next = shadowOf(nav).getNextStartedActivity();
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, next).setup().get();
        View content = article.findViewById(android.R.id.content);
        ListView body = (ListView) article.findViewById(R.id.listview);

        rowOf(body, waitForText(content, "春天的花")).performClick();
        confirmMobileData();
        Intent play = shadowOf(article).getNextStartedActivity();
        assertEquals(PlayVideoTengXunActivity.class.getName(), play.getComponent().getClassName());
        PlayVideoTengXunActivity player = Robolectric.buildActivity(PlayVideoTengXunActivity.class, play).setup().get();
        assertNotNull(ForumTestSupport.findText(player.findViewById(R.id.player), MP4));
        player.finish();

        body.setSelection(body.getCount() - 1);
        rowOf(body, waitForText(content, "网页里的花")).performClick();
        confirmMobileData();
        Intent web = shadowOf(article).getNextStartedActivity();
        assertEquals(PlayWebViewVideoActivity.class.getName(), web.getComponent().getClassName());
        // not started here: it ends its process (":webvideo") when it closes, which would end the test JVM
        assertEquals(PAGE, ((com.belranix.shengsheng.forum.model.PostVideoInfo)
                web.getSerializableExtra("intent_webview_info")).getVideoUrl());
        article.finish();
        nav.finish();
        idle();
    }

    private static View rowOf(ListView list, View inner) {
        View row = inner;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Robolectric's network is mobile data: the app asks before it plays. */
    private static void confirmMobileData() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no data warning", dialog);
        ForumTestSupport.findText(dialog.getWindow().getDecorView(), "继续使用").performClick();
        idle();
    }
}
