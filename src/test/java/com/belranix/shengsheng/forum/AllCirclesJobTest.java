/*
 * Drives the all-circles screen against a StandIn server answering with two kinds of circles for a
 * logged-in user, switches to the second kind's tab, taps its circle's follow button and reads
 * back the follow request the server received. The waitForText calls both wait for the text and
 * return its view, which the test then clicks or searches from.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belranix.shengsheng.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * All circles, grouped by kind: a kind's tab shows its circles, and following one sends
 * the follow and turns its button into the undo.
 */
@RunWith(RobolectricTestRunner.class)
public class AllCirclesJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        // Two kinds, each with one circle not yet followed (is_attention "0"): kind 1 holds circle
        // 3 and kind 2 holds circle 5, so a follow carrying 5 proves the second tab's circle was
        // used.
        server.answer(BBS_HOST, "/v4/Circle/getAllCircleList", "{\"data\":["
                + "{\"type_id\":\"1\",\"type_name\":\"美食\",\"categorys\":[{\"id\":\"3\",\"category_name\":\"吃货\","
                + "\"introduction\":\"好吃的\",\"is_attention\":\"0\",\"activeness\":\"20\"}]},"
                + "{\"type_id\":\"2\",\"type_name\":\"出行\",\"categorys\":[{\"id\":\"5\",\"category_name\":\"背包客\","
                + "\"introduction\":\"去远方\",\"is_attention\":\"0\",\"activeness\":\"8\"}]}]}");
        // The ticket t-1 set here must come back as the follow request's ticket_id.
        loggedIn("t-1");
    }

    @Test
    public void aKindShowsItsCirclesAndOneIsFollowed() throws Exception {
        ForumAllCircleActicity circles = start(ForumAllCircleActicity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForumAllCircleActicity.class));
        View tabs = circles.findViewById(R.id.slidingTabStrip);
        View content = circles.findViewById(R.id.layoutContent);
        waitForText(tabs, "美食");
        waitForText(content, "吃货");

        waitForText(tabs, "出行").performClick();
        TextView circle = waitForText(content, "背包客");
        // The button is searched for under the ancestor of the circle's name that parentHolding
        // returns, so it is this circle's button and not the first one in the layout.
        TextView follow = (TextView) parentHolding(circle, R.id.tvOperateCategory).findViewById(R.id.tvOperateCategory);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();

        // Blocks until the follow reaches the server: method "add", category_id "5" and ticket_id
        // "t-1".
        Map<String, String> sent = server.waitForRequest("/v4/Circle/operateCircle").params;
        assertEquals("add", sent.get("method"));
        assertEquals("5", sent.get("category_id"));
        assertEquals("t-1", sent.get("ticket_id"));
        // After the follow, the content shows the undo word.
        waitForText(content, "取消");
    }
}
