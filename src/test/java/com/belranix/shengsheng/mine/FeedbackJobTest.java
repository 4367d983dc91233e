package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.mine.MineTestSupport.ACCOUNT_HOST;
import static com.belranix.shengsheng.mine.MineTestSupport.answer;
import static com.belranix.shengsheng.mine.MineTestSupport.click;
import static com.belranix.shengsheng.mine.MineTestSupport.clickAndOpen;
import static com.belranix.shengsheng.mine.MineTestSupport.latestToast;
import static com.belranix.shengsheng.mine.MineTestSupport.openMyTab;
import static com.belranix.shengsheng.mine.MineTestSupport.type;
import static com.belranix.shengsheng.mine.MineTestSupport.waitForRequest;
import static com.belranix.shengsheng.mine.MineTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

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
import java.util.Map;

import standin.StandInServer;

/**
 * Job 3.15: posting feedback, reached through the "feedback" row the server puts in the "my" tab's
 * menu.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {
    private static final String SUBMIT = "/v3/Feedback/submitFeedback";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File data;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        server = MineTestSupport.startServer(data);
        MineTestSupport.loggedIn("t-1");
        answer(data, ACCOUNT_HOST, "/v5/Info/Me", "[{\"icon\":\"\",\"title\":\"意见反馈\",\"relaction\":\"m=me&a=feedback\"}]");
    }

    @After
    public void tearDown() throws InterruptedException {
        MineTestSupport.cleanUp();
        // lets the next test's first route through the router's 700 ms gate
        Thread.sleep(750);
    }

    private FeedbackTabActivity openFeedback() throws Exception {
        NavigationActivity nav = openMyTab();
        final ViewGroup menu = (ViewGroup) nav.findViewById(R.id.linMineContent);
        waitUntil("the server's menu", () -> menu.getChildCount() == 1);
        // the router ignores a second route within 700 ms
        Thread.sleep(750);
        return clickAndOpen(nav, menu.getChildAt(0), FeedbackTabActivity.class);
    }

    @Test
    public void postsFeedback() throws Exception {
        FeedbackTabActivity feedback = openFeedback();

        type(feedback, R.id.content_et, "发货有点慢");
        click(feedback, R.id.top_right_button);
        waitForRequest(server, SUBMIT);

        Map<String, String> sent = server.requests(SUBMIT).get(0).params;
        assertTrue(sent.get("feed_json"), sent.get("feed_json").contains("发货有点慢"));
        assertEquals("t-1", sent.get("ticket_id"));
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        FeedbackTabActivity feedback = openFeedback();

        click(feedback, R.id.top_right_button);

        assertEquals("请输入内容", latestToast());
        Thread.sleep(300);
        MineTestSupport.idle();
        assertTrue(server.requests(SUBMIT).isEmpty());
    }
}
