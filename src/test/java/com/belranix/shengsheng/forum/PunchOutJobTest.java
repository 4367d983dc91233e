/*
 * Checks a punch card's page, opened as an entry for card c1 without punching on arrival. Setup
 * answers the card info with a limit of 3 and one punch so far today, then signs in. open() starts
 * the page, waits for the title, and checks the count and that the content is visible. Each test
 * answers the punch or unfollow paths itself. It then clicks a button and follows the requests,
 * dialogs and toasts that result.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belranix.shengsheng.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * A punch card's page, reached from a punch entry with its card id: punching in shows
 * the result and then the experience gained; leaving the card asks first and then unfollows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PunchOutJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        // times_limit 3 and today_times 1 produce the "1/3" that open() checks; is_follow "1"
        // marks the card as followed.
        server.answer(BBS_HOST, "/v4/PunchCard/getPunchCardInfo",
                "{\"data\":{\"id\":\"c1\",\"title\":\"早起打卡\",\"description\":\"六点前起床\",\"logo\":\"\",\"start_time\":0,"
                        + "\"end_time\":24,\"times_limit\":3,\"today_times\":1,\"time_interval\":0,\"last_time\":0,"
                        + "\"is_follow\":\"1\"}}");
        loggedIn("t-1");
    }

    @Test
    public void punchingInShowsTheResultThenTheExperience() throws Exception {
        // On a success status the data sits inside info. alert_msg heads the result notice, and
        // experience later appears as a toast.
        server.answerBody(BBS_HOST, "/v4/PunchCard/punchCard", "{\"response_status\":\"success\",\"msg\":\"\",\"info\":{\"data\":{\"is_finish\":\"0\","
                + "\"award\":0,\"experience\":\"经验+5\",\"alert_msg\":\"今天第2次打卡\"}}}");
        PunchOutDetailActivity activity = open();

        activity.findViewById(R.id.imgPunchButton).performClick();
        // waitForRequest returns the punch request once it is sent, so its parameters can be read.
        StandInServer.Request sent = server.waitForRequest("/v4/PunchCard/punchCard");
        assertEquals("c1", sent.params.get("punch_card_id"));
        assertEquals("t-1", sent.params.get("ticket_id"));

        // The result dialog closes itself, and the experience the punch gave follows as a toast.
        waitUntil("the experience toast", () -> "经验+5".equals(latestToast()));
        // The latest dialog is the result dialog. By the time the toast has shown, that dialog has
        // closed.
        Dialog result = ShadowDialog.getLatestDialog();
        assertNotNull(result.findViewById(R.id.imgPunchState));
        TextView notice = (TextView) result.findViewById(R.id.noticeTv);
        // The notice starts with alert_msg and a line break; the text after it is not checked.
        assertTrue(notice.getText().toString(), notice.getText().toString().startsWith("今天第2次打卡\n"));
        assertTrue(!result.isShowing());
    }

    @Test
    public void aPunchOverTheDaysLimitIsToldAndGivesNothing() throws Exception {
        // A limit status with an experience value: the dialog shows a fixed limit text instead of
        // the server's msg, and no experience toast follows.
        server.answerBody(BBS_HOST, "/v4/PunchCard/punchCard", "{\"response_status\":\"punch_card_times_limit\",\"msg\":\"次数已满\","
                + "\"info\":{\"data\":{\"experience\":\"经验+5\"}}}");
        PunchOutDetailActivity activity = open();

        activity.findViewById(R.id.imgPunchButton).performClick();
        // A one-element array lets the lambda keep the dialog it found for use after the wait.
        final Dialog[] shown = new Dialog[1];
        waitUntil("the result dialog", () -> {
            shown[0] = ShadowDialog.getLatestDialog();
            // Requiring imgPunchState picks out the result dialog from any other dialog shown
            // last.
            return shown[0] != null && shown[0].findViewById(R.id.imgPunchState) != null;
        });
        assertEquals("真棒！今日打卡已到上限咯~\n明天再来吧~",
                ((TextView) shown[0].findViewById(R.id.noticeTv)).getText().toString());
        waitUntil("the dialog closed", () -> !shown[0].isShowing());
        // A null latest toast means no toast was shown at all, the experience value included.
        assertEquals(null, latestToast());
    }

    @Test
    public void leavingTheCardAsksThenUnfollows() throws Exception {
        PunchOutDetailActivity activity = open();

        activity.findViewById(R.id.btnUnFllow).performClick();
        idle();
        // The unfollow button opens a confirmation dialog, whose positive button must read 确定.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        View ok = confirm.findViewById(R.id.positiveButton);
        assertEquals("确定", ((TextView) ok).getText().toString());
        ok.performClick();
        // The unfollow request is sent only after the confirmation and carries the card id.
        assertEquals("c1", server.waitForRequest("/v4/PunchCard/unfollowPunchCard").params.get("punch_card_id"));
        final View hint = activity.findViewById(R.id.tvPunchHint);
        // The punch hint turning INVISIBLE marks the card as left.
        waitUntil("the card left", () -> hint.getVisibility() == View.INVISIBLE);
        // Leaving reloads the card's data.
        waitUntil("the card's data again", () -> server.requests("/v4/PunchCard/getPunchCardData").size() == 2);
    }

    /** The card's page as a punch entry opens it (not arriving to punch). */
    private PunchOutDetailActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PunchOutDetailActivity.class);
        // The card id in the extra decides which card the page loads.
        intent.putExtra("intent_punch_id", "c1");
        intent.putExtra("intent_punch_need_punch", false);
        PunchOutDetailActivity activity = start(PunchOutDetailActivity.class, intent);
        // The title comes from the card info answer, so waiting for it means that answer has been
        // applied.
        waitUntil("the card's title", () -> "早起打卡".equals(((TextView) activity.findViewById(R.id.tvForumName)).getText().toString()));
        // today_times 1 over times_limit 3 gives "1/3".
        assertEquals("1/3", ((TextView) activity.findViewById(R.id.tvPunchPercent)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollRoot).getVisibility());
        return activity;
    }
}
