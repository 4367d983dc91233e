package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.idle;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.NavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.StandInServer;

/**
 * Job 2.30: a beauty-shopper post in the discovery feed opens with its story page first and then
 * one page per picture, each numbered and titled.
 */
@RunWith(RobolectricTestRunner.class)
public class BeautyShoppersJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/Find/getTabList",
                "{\"data\":[{\"id\":\"t1\",\"tab_name\":\"精选\",\"show_banner\":\"0\",\"type\":\"1\"}]}");
        answer(data, BBS_HOST, "/v4/Find/getFindListByTab",
                "{\"data\":[{\"id\":\"b1\",\"template\":1,\"type\":2,\"title\":\"我的护肤心得\",\"type_tab\":\"美人圈\"}]}");
        answer(data, BBS_HOST, "/v4/Guide/getBeautyGuidePostInfo",
                "{\"data\":{\"content\":{\"account_name\":\"小美\",\"title\":\"我的护肤心得\",\"body\":\"早晚两次保湿\",\"review_count\":\"6\"},"
                        + "\"img\":[{\"title\":\"早上的步骤\",\"pic_url\":\"http://img.example/1.jpg\",\"width\":300,\"height\":400},"
                        + "{\"title\":\"晚上的步骤\",\"pic_url\":\"http://img.example/2.jpg\",\"width\":300,\"height\":400}]}}");
        server = StandInServer.start(data);
        ForumTestSupport.initImages();
        AppSettings.getInstance().setShowDiscovery(true);
    }

    @After
    public void tearDown() {
        AppSettings.getInstance().setShowDiscovery(false);
        StandInServer.stop();
    }

    @Test
    public void feedPostOpensItsStoryAndPictures() throws Exception {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        nav.findViewById(R.id.tabFind).performClick();
        idle();
        View item = waitForText(nav.findViewById(android.R.id.content), "我的护肤心得");
        ListView feed = (ListView) nav.findViewById(R.id.listview);
        View row = item;
        while (row.getParent() != feed) {
            row = (View) row.getParent();
        }
        feed.performItemClick(row, feed.getPositionForView(row), 0);
        idle();
        Intent next = shadowOf(nav).getNextStartedActivity();
        assertEquals(BeautyShoppersActivity.class.getName(), next.getComponent().getClassName());
        BeautyShoppersActivity shoppers = Robolectric.buildActivity(BeautyShoppersActivity.class, next).setup().get();

        View content = shoppers.findViewById(android.R.id.content);
        waitForText(content, "早晚两次保湿");
        ((ViewPager) shoppers.findViewById(R.id.viewPager)).setCurrentItem(2);
        idle();
        waitForText(content, "2/2");
        waitForText(content, "晚上的步骤");
        assertEquals("b1", server.requests("/v4/Guide/getBeautyGuidePostInfo").get(0).params.get("post_id"));
    }
}
