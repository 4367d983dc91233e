/*
 * Checks posting feedback and working with past records, reached through the single menu row the
 * server sends to the "my" tab. setUp logs in and registers that menu. openFeedback waits for the
 * menu, waits out the router's 700 ms guard and clicks into the feedback tabs. The record tests
 * register the list and detail answers by URL before opening, switch to the record tab, open or
 * edit a record, and then check the requests sent or the marks left on each row.
 */
package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.mine.MineTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.constants.ApiUrls;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Posting feedback and replying from a record's detail, reached through the "feedback" row the server puts in the "my" tab's
 * menu.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {
    /**
     * Path of the submit request, used both to wait for a send and to prove that none went out.
     */
    private static String SUBMIT = "/v3/Feedback/submitFeedback";

    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        loggedIn("t-1");
        answerData(server, I_HOST, "/v5/Info/Me", "[{\"icon\":\"\",\"title\":\"意见反馈\",\"relaction\":\"m=me&a=feedback\"}]");
    }

    private FeedbackTabActivity openFeedback() throws Exception {
        NavigationActivity nav = openMyTab();
        ViewGroup menu = (ViewGroup) nav.findViewById(R.id.linMineContent);
        // The server's menu has one entry, so one child means it has been built. The row to click
        // is then at index 0.
        waitUntil("the server's menu", () -> menu.getChildCount() == 1);
        // the router ignores a second route within 700 ms
        Thread.sleep(750);
        return clickAndOpen(menu.getChildAt(0), FeedbackTabActivity.class);
    }

    @Test
    public void postsFeedback() throws Exception {
        FeedbackTabActivity feedback = openFeedback();

        type(feedback, R.id.content_et, "发货有点慢");
        click(feedback, R.id.top_right_button);
        Map<String, String> sent = server.waitForRequest(SUBMIT).params;
        // The typed text goes out inside the feed_json field. The field's value doubles as the
        // assertion message, so a mismatch shows what was actually sent.
        assertTrue(sent.get("feed_json"), sent.get("feed_json").contains("发货有点慢"));
        assertEquals("t-1", sent.get("ticket_id"));
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        FeedbackTabActivity feedback = openFeedback();

        click(feedback, R.id.top_right_button);

        assertEquals("请输入内容", latestToast());
        // Waits and drains the looper so that a submit sent late would already be recorded when
        // the list is checked for emptiness.
        Thread.sleep(300);
        idle();
        assertTrue(server.requests(SUBMIT).isEmpty());
    }

    @Test
    public void opensARecordAndSendsAReply() throws Exception {
        server.answer(ApiUrls.ShopUrls.feedbackListUrl, "{\"data\":[{\"id\":\"f9\",\"content\":\"发货有点慢\",\"reply_num\":\"1\"}]}");
        server.answer(ApiUrls.ShopUrls.feedbackDetailUrl, "{\"data\":{\"id\":\"f9\",\"nickname\":\"小明\",\"content\":\"发货有点慢\","
                + "\"reply_list\":[{\"nickname\":\"客服\",\"content\":\"已催仓库\",\"user_type\":\"1\"}]}}");
        FeedbackTabActivity feedback = openFeedback();
        click(feedback, R.id.tabFeedbackRecord);
        ListView records = (ListView) feedback.findViewById(R.id.listView);
        layout(feedback);
        // Layout runs first so the rows exist; the row is then clicked through the list once its
        // text has appeared.
        clickRow(records, waitForText(records, "发货有点慢"));

        FeedbackDetailActivity detail = startNext(FeedbackDetailActivity.class);
        waitForText(root(detail), "已催仓库");
        type(detail, R.id.etSendMsg, "谢谢");
        click(detail, R.id.btnSendMsg);
        Map<String, String> sent = server.waitForRequest("/v3/Feedback/submitFeedbackReply").params;
        // fid is the record's id f9 from the list answer.
        assertEquals("f9", sent.get("fid"));
        assertEquals("谢谢", sent.get("content"));
    }

    @Test
    public void inEditModeAFingerOnARecordsWordsTicksIt() throws Exception {
        server.answer(ApiUrls.ShopUrls.feedbackListUrl, "{\"data\":[{\"id\":\"f9\",\"content\":\"发货有点慢\"}]}");
        FeedbackTabActivity feedback = openFeedback();
        click(feedback, R.id.tabFeedbackRecord);
        ListView records = (ListView) feedback.findViewById(R.id.listView);
        waitForText(records, "发货有点慢");
        click(feedback, R.id.top_right_button);
        layout(feedback);
        // the record page slides in as the screen is drawn
        settle();
        // Without this draw pass the row is not yet where tapAt aims, and the tap would miss the
        // text.
        root(feedback).draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        tapAt(findText(records, "发货有点慢"));
        assertTrue(((CheckBox) rowWithText(records, "发货有点慢").findViewById(R.id.feedbackCheckBox)).isChecked());
        // Ticking a record is expected to turn the select-all button's text to
        // color_btn_bottom_selete_all.
        assertEquals(feedback.getColor(R.color.color_btn_bottom_selete_all), ((TextView) feedback.findViewById(R.id.selectAllBtn)).getCurrentTextColor());
    }

    @Test
    public void recordsShowOnlyTheirStateAndOpeningOneClearsItsOwnMark() throws Exception {
        server.answer(ApiUrls.ShopUrls.feedbackListUrl, "{\"data\":[{\"id\":\"f8\",\"content\":\"包装破了\",\"has_unread_reply\":\"1\"},"
                + "{\"id\":\"f9\",\"content\":\"发货有点慢\",\"has_unread_reply\":\"1\"}]}");
        server.answer(ApiUrls.ShopUrls.feedbackDetailUrl, "{\"data\":{\"id\":\"f9\",\"content\":\"发货有点慢\",\"pic_list\":[\"http://img.example/1.jpg\"]}}");
        FeedbackTabActivity feedback = openFeedback();
        click(feedback, R.id.tabFeedbackRecord);
        ListView records = (ListView) feedback.findViewById(R.id.listView);
        layout(feedback);
        clickRow(records, waitForText(records, "发货有点慢"));
        // While a record is open, neither the empty-list text nor the select-all and delete
        // buttons may be present on the list screen.
        for (String text : new String[] {"您暂无反馈记录~", "全选", "删除"}) {
            assertNull(text, findText(root(feedback), text));
        }

        FeedbackDetailActivity detail = startNext(FeedbackDetailActivity.class);
        waitForText(root(detail), "发货有点慢");
        layout(detail);
        assertEquals(1, ((GridView) detail.findViewById(R.id.feedbackPhotoGrid)).getChildCount());
        assertNull(findText(root(detail), "删除"));
        detail.finish();
        // Hands the detail's result back to the list through the intent that started the detail,
        // as the system would on finish. Only then is the opened record's unread mark expected to
        // be gone, while the other record keeps its own.
        shadowOf(feedback).receiveResult(lastIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        layout(feedback);
        assertNull(findText(rowWithText(records, "发货有点慢"), "有新回复"));
        assertNotNull(findText(rowWithText(records, "包装破了"), "有新回复"));
    }
}
