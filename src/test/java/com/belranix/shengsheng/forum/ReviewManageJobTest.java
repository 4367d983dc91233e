package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.forum.ForumTestSupport.BBS_HOST;
import static com.belranix.shengsheng.forum.ForumTestSupport.answer;
import static com.belranix.shengsheng.forum.ForumTestSupport.idle;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitForText;
import static com.belranix.shengsheng.forum.ForumTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.model.ForumPostContentInfo;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Job 2.23: an admin manages a post: pinning it asks first, sends the operation and turns the
 * button into its undo; moving it to another circle sends the circle picked from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewManageJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private File data;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        answer(data, BBS_HOST, "/v4/Circle/getAllCircleList",
                "{\"data\":[{\"categorys\":[{\"id\":\"3\",\"category_name\":\"吃货\"},"
                        + "{\"id\":\"5\",\"category_name\":\"旅行\"}]}]}");
        server = StandInServer.start(data);
        ForumTestSupport.loggedIn("t-1");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void pinningAPostSendsTheOperationAndOffersTheUndo() throws Exception {
        ForumReviewManageActivity manage = open();
        TextView top = (TextView) manage.findViewById(R.id.tvTop);
        assertEquals("置顶", top.getText().toString());

        top.performClick();
        idle();
        confirm("您确定要将该帖子设置置顶吗？");
        Map<String, String> sent = waitForOperation();
        assertEquals("topPost", sent.get("method"));
        assertTrue(sent.get("parameter"), sent.get("parameter").contains("\"is_top\":\"1\""));
        assertTrue(sent.get("parameter"), sent.get("parameter").contains("\"post_id\":\"p1\""));
        assertEquals("t-1", sent.get("ticket_id"));
        waitForText(top, "取消置顶");
    }

    @Test
    public void movingAPostSendsThePickedCircle() throws Exception {
        ForumReviewManageActivity manage = open();
        manage.findViewById(R.id.tvMove).performClick();
        final ListView circles = (ListView) manage.findViewById(R.id.listViewCategory);
        waitUntil("the circles", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return circles.getAdapter().getCount() == 2;
            }
        });
        circles.performItemClick(null, 1, 1);
        manage.findViewById(R.id.btnConfirm).performClick();
        idle();
        confirm("您确定要将该帖子从\"吃货\"移动到\"旅行\"吗？");
        Map<String, String> sent = waitForOperation();
        assertEquals("movePost", sent.get("method"));
        assertTrue(sent.get("parameter"), sent.get("parameter").contains("\"cid\":\"5\""));
    }

    @Test
    public void anExpiredManagerIsAskedForThePasswordAgainUntilItIsRight() throws Exception {
        answerBody(BBS_HOST, "/v4/Manage/doOperation", "{\"response_status\":\"manager_expire\",\"msg\":\"\",\"info\":{}}");
        answerBody("i.cn.appservice.example", "/v4/Info/checkManagePsw", "{\"response_status\":\"fail\",\"msg\":\"\",\"info\":{}}");
        ForumReviewManageActivity manage = open();
        manage.findViewById(R.id.tvBest).performClick();
        idle();
        confirm("您确定要将该帖子设置精华吗？");
        waitForOperation();
        final Dialog[] ask = new Dialog[1];
        waitUntil("the password dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ask[0] = ShadowDialog.getLatestDialog();
                return ask[0] != null && ask[0].isShowing() && ask[0].findViewById(R.id.editPassword) != null;
            }
        });
        // the action did not happen
        assertEquals("精华", ((TextView) manage.findViewById(R.id.tvBest)).getText().toString());

        ((EditText) ask[0].findViewById(R.id.editPassword)).setText("wrong");
        ask[0].findViewById(R.id.negativeButton).performClick();
        waitUntil("the password check", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.requests("/v4/Info/checkManagePsw").isEmpty();
            }
        });
        assertEquals("t-1", server.requests("/v4/Info/checkManagePsw").get(0).params.get("ticket_id"));
        waitUntil("the password asked again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog again = ShadowDialog.getLatestDialog();
                return again != ask[0] && again.isShowing() && again.findViewById(R.id.tvPassWordRemind) != null
                        && "密码错误，请重新输入".equals(((TextView) again.findViewById(R.id.tvPassWordRemind)).getText().toString());
            }
        });
    }

    /** The manage screen as the post page's admin menu opens it, for a post in circle 3. */
    private ForumReviewManageActivity open() {
        ForumPostContentInfo post = new ForumPostContentInfo();
        post.setId("p1");
        post.setCid("3");
        post.setCname("吃货");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumReviewManageActivity.class);
        intent.putExtra("Intent_forum_post_info", post);
        ForumReviewManageActivity manage = Robolectric.buildActivity(ForumReviewManageActivity.class, intent).setup().get();
        idle();
        return manage;
    }

    /** Checks the question of the dialog shown and presses its confirm button. */
    private static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(question, ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        TextView ok = (TextView) dialog.findViewById(R.id.negativeButton);
        assertEquals("确认", ok.getText().toString());
        ok.performClick();
        idle();
    }

    /** A whole answer body (a failure status) for host + path. */
    private void answerBody(String host, String path, String body) throws Exception {
        File file = new File(data, host + path + ".body.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, String> waitForOperation() throws Exception {
        waitUntil("the manage operation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.requests("/v4/Manage/doOperation").isEmpty();
            }
        });
        return server.requests("/v4/Manage/doOperation").get(0).params;
    }
}
