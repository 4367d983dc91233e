/*
 * Opens the main screen's discovery tab against a StandIn server that serves two tabs and a feed.
 * setUp registers those answers and switches discovery on before a test opens the main screen. The
 * first test checks the tabs and first feed item are shown and that the first tab's feed was
 * requested. The second overrides the feed with an item of an unknown template between two known
 * ones and scrolls the list back and forth past it.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.NavigationActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The discovery tab shows the server's tabs and, in the first tab, its feed items.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        server.answer(BBS_HOST, "/v4/Find/getTabList",
                "{\"data\":[{\"id\":\"t1\",\"tab_name\":\"精选\",\"show_banner\":\"0\",\"type\":\"1\"},"
                        + "{\"id\":\"t2\",\"tab_name\":\"美妆\",\"show_banner\":\"0\",\"type\":\"1\"}]}");
        // Every feed request gets this same one-item answer, whichever tab asks.
        server.answer(BBS_HOST, "/v4/Find/getFindListByTab",
                "{\"data\":[{\"id\":\"d1\",\"template\":1,\"type\":1,\"title\":\"春季穿搭指南\",\"type_tab\":\"精选\",\"pv\":12,\"review_num\":\"3\"}]}");
        // Set before openMain, so the discovery tab is enabled when the main screen opens.
        AppSettings.getInstance().setShowDiscovery(true);
    }

    @Test
    public void discoveryTabShowsTabsAndFeed() throws Exception {
        NavigationActivity nav = openMain();
        nav.findViewById(R.id.tabFind).performClick();
        idle();
        View content = nav.findViewById(android.R.id.content);
        waitForText(content, "美妆");
        waitForText(content, "春季穿搭指南");
        // The pager builds the first tab's page and the one beside it together, and each page
        // sends its feed request from its own thread: they reach the server in either order.
        java.util.List<String> tabsAsked = new java.util.ArrayList<>();
        // Collects the tab_id of every feed request; only membership is checked, since the order
        // varies.
        for (StandInServer.Request request : server.requests("/v4/Find/getFindListByTab")) {
            tabsAsked.add(request.params.get("tab_id"));
        }
        // The list is the failure message, so a failure shows which tabs were asked.
        assertTrue(tabsAsked.toString(), tabsAsked.contains("t1"));
    }

    @Test
    public void feedScrollsPastAnItemOfAnUnknownTemplate() throws Exception {
        // Replaces setUp's answer: the middle item has template 9, between two template-1 items.
        server.answer(BBS_HOST, "/v4/Find/getFindListByTab",
                "{\"data\":[{\"id\":\"d1\",\"template\":1,\"type\":1,\"title\":\"春季穿搭指南\",\"type_tab\":\"精选\",\"pv\":12,\"review_num\":\"3\"},"
                        + "{\"id\":\"d2\",\"template\":9,\"type\":1,\"title\":\"新版样式\",\"type_tab\":\"精选\"},"
                        + "{\"id\":\"d3\",\"template\":1,\"type\":1,\"title\":\"夏日防晒\",\"type_tab\":\"精选\",\"pv\":5,\"review_num\":\"1\"}]}");
        NavigationActivity nav = openMain();
        nav.findViewById(R.id.tabFind).performClick();
        idle();
        // Waiting for the third item shows the row after the unknown one was drawn.
        waitForText(nav.findViewById(android.R.id.content), "夏日防晒");
        // The user scrolls the feed up and back down past the item of a template this version
        // does not know.
        ListView feed = (ListView) nav.findViewById(R.id.listview);
        // Scrolls three list heights up, then three down, letting the main looper run after each
        // scroll.
        for (int step : new int[]{-1, -1, -1, 1, 1, 1}) {
            feed.scrollListBy(step * feed.getHeight());
            idle();
        }
        // The last item must still be shown once the scrolling is over.
        waitForText(feed, "夏日防晒");
    }
}
