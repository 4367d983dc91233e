/*
 * Checks how a post's video blocks choose their player. The feed answer carries one article, whose
 * detail holds two video blocks: an .mp4 file and a web page link. The test clicks each block's
 * row and confirms the mobile-data dialog each time. The .mp4 must start the in-app player, which
 * shows its URL. The page link must produce an intent for the web player that carries the URL
 * inside a PostVideoInfo extra.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.belranix.shengsheng.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A post's videos. A file the app's player knows (.mp4) opens the in-app player with it;
 * any other link opens the web player on it. On mobile data the user confirms first.
 */
@RunWith(RobolectricTestRunner.class)
public class PostVideoJobTest {
    private static final String MP4 = "http://images.example/v/spring.mp4";
    private static final String PAGE = "http://images.example/play?id=88";

    @Rule
    public final StandIn server = new StandIn();

    @Test
    public void eachVideoOpensItsPlayer() throws Exception {
        answerFeed(server, "{\"id\":\"a2\",\"template\":1,\"type\":4,\"title\":\"看花去\",\"type_tab\":\"精选\"}");
        server.answer(BBS_HOST, "/v4/Find/getArticleInfoById",
                "{\"data\":{\"id\":\"a2\",\"title\":\"看花去\",\"nickname\":\"编辑部\",\"content\":["
                        + "{\"type\":6,\"media_url\":\"" + MP4 + "\",\"description\":\"春天的花\",\"cover_img\":\"\"},"
                        + "{\"type\":6,\"media_url\":\"" + PAGE + "\",\"description\":\"网页里的花\",\"cover_img\":\"\"}]}}");
        ArticleActivity article = openFeedItem("看花去", ArticleActivity.class);
        // The article body is a ListView, so rows exist only for the items currently on screen.
        ListView body = (ListView) article.findViewById(R.id.listview);

        // rowOf climbs from the description text to its list row, which is what takes the click.
        rowOf(body, waitForText(body, "春天的花")).performClick();
        confirmMobileData();
        PlayVideoTengXunActivity player = startNext(PlayVideoTengXunActivity.class);
        // Some text inside the player view must contain the .mp4 URL.
        assertNotNull(findTextContaining(player.findViewById(R.id.player), MP4));
        // The player is closed so the next click starts from the article again.
        player.finish();

        // Scrolling to the last row makes the ListView build the second video's row before it is
        // searched.
        body.setSelection(body.getCount() - 1);
        rowOf(body, waitForText(body, "网页里的花")).performClick();
        confirmMobileData();
        // The web player is read from the article's next started intent.
        Intent web = shadowOf(article).getNextStartedActivity();
        assertEquals(PlayWebViewVideoActivity.class.getName(), web.getComponent().getClassName());
        // not started here: it ends its process (":webvideo") when it closes, which would end the test JVM
        assertEquals(PAGE, ((com.belranix.shengsheng.forum.model.PostVideoInfo)
                web.getSerializableExtra("intent_webview_info")).getVideoUrl());
        // The article is finished and the looper idled before the test ends.
        article.finish();
        idle();
    }

    /** Robolectric's network is mobile data: the app asks before it plays. */
    private static void confirmMobileData() throws Exception {
        // waitForDialog waits for the dialog offering 继续使用, and that choice is clicked inside its
        // window. Idling then lets the play go ahead.
        findByText(waitForDialog("继续使用").getWindow().getDecorView(), "继续使用", true).performClick();
        idle();
    }
}
