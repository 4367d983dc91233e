package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import com.belranix.shengsheng.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 2.3: a followed circle on the forum home opens the circle page, which lists the circle's
 * posts from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumCircleJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Test
    public void followedCircleOpensItsPostList() throws Exception {
        answerCircle(server);
        server.answer(BBS_HOST, "/v4/Post/getPostByType",
                "{\"data\":{\"cate_info\":{\"id\":\"3\",\"category_name\":\"美食圈\"},"
                        + "\"data_list\":[{\"id\":\"p7\",\"title\":\"自制凉皮教程\",\"cid\":\"3\",\"cname\":\"美食圈\",\"review_count\":\"8\"}]}}");
        loggedIn("t-1001");
        ForumListActivity circle = openCircle();

        waitForText(circle.findViewById(android.R.id.content), "自制凉皮教程");
        assertEquals("3", server.requests("/v4/Post/getPostByType").get(0).params.get("cid"));
    }
}
