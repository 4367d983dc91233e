/*
 * Checks the favourite-posts list on the "my" tab's favourites screen. The first page is requested
 * with page 1 and the ticket, the items land in the forum fragment's adapter, and tapping a title
 * starts the post screen with that post's id. Both tests switch to the forum tab before looking.
 * The second test reaches the row through a real down-and-up touch sent to the list, not through a
 * click on a view.
 */
package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.mine.MineTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My favourite posts, from the "my" tab.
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

        // Walks the fragment manager's fragments for the forum tab's fragment. If several match,
        // the last one wins; if none does, the assertion below fails.
        ForumFavoriteFragment forum = null;
        for (Fragment fragment : favorites.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ForumFavoriteFragment) {
                forum = (ForumFavoriteFragment) fragment;
            }
        }
        assertNotNull(forum);
        // An effectively final copy, so the wait's lambda can read it.
        ForumFavoriteFragment posts = forum;
        waitUntil("the favourite posts", () -> posts.adapter.getItems() != null && posts.adapter.getItems().size() == 2);
        assertEquals("第二帖", posts.adapter.getItems().get(1).title);
        assertEquals("1", server.requests("/v4/Account/getMyFavoriteList").get(0).params.get("page"));
        assertEquals("t-1", server.requests("/v4/Account/getMyFavoriteList").get(0).params.get("ticket_id"));
    }

    @Test
    public void tappingAFavouritesTitleOpensThePost() throws Exception {
        answerData(server, "bbs.cn.appservice.example", "/v4/Account/getMyFavoriteList",
                "[{\"id\":\"p1\",\"title\":\"第一帖\",\"cname\":\"闲聊\",\"review_count\":\"3\"}]");
        NavigationActivity nav = openMyTab();
        MyFavoriteActivity favorites = clickAndOpen(nav.findViewById(R.id.lilayoutMyFav), MyFavoriteActivity.class);
        click(favorites, R.id.tabMyForum);
        // Lays out on each poll, because the title's view only exists once the list has laid out
        // its rows.
        waitUntil("the favourite post", () -> { layout(favorites); return findText(root(favorites), "第一帖") != null; });

        // the finger lands on the title: the list hands the touch to whatever row view takes it
        View title = findText(root(favorites), "第一帖");
        View list = title;
        // Climbs from the title to its enclosing RecyclerView. The title must sit inside one, or
        // this loop runs into a null parent.
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        int[] at = new int[2], listAt = new int[2];
        title.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        // Converts the title's centre into list coordinates by subtracting the list's window
        // offset. For example, a title at window x 40 with width 200, in a list at x 0, gives x =
        // 140.
        float x = at[0] - listAt[0] + title.getWidth() / 2f, y = at[1] - listAt[1] + title.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, so the gesture is a short tap and
        // not a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the tap on the title opened nothing", opened);
        assertEquals("p1", opened.getStringExtra("forum_review_pid"));
    }
}
