package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitUntil;

import android.content.Intent;
import android.view.View;

import com.belranix.shengsheng.R;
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
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Job 2.27: the gift ticker on the forum home opens the gift square, which lists the gifts given
 * and the signed-in user's gift count.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftBroadcastJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/Gift/broadcast",
                "{\"data\":{\"personal\":{\"tqcoin\":\"20\",\"gift_count\":\"3\"},\"give_list\":["
                        + "{\"id\":\"g1\",\"type\":2,\"gift_name\":\"玫瑰\",\"tqcoin\":10,\"give_account_name\":\"送花人\","
                        + "\"receive_account_name\":\"阿花\",\"create_time\":\"1700000000\"}]}}");
        StandInServer.start(data);
        ForumTestSupport.initImages();
        ForumTestSupport.loggedIn("t-1001");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void tickerOpensTheGiftSquare() throws Exception {
        final NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        waitUntil("the gift ticker", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View ticker = nav.findViewById(R.id.relGiftBroadcast);
                return ticker != null && ticker.getVisibility() == View.VISIBLE;
            }
        });
        ForumGiftBroadcastActivity square = ForumTestSupport.clickAndOpen(nav, nav.findViewById(R.id.relGiftBroadcast),
                ForumGiftBroadcastActivity.class);
        View content = square.findViewById(android.R.id.content);
        waitForText(content, "3个礼物");
        waitForText(content, "送花人");
    }
}
