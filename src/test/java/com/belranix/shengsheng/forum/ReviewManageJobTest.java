/*
 * Tests the admin manage screen for a post. Each test reaches the screen through open(), which
 * answers the post requests, marks the account as a manager and goes through the post page's menu.
 * The test then presses a button, answers the question with confirm() and reads the doOperation
 * request the server rule recorded. setUp answers the circle list that the move test picks from,
 * and the last test makes both doOperation and the password check fail to follow the repeated
 * password prompt.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.TestXjbApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * An admin manages a post: pinning it asks first, sends the operation and turns the
 * button into its undo; moving it to another circle sends the circle picked from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewManageJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        // Two circles in one group: list position 0 is 吃货 with id "3", position 1 is 旅行 with id
        // "5".
        server.answer(BBS_HOST, "/v4/Circle/getAllCircleList",
                "{\"data\":[{\"categorys\":[{\"id\":\"3\",\"category_name\":\"吃货\"},"
                        + "{\"id\":\"5\",\"category_name\":\"旅行\"}]}]}");
        loggedIn("t-1");
    }

    @Test
    public void pinningAPostSendsTheOperationAndOffersTheUndo() throws Exception {
        ForumReviewManageActivity manage = open();
        TextView top = (TextView) manage.findViewById(R.id.tvTop);
        // An unpinned post shows 置顶 before the click.
        assertEquals("置顶", top.getText().toString());

        // The click only opens a question dialog; nothing is sent until confirm presses its
        // button.
        top.performClick();
        idle();
        confirm("您确定要将该帖子设置置顶吗？");
        Map<String, String> sent = waitForOperation();
        assertEquals("topPost", sent.get("method"));
        // The parameter is a JSON string, so is_top "1" and post id "p1" are checked as
        // substrings, which leaves the key order free.
        assertTrue(sent.get("parameter"), sent.get("parameter").contains("\"is_top\":\"1\""));
        assertTrue(sent.get("parameter"), sent.get("parameter").contains("\"post_id\":\"p1\""));
        assertEquals("t-1", sent.get("ticket_id"));
        // The label changes to its undo asynchronously, hence the wait rather than a direct
        // assert.
        waitForText(top, "取消置顶");
    }

    @Test
    public void movingAPostSendsThePickedCircle() throws Exception {
        ForumReviewManageActivity manage = open();
        manage.findViewById(R.id.tvMove).performClick();
        final ListView circles = (ListView) manage.findViewById(R.id.listViewCategory);
        // The list fills from the circle list answer after the menu opens, so the test waits for
        // both entries.
        waitUntil("the circles", () -> circles.getAdapter().getCount() == 2);
        // Position 1 is 旅行, id "5"; the question then names both the post's circle and the picked
        // one.
        circles.performItemClick(null, 1, 1);
        manage.findViewById(R.id.btnConfirm).performClick();
        idle();
        confirm("您确定要将该帖子从\"吃货\"移动到\"旅行\"吗？");
        Map<String, String> sent = waitForOperation();
        assertEquals("movePost", sent.get("method"));
        assertTrue(sent.get("parameter"), sent.get("parameter").contains("\"cid\":\"5\""));
    }

    @Test
    public void backWithTheMoveMenuOpenClosesOnlyTheMenu() throws Exception {
        ForumReviewManageActivity manage = open();
        manage.findViewById(R.id.tvMove).performClick();
        idle();
        // Back while the move menu is open must close only the menu and leave the activity
        // running.
        manage.onBackPressed();
        settle();
        assertFalse("the manage screen stays", manage.isFinishing());
        assertFalse("the menu closed", manage.findViewById(R.id.relMenuMoveCategory).isShown());
    }

    @Test
    public void anExpiredManagerIsAskedForThePasswordAgainUntilItIsRight() throws Exception {
        // doOperation answers manager_expire and every password check answers fail, so the
        // password dialog keeps coming back.
        server.answerBody(BBS_HOST, "/v4/Manage/doOperation", "{\"response_status\":\"manager_expire\",\"msg\":\"\",\"info\":{}}");
        server.answerBody("i.cn.appservice.example", "/v4/Info/checkManagePsw", "{\"response_status\":\"fail\",\"msg\":\"\",\"info\":{}}");
        ForumReviewManageActivity manage = open();
        manage.findViewById(R.id.tvBest).performClick();
        idle();
        confirm("您确定要将该帖子设置精华吗？");
        waitForOperation();
        // A one-element array lets the lambda hand the found dialog out.
        final Dialog[] ask = new Dialog[1];
        waitUntil("the password dialog", () -> {
            ask[0] = ShadowDialog.getLatestDialog();
            return ask[0] != null && ask[0].isShowing() && ask[0].findViewById(R.id.editPassword) != null;
        });
        // the action did not happen
        assertEquals("精华", ((TextView) manage.findViewById(R.id.tvBest)).getText().toString());

        ((EditText) ask[0].findViewById(R.id.editPassword)).setText("wrong");
        // The rejected operation left the label at 精华; a wrong password is entered and
        // negativeButton, the button labelled 确认 as in confirm(), sends the check.
        ask[0].findViewById(R.id.negativeButton).performClick();
        // The password check carries the logged-in ticket.
        assertEquals("t-1", server.waitForRequest("/v4/Info/checkManagePsw").params.get("ticket_id"));
        // A new dialog, not the first one, must show the wrong-password notice.
        waitUntil("the password asked again", () -> {
            Dialog again = ShadowDialog.getLatestDialog();
            return again != ask[0] && again.isShowing() && again.findViewById(R.id.tvPassWordRemind) != null
                    && "密码错误，请重新输入".equals(((TextView) again.findViewById(R.id.tvPassWordRemind)).getText().toString());
        });
    }

    /** The manage screen as the post page's admin menu opens it, for a post in circle 3 (吃货). */
    private ForumReviewManageActivity open() throws Exception {
        // Answers the post list and the post itself so the post page shows p1 in circle 3.
        answerHotPost(server, "p1", "今天吃什么", "0", "3");
        server.answer(BBS_HOST, "/v4/Post/getPostById",
                "{\"data\":{\"id\":\"p1\",\"title\":\"今天吃什么\",\"cid\":\"3\",\"cname\":\"吃货\",\"template\":\"3\"}}");
        // Manage type 1 gives the post menu its manage item; the checks below expect no delete
        // item with it.
        AccountPrefs.getInstance().setManageType(1);
        ForumReviewActivity post = openPost("今天吃什么");
        // Waits for the post request and lets pending requests settle so the menu matches the
        // loaded post.
        server.waitForRequest("/v4/Post/getPostById");
        TestXjbApplication.settleRequests();
        click(post, R.id.top_right_button);
        assertNotNull("the menu's manage item", shownInWindows(R.id.tvMenuManage));
        assertNull("the post's menu has no delete item", shownInWindows(R.id.tvMenuDel));
        clickInWindows(R.id.tvMenuManage);
        // The manage screen is the activity the menu click starts; startNext launches it.
        ForumReviewManageActivity manage = startNext(ForumReviewManageActivity.class);
        idle();
        return manage;
    }

    /** Checks the question of the dialog shown and presses its confirm button. */
    private static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(question, ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // The button with id negativeButton carries the label 确认, so clicking it confirms.
        TextView ok = (TextView) dialog.findViewById(R.id.negativeButton);
        assertEquals("确认", ok.getText().toString());
        ok.performClick();
        idle();
    }

    private Map<String, String> waitForOperation() throws Exception {
        // Blocks until doOperation is requested and returns its parameters.
        return server.waitForRequest("/v4/Manage/doOperation").params;
    }
}
