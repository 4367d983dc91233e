package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.idle;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.GuideActivity;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Job 2.5: after the first-launch guide's gender pick, the new user picks interest tags, then
 * keeps the circles the server suggests for them; the kept circles are followed on the server and
 * the guide is done for good.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumCircleGuideJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private ActivityController<ForumNewCircleGuideActivity> guide;

    @Before
    public void setUp() throws Exception {
        File data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/Circle/getCircleContactTagsList",
                "{\"data\":[{\"id\":\"3\",\"category_name\":\"美食圈\",\"introduction\":\"吃货集合\"},"
                        + "{\"id\":\"5\",\"category_name\":\"数码圈\",\"introduction\":\"玩机交流\"}]}");
        answer(data, BBS_HOST, "/v4/Circle/SynFollowCircle", "{}");
        server = StandInServer.start(data);
        ForumTestSupport.loggedIn("t-1001");
    }

    @After
    public void tearDown() {
        if (guide != null) {
            guide.destroy();
        }
        AppPreferences.setForumCircleGuide(false);
        StandInServer.stop();
    }

    @Test
    public void newUserPicksTagsAndFollowsTheKeptCircles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GuideActivity first = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) first.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
        first.findViewById(R.id.tvSelectBoy).performClick();
        idle();
        // The main screen opens, and the circle guide over it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ForumNewCircleGuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(NavigationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        guide = Robolectric.buildActivity(ForumNewCircleGuideActivity.class, next).setup();
        ForumNewCircleGuideActivity tags = guide.get();

        // The boy tag set, as the gender pick chose.
        View games = waitForText(tags.findViewById(R.id.llContainer), "Games");
        View nextStep = tags.findViewById(R.id.btnNextStep);
        assertTrue(!nextStep.isEnabled());
        games.performClick();
        assertTrue(nextStep.isEnabled());
        nextStep.performClick();
        idle();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(ForumSelectCircleActivity.class.getName(), next.getComponent().getClassName());
        ForumSelectCircleActivity circles = Robolectric.buildActivity(ForumSelectCircleActivity.class, next).setup().get();

        final ListView list = (ListView) circles.findViewById(R.id.listViewCategory);
        waitForText(list, "美食圈");
        View digital = waitForText(list, "数码圈");
        StandInServer.Request asked = server.requests("/v4/Circle/getCircleContactTagsList").get(0);
        assertEquals("2", asked.params.get("tags_id"));
        assertEquals("1", asked.params.get("gender_type"));

        // A tapped circle is left out; the rest are followed.
        View row = digital;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.getPositionForView(row), 0);
        circles.findViewById(R.id.btnEnter).performClick();
        waitUntil("the follow request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.requests("/v4/Circle/SynFollowCircle").isEmpty();
            }
        });
        assertEquals("3", server.requests("/v4/Circle/SynFollowCircle").get(0).params.get("category_ids"));
        waitUntil("the guide to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return guide.get().isFinishing();
            }
        });
        assertTrue(circles.isFinishing());
        assertTrue(AppPreferences.isForumCircleGuide());
    }
}
