/*
 * Checks that the recommended-apps row in the "my" tab's fixed menu opens a screen that loads the
 * server's app list into its apps field, keeping the titles and download URLs in order.
 */
package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.mine.MineTestSupport.*;
import static org.junit.Assert.*;

import android.view.ViewGroup;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The "recommended apps" row of the "my" tab's menu lists the apps the server sends.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Test
    public void listsTheRecommendedApps() throws Exception {
        // The list is answered from the mall host, unlike the other "my" tab data in these tests.
        answerData(server, "mall.cn.appservice.example", "/v3/Ad/getMoreAppList", "[{\"pic_url\":\"\",\"title\":\"阅读\",\"description\":\"好书\",\"url\":\"http://apps.example/a.apk\"},"
                + "{\"pic_url\":\"\",\"title\":\"音乐\",\"description\":\"好歌\",\"url\":\"http://apps.example/b.apk\"}]");
        NavigationActivity nav = openMyTab();
        ViewGroup menu = (ViewGroup) nav.findViewById(R.id.linMineContent);
        // the fixed menu's last row
        // the router ignores a second route within 700 ms
        Thread.sleep(750);
        MoreAppActivity apps = clickAndOpen(menu.getChildAt(2), MoreAppActivity.class);

        // The apps field fills as the answer arrives, one entry per app registered above.
        waitUntil("the apps", () -> apps.apps.size() == 2);
        assertEquals("音乐", apps.apps.get(1).getTitle());
        assertEquals("http://apps.example/b.apk", apps.apps.get(1).getDownloadUrl());
    }
}
