/*
 * Follows a new user from the first-launch guide's gender pick through the tag screen and the
 * suggested-circle list, against a StandIn server that suggests two circles and accepts the follow
 * sync. The gender pick starts two activities, which the test reads in start order and then starts
 * the circle guide from its recorded intent. Picking a tag enables the next step, which opens the
 * circle list; deselecting one circle and entering sends only the kept one. The test ends by
 * checking that both guide screens finish and the guide preference is set.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;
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

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * After the first-launch guide's gender pick, the new user picks interest tags, then
 * keeps the circles the server suggests for them; the kept circles are followed on the server and
 * the guide is done for good.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumCircleGuideJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        // Two suggested circles, ids 3 and 5; the later follow must name only the one left
        // selected.
        server.answer(BBS_HOST, "/v4/Circle/getCircleContactTagsList",
                "{\"data\":[{\"id\":\"3\",\"category_name\":\"美食圈\",\"introduction\":\"吃货集合\"},"
                        + "{\"id\":\"5\",\"category_name\":\"数码圈\",\"introduction\":\"玩机交流\"}]}");
        server.answer(BBS_HOST, "/v4/Circle/SynFollowCircle", "{}");
        loggedIn("t-1001");
    }

    @Test
    public void newUserPicksTagsAndFollowsTheKeptCircles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GuideActivity first = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) first.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Lets the pager reach page 1, where the gender buttons are.
        idle();
        first.findViewById(R.id.tvSelectBoy).performClick();
        idle();
        // The main screen opens, and the circle guide over it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ForumNewCircleGuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(NavigationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Started from the recorded intent so whatever the gender pick put in it reaches the
        // guide.
        ForumNewCircleGuideActivity tags = start(ForumNewCircleGuideActivity.class, next);

        // The boy tag set, as the gender pick chose.
        View games = waitForText(tags.findViewById(R.id.llContainer), "游戏");
        View nextStep = tags.findViewById(R.id.btnNextStep);
        // The next step stays disabled until a tag is picked.
        assertTrue(!nextStep.isEnabled());
        games.performClick();
        assertTrue(nextStep.isEnabled());
        ForumSelectCircleActivity circles = clickAndOpen(nextStep, ForumSelectCircleActivity.class);

        ListView list = (ListView) circles.findViewById(R.id.listViewCategory);
        waitForText(list, "美食圈");
        View digital = waitForText(list, "数码圈");
        // The suggestion request carries the picked tag as tags_id "2" and the boy pick as
        // gender_type "1".
        StandInServer.Request asked = server.requests("/v4/Circle/getCircleContactTagsList").get(0);
        assertEquals("2", asked.params.get("tags_id"));
        assertEquals("1", asked.params.get("gender_type"));

        // A tapped circle is left out; the rest are followed.
        clickRow(list, digital);
        // With 数码圈 tapped off, entering keeps only 美食圈.
        circles.findViewById(R.id.btnEnter).performClick();
        // category_ids is "3", the kept circle alone; a tap that failed to deselect would send
        // both ids.
        assertEquals("3", server.waitForRequest("/v4/Circle/SynFollowCircle").params.get("category_ids"));
        waitUntil("the guide to close", () -> tags.isFinishing());
        assertTrue(circles.isFinishing());
        // The preference shows the guide is done and will not be shown again.
        assertTrue(AppPreferences.isForumCircleGuide());
    }
}
