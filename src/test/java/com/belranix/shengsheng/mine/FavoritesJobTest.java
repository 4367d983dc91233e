package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.mine.MineTestSupport.answer;
import static com.belranix.shengsheng.mine.MineTestSupport.click;
import static com.belranix.shengsheng.mine.MineTestSupport.clickAndOpen;
import static com.belranix.shengsheng.mine.MineTestSupport.openMyTab;
import static com.belranix.shengsheng.mine.MineTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.StandInServer;

/**
 * Job 3.13: my favourite posts, from the "my" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File data;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        server = MineTestSupport.startServer(data);
        MineTestSupport.loggedIn("t-1");
    }

    @After
    public void tearDown() {
        MineTestSupport.cleanUp();
    }

    @Test
    public void listsTheFavouritePosts() throws Exception {
        answer(data, "bbs.cn.appservice.example", "/v4/Account/getMyFavoriteList",
                "[{\"id\":\"p1\",\"title\":\"第一帖\",\"cname\":\"闲聊\",\"review_count\":\"3\"},"
                        + "{\"id\":\"p2\",\"title\":\"第二帖\",\"cname\":\"晒单\",\"review_count\":\"0\"}]");
        NavigationActivity nav = openMyTab();
        MyFavoriteActivity favorites = clickAndOpen(nav, nav.findViewById(R.id.lilayoutMyFav), MyFavoriteActivity.class);
        click(favorites, R.id.tabMyForum);

        ForumFavoriteFragment forum = null;
        for (Fragment fragment : favorites.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ForumFavoriteFragment) {
                forum = (ForumFavoriteFragment) fragment;
            }
        }
        assertNotNull(forum);
        final ForumFavoriteFragment posts = forum;
        waitUntil("the favourite posts", () -> posts.adapter.getItems() != null && posts.adapter.getItems().size() == 2);
        assertEquals("第二帖", posts.adapter.getItems().get(1).title);
        assertEquals("1", server.requests("/v4/Account/getMyFavoriteList").get(0).params.get("page"));
        assertEquals("t-1", server.requests("/v4/Account/getMyFavoriteList").get(0).params.get("ticket_id"));
    }
}
