/*
 * Checks the circle screen reached from the forum home: ForumListActivity must ask for posts by
 * circle id, open for a full-access account and lay out an ad grid. answerCircle and openCircle
 * come from the shared forum support, and each test queues or replaces answers before opening so
 * the screen loads them when it starts. The ad test also stores the screen width in AppSettings
 * and waits for real layout, so tile bounds are measured only once the first tile has a width.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.GridView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A followed circle on the forum home opens the circle page, which lists the circle's
 * posts from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumCircleJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Test
    public void followedCircleOpensItsPostList() throws Exception {
        // answerCircle queues the home answer with the followed circle; the post list answer below
        // is added to it.
        answerCircle(server);
        server.answer(BBS_HOST, "/v4/Post/getPostByType",
                "{\"data\":{\"cate_info\":{\"id\":\"3\",\"category_name\":\"美食圈\"},"
                        + "\"data_list\":[{\"id\":\"p7\",\"title\":\"自制凉皮教程\",\"cid\":\"3\",\"cname\":\"美食圈\",\"review_count\":\"8\"}]}}");
        loggedIn("t-1001");
        ForumListActivity circle = openCircle();

        waitForText(circle.findViewById(android.R.id.content), "自制凉皮教程");
        // The list request must carry cid 3, the id the circle had in the answers.
        assertEquals("3", server.requests("/v4/Post/getPostByType").get(0).params.get("cid"));
    }

    @Test
    public void aFullAccessAccountOpensACircleKeptForTheOtherSex() throws Exception {
        // The only circle has gender_type 2, and the account signed in below is a man's, so
        // opening it relies on the manage type.
        server.answer(BBS_HOST, "/v4/Home/getHomeModuleInfoList", "{\"data\":[{\"module_type\":1,\"id\":\"m1\",\"module_name\":\"我的圈子\","
                + "\"data_list\":[{\"id\":\"3\",\"category_name\":\"美食圈\",\"gender_type\":\"2\"}]}]}");
        loggedIn("t-1001"); // a man's account
        // With manage type 1 set, openCircle must still return the circle screen despite the
        // circle's gender_type.
        AccountPrefs.getInstance().setManageType(1);
        assertNotNull(openCircle());
    }

    @Test
    public void threePictureAdInTheCircleShowsItsThreePicturesSideBySide() throws Exception {
        answerCircle(server);
        // One picture template, filled in by String.format as ad1, ad2 and ad3; all three are 300
        // by 300.
        String picture = "{\"img_url\":\"http://img.example/ad%d.jpg\",\"width\":300,\"height\":300}";
        server.answer(BBS_HOST, "/v4/Home/getPostAdList",
                "{\"data\":[{\"id\":\"a1\",\"title\":\"夏日特卖\",\"ad_position\":1,\"start_time\":0,\"end_time\":4102444800,"
                        + "\"ad_img\":[" + String.format(picture, 1) + "," + String.format(picture, 2) + "," + String.format(picture, 3) + "]}]}");
        // The circle info carries post_adlet 1 alongside the ad list queued above.
        server.answer(BBS_HOST, "/v4/Post/getPostByType",
                "{\"data\":{\"cate_info\":{\"id\":\"3\",\"category_name\":\"美食圈\",\"post_adlet\":\"1\"},"
                        + "\"data_list\":[{\"id\":\"p7\",\"title\":\"自制凉皮教程\",\"cid\":\"3\",\"cname\":\"美食圈\",\"review_count\":\"8\"}]}}");
        // the screen width, as the splash screen keeps it
        AppSettings.getInstance().setScreenWidth(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels);
        loggedIn("t-1001");
        ForumListActivity circle = openCircle();

        // the ad (spliced in first) shows its three pictures side by side, in one row of its grid
        View ad = (View) waitForText(circle.findViewById(android.R.id.content), "夏日特卖").getParent();
        GridView grid = (GridView) ad.findViewById(R.id.gridView);
        // Tiles have zero width until the grid is laid out, so measuring earlier would compare
        // meaningless bounds.
        waitUntil("the ad's pictures laid out", () -> grid.getChildCount() > 0 && grid.getChildAt(0).getWidth() > 0);
        // Exactly three children: one tile per ad_img entry.
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            View tile = grid.getChildAt(i);
            assertEquals(View.VISIBLE, tile.getVisibility());
            assertEquals(grid.getChildAt(0).getTop(), tile.getTop());
            // Each tile starts at or after the right edge of the one before and ends within the
            // grid; with equal tops this means a single row, e.g. tile 1's left must be at least
            // tile 0's right.
            assertTrue(tile.getLeft() >= (i == 0 ? 0 : grid.getChildAt(i - 1).getRight()));
            assertTrue(tile.getRight() <= grid.getWidth());
        }
    }
}
