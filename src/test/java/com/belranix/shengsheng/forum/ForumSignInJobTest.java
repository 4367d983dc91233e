/*
 * Answers the sign-in request with status 1 and 5 experience, signs in, and taps the forum home's
 * sign-in entry, which is found by its text. Status 1 is expected to show a dialog with the
 * experience gained. The second test answers status 2 instead and expects only the already-signed
 * toast, with no dialog.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.forum.model.ForumHomeRecommendInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The sign-in entry on the forum home signs a logged-in user in and shows the
 * experience gained; a second sign-in the same day only says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumSignInJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        server.answer(BBS_HOST, "/v4/Home/signIn", "{\"data\":{\"sign_status\":\"1\",\"experience\":\"5\",\"is_activity\":\"0\"}}");
        loggedIn("t-1001");
    }

    private void clickSignIn() throws Exception {
        NavigationActivity nav = openMain();
        // The entry is found by its 已签 text. The walk then goes up to the ancestor tagged with a
        // ForumHomeRecommendInfo, which takes the click. The loop ends only if such an ancestor
        // exists.
        View entry = waitForText(nav.findViewById(R.id.linHead), "已签");
        while (!(entry.getTag() instanceof ForumHomeRecommendInfo)) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
    }

    @Test
    public void signInShowsTheExperienceGained() throws Exception {
        clickSignIn();
        waitForDialog("+5 经验");
        assertEquals("t-1001", server.requests("/v4/Home/signIn").get(0).params.get("ticket_id"));
    }

    @Test
    public void secondSignInOfTheDayOnlyTellsSo() throws Exception {
        // This answer is registered after setUp's, and it turns the sign-in into a status 2 reply
        // for this test.
        server.answer(BBS_HOST, "/v4/Home/signIn", "{\"data\":{\"sign_status\":\"2\",\"experience\":\"5\",\"is_activity\":\"0\"}}");
        clickSignIn();
        waitUntil("the already-signed toast", () -> "今日已签到过了，明日再来吧".equals(ShadowToast.getTextOfLatestToast()));
        // A null latest dialog means that no dialog of any kind was shown during the test.
        assertNull("no experience dialog", ShadowDialog.getLatestDialog());
    }
}
