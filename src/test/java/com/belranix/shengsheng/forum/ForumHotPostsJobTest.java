/*
 * Opens a home module's full list from its more row. The home answer names the row through
 * more_name, and the full list is answered separately. The test opens ForumHotPostActivity from
 * that row, waits for a post only the full list has, and checks that the module's id was sent.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import com.belranix.shengsheng.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A home module's "more" row opens its full list; here the hot posts, loaded from the
 * server for that module.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumHotPostsJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Test
    public void moreRowOpensTheFullHotList() throws Exception {
        // more_name sets the text of the module's more row.
        server.answer(BBS_HOST, "/v4/Home/getHomeModuleInfoList",
                "{\"data\":[{\"module_type\":4,\"id\":\"m4\",\"module_name\":\"热门话题\",\"more_name\":\"查看更多热门\","
                        + "\"data_list\":[{\"post_uuid\":\"p1\",\"title\":\"今天吃什么\",\"review_count\":\"5\"}]}]}");
        // p9 appears only here, so seeing it proves the full list was loaded rather than the home
        // module's rows.
        server.answer(BBS_HOST, "/v4/Home/getMoreHomeHotPostList",
                "{\"data\":[{\"post_uuid\":\"p1\",\"title\":\"今天吃什么\",\"review_count\":5,\"nickname\":\"阿花\"},"
                        + "{\"post_uuid\":\"p9\",\"title\":\"夜宵去哪儿\",\"review_count\":12,\"nickname\":\"小白\"}]}");
        View more = waitForText(openMain().findViewById(R.id.listViewForumHome), "查看更多热门");
        ForumHotPostActivity hot = clickAndOpen(more, ForumHotPostActivity.class);

        View list = hot.findViewById(R.id.listviewPost);
        waitForText(list, "夜宵去哪儿");
        // A review_count of 12 shows as 新增12条讨论.
        waitForText(list, "新增12条讨论");
        // The full list is requested with the module's id, m4.
        assertEquals("m4", server.requests("/v4/Home/getMoreHomeHotPostList").get(0).params.get("id"));
    }
}
