package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.shengsheng.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Job 2.20: a punch card's page, reached from a punch entry with its card id: punching in shows
 * the result and then the experience gained; leaving the card asks first and then unfollows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PunchOutJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File data;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/PunchCard/getPunchCardInfo",
                "{\"data\":{\"id\":\"c1\",\"title\":\"早起打卡\",\"description\":\"六点前起床\",\"logo\":\"\",\"start_time\":0,"
                        + "\"end_time\":24,\"times_limit\":3,\"today_times\":1,\"time_interval\":0,\"last_time\":0,"
                        + "\"is_follow\":\"1\"}}");
        server = StandInServer.start(data);
        ForumTestSupport.loggedIn("t-1");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void punchingInShowsTheResultThenTheExperience() throws Exception {
        File punch = new File(data, BBS_HOST + "/v4/PunchCard/punchCard.body.json");
        punch.getParentFile().mkdirs();
        Files.write(punch.toPath(), ("{\"response_status\":\"success\",\"msg\":\"\",\"info\":{\"data\":{\"is_finish\":\"0\","
                + "\"award\":0,\"experience\":\"经验+5\",\"alert_msg\":\"今天第2次打卡\"}}}").getBytes(StandardCharsets.UTF_8));
        final PunchOutDetailActivity activity = open();

        activity.findViewById(R.id.imgPunchButton).performClick();
        waitUntil("the punch request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.requests("/v4/PunchCard/punchCard").isEmpty();
            }
        });
        StandInServer.Request sent = server.requests("/v4/PunchCard/punchCard").get(0);
        assertEquals("c1", sent.params.get("punch_card_id"));
        assertEquals("t-1", sent.params.get("ticket_id"));

        // The result dialog closes itself, and the experience the punch gave follows as a toast.
        waitUntil("the experience toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "经验+5".equals(latestToast());
            }
        });
        Dialog result = ShadowDialog.getLatestDialog();
        assertNotNull(result.findViewById(R.id.imgPunchState));
        TextView notice = (TextView) result.findViewById(R.id.noticeTv);
        assertTrue(notice.getText().toString(), notice.getText().toString().startsWith("今天第2次打卡\n"));
        assertTrue(!result.isShowing());
    }

    @Test
    public void aPunchOverTheDaysLimitIsToldAndGivesNothing() throws Exception {
        File punch = new File(data, BBS_HOST + "/v4/PunchCard/punchCard.body.json");
        punch.getParentFile().mkdirs();
        Files.write(punch.toPath(), ("{\"response_status\":\"punch_card_times_limit\",\"msg\":\"次数已满\","
                + "\"info\":{\"data\":{\"experience\":\"经验+5\"}}}").getBytes(StandardCharsets.UTF_8));
        PunchOutDetailActivity activity = open();

        activity.findViewById(R.id.imgPunchButton).performClick();
        final Dialog[] shown = new Dialog[1];
        waitUntil("the result dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shown[0] = ShadowDialog.getLatestDialog();
                return shown[0] != null && shown[0].findViewById(R.id.imgPunchState) != null;
            }
        });
        assertEquals("真棒！今日打卡已到上限咯~\n明天再来吧~",
                ((TextView) shown[0].findViewById(R.id.noticeTv)).getText().toString());
        waitUntil("the dialog closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shown[0].isShowing();
            }
        });
        assertEquals(null, latestToast());
    }

    @Test
    public void leavingTheCardAsksThenUnfollows() throws Exception {
        PunchOutDetailActivity activity = open();

        activity.findViewById(R.id.btnUnFllow).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        View ok = confirm.findViewById(R.id.positiveButton);
        assertEquals("确定", ((TextView) ok).getText().toString());
        ok.performClick();
        waitUntil("the unfollow request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.requests("/v4/PunchCard/unfollowPunchCard").isEmpty();
            }
        });
        assertEquals("c1", server.requests("/v4/PunchCard/unfollowPunchCard").get(0).params.get("punch_card_id"));
        final View hint = activity.findViewById(R.id.tvPunchHint);
        waitUntil("the card left", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hint.getVisibility() == View.INVISIBLE;
            }
        });
        // Leaving reloads the card's data.
        waitUntil("the card's data again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.requests("/v4/PunchCard/getPunchCardData").size() == 2;
            }
        });
    }

    /** The card's page as a punch entry opens it (not arriving to punch). */
    private PunchOutDetailActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PunchOutDetailActivity.class);
        intent.putExtra("intent_punch_id", "c1");
        intent.putExtra("intent_punch_need_punch", false);
        final PunchOutDetailActivity activity = Robolectric.buildActivity(PunchOutDetailActivity.class, intent).setup().get();
        waitUntil("the card's title", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "早起打卡".equals(((TextView) activity.findViewById(R.id.tvForumName)).getText().toString());
            }
        });
        assertEquals("1/3", ((TextView) activity.findViewById(R.id.tvPunchPercent)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollRoot).getVisibility());
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock run (delayed posts, animations) until the condition holds. */
    private static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        TextView text = (TextView) toast.getView().findViewById(R.id.toast_tv);
        return text == null ? null : text.getText().toString();
    }
}
