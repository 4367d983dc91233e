/*
 * Checks the online-users screen opened from a circle page's online row. Both tests take the
 * circle answers from ForumTestSupport, add an online-user list and sign in. They wait for the
 * circle's online count, tap the row, and wait for rows in the recycler. The first test checks
 * that the newest list request names circle 3 as content_id, with source circle and type more. The
 * second test feeds a full page that holds an unknown city code and a user without account_id. It
 * expects a fallback location text and a known city name, and it expects loading more to move the
 * page on.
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

import standin.StandInServer;

/**
 * The online row of a circle page opens the circle's online users, listed from the
 * server with what each is doing.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumOnlineUsersJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Test
    public void circleOnlineRowListsItsOnlineUsers() throws Exception {
        answerCircle(server);
        server.answer(BBS_HOST, "/v4/Account/getOnlineUser",
                "{\"data\":{\"online_count\":\"2\",\"show_time\":\"1700000000\",\"list\":["
                        + "{\"account_id\":\"2002\",\"account_name\":\"小红\",\"behavior\":\"刚刚看了帖子\",\"city\":\"\",\"time\":\"1700000000\"},"
                        + "{\"account_id\":\"2003\",\"account_name\":\"阿花\",\"behavior\":\"刚刚发了帖子\",\"city\":\"\",\"time\":\"1699999000\"}]}}");
        loggedIn("t-1001");
        ForumListActivity circle = openCircle();
        // The same answer feeds the circle's online count, so online_count 2 shows here before the
        // row is tapped.
        waitForText(circle.findViewById(R.id.tvOnlineNum), "2");

        ForumOnlineBaseActivity online = clickAndOpen(circle.findViewById(R.id.rlOnlineList), ForumOnlineBaseActivity.class);
        View list = online.findViewById(R.id.recyOnlineList);
        waitForText(list, "小红");
        waitForText(list, "刚刚发了帖子");

        // last() takes the newest request with this path, the one sent by the online list screen,
        // not any sent earlier for the circle page's count.
        StandInServer.Request more = server.last("/v4/Account/getOnlineUser");
        assertEquals("3", more.params.get("content_id"));
        assertEquals("circle", more.params.get("source"));
        assertEquals("more", more.params.get("type"));
    }

    @Test
    public void onlineUsersOfAnUnlistedCityOrWithoutAccountIdListAndPageOn() throws Exception {
        answerCircle(server);
        // a full page: 小红's city is one the region table does not hold, 游客 has no account id
        StringBuilder users = new StringBuilder()
                .append("{\"account_id\":\"2002\",\"account_name\":\"小红\",\"city\":\"330000,330200\",\"time\":\"1700000000\"},")
                .append("{\"account_name\":\"游客\",\"city\":\"330000,330100\",\"time\":\"1699999999\"}");
        // Thirteen more users, with ids 303 to 3015, bring the page to fifteen rows. The test
        // treats this as a full page, so loading more asks for the next one.
        for (int i = 3; i <= 15; i++) {
            users.append(",{\"account_id\":\"30").append(i).append("\",\"account_name\":\"用户").append(i).append("\",\"city\":\"\",\"time\":\"16999990").append(i).append("\"}");
        }
        server.answer(BBS_HOST, "/v4/Account/getOnlineUser",
                "{\"data\":{\"online_count\":\"15\",\"show_time\":\"1700000000\",\"list\":[" + users + "]}}");
        loggedIn("t-1001");
        ForumListActivity circle = openCircle();
        waitForText(circle.findViewById(R.id.tvOnlineNum), "15");

        ForumOnlineBaseActivity online = clickAndOpen(circle.findViewById(R.id.rlOnlineList), ForumOnlineBaseActivity.class);
        View list = online.findViewById(R.id.recyOnlineList);
        // The fallback text is expected for the city code pair that is missing from the region
        // table, and 杭州市 for the pair it holds. Which row shows which text is not checked.
        waitForText(list, "也许来自火星");
        waitForText(list, "杭州市");

        // the next page is taken in after the user without an account id
        int page = online.page;
        // The page number is read first so the wait can check that it grew by exactly one. A row
        // without an account id must not stop the next page.
        online.onLoadMore();
        waitUntil("the next page", () -> online.page == page + 1);
    }
}
