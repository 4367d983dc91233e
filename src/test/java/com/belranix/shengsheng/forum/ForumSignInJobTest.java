package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.forum.model.ForumHomeRecommendInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Job 2.2: the sign-in entry on the forum home signs a logged-in user in and shows the
 * experience gained; a second sign-in the same day only says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumSignInJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private File data;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/Home/signIn", "{\"data\":{\"sign_status\":\"1\",\"experience\":\"5\",\"is_activity\":\"0\"}}");
        server = StandInServer.start(data);
        ForumTestSupport.initImages();
        ForumTestSupport.loggedIn("t-1001");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private void clickSignIn() throws Exception {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        View entry = waitForText(nav.findViewById(R.id.linHead), "已签");
        while (!(entry.getTag() instanceof ForumHomeRecommendInfo)) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
    }

    @Test
    public void signInShowsTheExperienceGained() throws Exception {
        clickSignIn();
        waitUntil("the sign-in dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing()
                        && ForumTestSupport.findText(dialog.getWindow().getDecorView(), "+5 经验") != null;
            }
        });
        assertEquals("t-1001", server.requests("/v4/Home/signIn").get(0).params.get("ticket_id"));
    }

    @Test
    public void secondSignInOfTheDayOnlyTellsSo() throws Exception {
        answer(data, BBS_HOST, "/v4/Home/signIn", "{\"data\":{\"sign_status\":\"2\",\"experience\":\"5\",\"is_activity\":\"0\"}}");
        clickSignIn();
        waitUntil("the already-signed toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "今日已签到过了，明日再来吧".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull("no experience dialog", ShadowDialog.getLatestDialog());
    }
}
