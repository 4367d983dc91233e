package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belranix.shengsheng.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Job 2.4: all circles, grouped by kind: a kind's tab shows its circles, and following one sends
 * the follow and turns its button into the undo.
 */
@RunWith(RobolectricTestRunner.class)
public class AllCirclesJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/Circle/getAllCircleList", "{\"data\":["
                + "{\"type_id\":\"1\",\"type_name\":\"美食\",\"categorys\":[{\"id\":\"3\",\"category_name\":\"吃货\","
                + "\"introduction\":\"好吃的\",\"is_attention\":\"0\",\"activeness\":\"20\"}]},"
                + "{\"type_id\":\"2\",\"type_name\":\"出行\",\"categorys\":[{\"id\":\"5\",\"category_name\":\"背包客\","
                + "\"introduction\":\"去远方\",\"is_attention\":\"0\",\"activeness\":\"8\"}]}]}");
        server = StandInServer.start(data);
        ForumTestSupport.loggedIn("t-1");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void aKindShowsItsCirclesAndOneIsFollowed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumAllCircleActicity.class);
        ForumAllCircleActicity circles = Robolectric.buildActivity(ForumAllCircleActicity.class, intent).setup().get();
        View tabs = circles.findViewById(R.id.slidingTabStrip);
        View content = circles.findViewById(R.id.layoutContent);
        waitForText(tabs, "美食");
        waitForText(content, "吃货");

        waitForText(tabs, "出行").performClick();
        TextView circle = waitForText(content, "背包客");
        View row = circle;
        while (row.findViewById(R.id.tvOperateCategory) == null) {
            row = (View) row.getParent();
        }
        final TextView follow = (TextView) row.findViewById(R.id.tvOperateCategory);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();

        waitUntil("the follow", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.requests("/v4/Circle/operateCircle").isEmpty();
            }
        });
        Map<String, String> sent = server.requests("/v4/Circle/operateCircle").get(0).params;
        assertEquals("add", sent.get("method"));
        assertEquals("5", sent.get("category_id"));
        assertEquals("t-1", sent.get("ticket_id"));
        waitForText(content, "取消");
    }
}
