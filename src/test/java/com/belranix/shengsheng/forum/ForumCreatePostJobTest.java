/*
 * Writes posts from a circle page's menu against a StandIn server that serves a circle to write in
 * and accepts new posts for a logged-in user. write opens the create screen from the menu, types a
 * title and content and taps post, leaving the checks to each test. One test reads the sent post's
 * fields, another checks that a short title sends nothing, and the last opens the menu and taps
 * the dimmed background outside it.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import com.belranix.shengsheng.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * From a circle page's "+" menu a signed-in user writes a post, which is sent to the
 * circle; a title under eight characters is refused before anything is sent; a tap outside the
 * open menu closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumCreatePostJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        answerCircleToWriteIn(server);
        server.answer(BBS_HOST, "/v4/Post/addUserPosts", "{\"data\":{\"id\":\"p100\"}}");
        loggedIn("t-1001");
    }

    /**
     * Opens the create screen through openCreate with the menu's create-post button, fills both
     * fields and taps the top-right post button, returning the screen for later checks.
     */
    private ForumCreateActivity write(String title, String content) throws Exception {
        ForumCreateActivity create = openCreate(server, R.id.btnCreatePost, ForumCreateActivity.class);
        type(create, R.id.title_et, title);
        type(create, R.id.content_et, content);
        create.findViewById(R.id.top_right_button).performClick();
        return create;
    }

    @Test
    public void writtenPostIsSentToTheCircle() throws Exception {
        // A ten-character title, at least the eight required, so the post is sent.
        write("周末去哪里吃火锅好呢", "求推荐");
        StandInServer.Request sent = server.waitForRequest("/v4/Post/addUserPosts");
        assertEquals("周末去哪里吃火锅好呢", sent.params.get("title"));
        assertEquals("求推荐", sent.params.get("content"));
        assertEquals("3", sent.params.get("cid"));
        // The post carries circle 3 as cid and the logged-in ticket.
        assertEquals("t-1001", sent.params.get("ticket_id"));
    }

    @Test
    public void shortTitleIsRefusedWithoutARequest() throws Exception {
        // "火锅" is two characters, under the eight-character minimum.
        ForumCreateActivity create = write("火锅", "求推荐一家好吃的火锅店");
        // The pause and idle give any background send time to reach the server before the check
        // that none did.
        Thread.sleep(300);
        idle();
        assertTrue(server.requests("/v4/Post/addUserPosts").isEmpty());
        assertTrue("the post button stays usable", create.findViewById(R.id.top_right_button).isClickable());
    }

    @Test
    public void aTapOutsideTheOpenMenuClosesIt() throws Exception {
        ForumListActivity circle = openCircle();
        // Waits for the menu button to show and the circle-info request to have been made, before
        // the tap.
        waitUntil("the circle's post menu", () -> circle.findViewById(R.id.btnCreateMenu).isShown()
                && !server.requests("/v5/Circle/getCircleInfo").isEmpty());
        // Laid out so tapAt has real coordinates for both the menu button and the dim view.
        layout(circle);
        tapAt(circle.findViewById(R.id.btnCreateMenu));
        View dim = circle.findViewById(R.id.backgroud_view);
        assertTrue("the open menu dims the page", dim.isShown());
        // A tap on the dimmed background outside the menu must hide it again.
        tapAt(dim);
        assertFalse("a tap outside the menu closes it", dim.isShown());
    }
}
