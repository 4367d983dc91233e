package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.mine.MineTestSupport.*;
import static org.junit.Assert.*;

import android.support.v4.app.Fragment;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 3.13: my favourite posts, from the "my" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        loggedIn("t-1");
    }

    @Test
    public void listsTheFavouritePosts() throws Exception {
        answerData(server, "bbs.cn.appservice.example", "/v4/Account/getMyFavoriteList",
                "[{\"id\":\"p1\",\"title\":\"第一帖\",\"cname\":\"闲聊\",\"review_count\":\"3\"},"
                        + "{\"id\":\"p2\",\"title\":\"第二帖\",\"cname\":\"晒单\",\"review_count\":\"0\"}]");
        NavigationActivity nav = openMyTab();
        MyFavoriteActivity favorites = clickAndOpen(nav.findViewById(R.id.lilayoutMyFav), MyFavoriteActivity.class);
        click(favorites, R.id.tabMyForum);

        ForumFavoriteFragment forum = null;
        for (Fragment fragment : favorites.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ForumFavoriteFragment) {
                forum = (ForumFavoriteFragment) fragment;
            }
        }
        assertNotNull(forum);
        ForumFavoriteFragment posts = forum;
        waitUntil("the favourite posts", () -> posts.adapter.getItems() != null && posts.adapter.getItems().size() == 2);
        assertEquals("第二帖", posts.adapter.getItems().get(1).title);
        assertEquals("1", server.requests("/v4/Account/getMyFavoriteList").get(0).params.get("page"));
        assertEquals("t-1", server.requests("/v4/Account/getMyFavoriteList").get(0).params.get("ticket_id"));
    }
}
