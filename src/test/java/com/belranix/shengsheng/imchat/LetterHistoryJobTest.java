/*
 * Follows the letter-history screen opened from a friend's chat menu. openLetters goes through the
 * menu and waits for a given letter, shown reads the letters from the list's adapter, and x gives
 * a view's screen position for the layout checks. The first test checks the request parameters of
 * the first visit and of the history page, then a second visit that merges letters kept on the
 * device with the server's new one. The second test opens the title bar's more popup and adds the
 * friend to the blacklist. Each test answers LETTERS before opening the screen.
 */
package com.belranix.shengsheng.imchat;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.imchat.ChatTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.LetterBoxHisActivity;
import com.belranix.shengsheng.forum.model.LetterBoxInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The old private letters with a friend, from the chat's "more" menu (历史私信记录). The
 * letters fetched are kept on the device: a second visit shows the older ones from there without
 * asking the server for history again.
 */
@RunWith(RobolectricTestRunner.class)
public class LetterHistoryJobTest {
    /**
     * The history endpoint's path, used both to answer it and to read back its requests.
     */
    private static String LETTERS = "/v4/Letter/getHistoryChatList";

    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        // One greeting allowed, and 小红 marked with history kept ("1").
        answerChat(server, "1", "1");
    }

    @Test
    public void showsOldLettersAndKeepsThem() throws Exception {
        server.answer("bbs.cn.appservice.example", LETTERS, "{\"data\":["
                + "{\"lteid\":11,\"msg\":\"去年的问候\",\"is_sender\":\"0\",\"create_time\":\"1600000000\"},"
                + "{\"lteid\":12,\"msg\":\"我也好\",\"is_sender\":\"1\",\"create_time\":\"1600000100\"}],"
                + "\"extra\":{\"target_avatar\":\"\"}}");
        MessageHomeActivity home = messageCentreWith(server, "2002", "小红", "在吗");
        waitUntil("the friend's row", () -> row(home, "小红") != null);
        row(home, "小红").performClick();
        ChatMessageActivity chat = startNext(ChatMessageActivity.class);

        LetterBoxHisActivity letters = openLetters(chat, "去年的问候");
        // the user's letters stand at the right, avatar at the edge; the friend's at the left
        layout(letters);
        View mine = waitForText(root(letters), "我也好");
        View friends = findText(root(letters), "去年的问候");
        // The user's avatar must start at or after the right edge of the user's letter; the
        // friend's avatar must end at or before the left edge of the friend's letter.
        assertTrue("the user's avatar right of the letter",
                x(parentHolding(mine, R.id.imgMineAvatar).findViewById(R.id.imgMineAvatar)) >= x(mine) + mine.getWidth());
        View avatar = parentHolding(friends, R.id.imgTargetAvatar).findViewById(R.id.imgTargetAvatar);
        assertTrue("the friend's avatar left of the letter", x(avatar) + avatar.getWidth() <= x(friends));
        // The first request asks for the latest letters (is_history 0) with 2002, under ticket
        // t-1.
        Map<String, String> first = server.requests(LETTERS).get(0).params;
        assertEquals("2002", first.get("friend_uuid"));
        assertEquals("0", first.get("is_history"));
        assertEquals("t-1", first.get("ticket_id"));
        // nothing older on the device yet: the server is asked for letters before the oldest shown
        waitUntil("the history request", () -> server.requests(LETTERS).size() == 2);
        // The follow-up asks for history before pos 11, the lteid of the oldest letter shown.
        assertEquals("1", server.requests(LETTERS).get(1).params.get("is_history"));
        assertEquals("11", server.requests(LETTERS).get(1).params.get("pos"));
        // The title bar shows the friend's name.
        assertEquals("小红", ((android.widget.TextView) letters.findViewById(R.id.module_title_text_view)).getText().toString());
        letters.finish();
        idle();

        // the next visit: the server has one new letter, the old ones come from the device
        server.answer("bbs.cn.appservice.example", LETTERS, "{\"data\":["
                + "{\"lteid\":13,\"msg\":\"新的一封\",\"is_sender\":\"0\",\"create_time\":\"1600000200\"}],"
                + "\"extra\":{\"target_avatar\":\"\"}}");
        Thread.sleep(800);
        LetterBoxHisActivity again = openLetters(chat, "去年的问候");
        // Only one more request is made, for latest letters, with no second history request; yet
        // all three letters show, oldest first, the first two from the device.
        assertEquals(3, server.requests(LETTERS).size());
        assertEquals("0", server.requests(LETTERS).get(2).params.get("is_history"));
        assertEquals(java.util.Arrays.asList("去年的问候", "我也好", "新的一封"), shown(again));
        again.finish();
        chat.finish();
        home.finish();
        idle();
    }

    @Test
    public void moreInTheTitleBarPutsTheFriendOnTheBlackList() throws Exception {
        server.answer("bbs.cn.appservice.example", LETTERS, "{\"data\":["
                + "{\"lteid\":11,\"msg\":\"去年的问候\",\"is_sender\":\"0\",\"create_time\":\"1600000000\"}],"
                + "\"extra\":{\"target_avatar\":\"\"}}");
        MessageHomeActivity home = messageCentreWith(server, "2002", "小红", "在吗");
        waitUntil("the friend's row", () -> row(home, "小红") != null);
        row(home, "小红").performClick();
        LetterBoxHisActivity letters = openLetters(startNext(ChatMessageActivity.class), "去年的问候");

        View more = letters.findViewById(R.id.fraLayoutHeadView).findViewById(R.id.top_right_button);
        // 更多 must be visible in the title bar before the tap.
        assertTrue("the title bar shows 更多", more.isShown());
        assertEquals("更多", ((android.widget.TextView) more).getText().toString());
        tapAt(more);
        // The popup opens in its own window, so its button is searched for across windows.
        waitUntil("the black-list popup", () -> shownInWindows(R.id.btn_pup_drag_black) != null);
        View add = shownInWindows(R.id.btn_pup_drag_black);
        assertEquals("加入黑名单", ((android.widget.TextView) add).getText().toString());
        // a finger on the popup's empty part, right of 加入黑名单: the popup stays and still works
        tapAt(add, add.getWidth() / 2f + 40);
        assertTrue("the popup still shows", add.isShown());
        tapAt(add);
        // A tap on the button itself sends the blacklist edit: method add, target 2002.
        Map<String, String> sent = server.waitForRequest("/LetterBlackList/editLetterBlackList").params;
        assertEquals("add", sent.get("method"));
        assertEquals("2002", sent.get("target_id"));
    }

    private static int x(View view) {
        // The left edge in screen coordinates, so views in different rows can be compared.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0];
    }

    /** The chat's "more" menu, then its history item; waits until the letter with this text shows. */
    private static LetterBoxHisActivity openLetters(ChatMessageActivity chat, final String text) throws Exception {
        chat.findViewById(R.id.top_right_button).performClick();
        // idle lets the menu show before its history item is looked up in the whole window.
        idle();
        findText(chat.getWindow().getDecorView(), "历史私信记录").performClick();
        LetterBoxHisActivity letters = startNext(LetterBoxHisActivity.class);
        waitUntil("the letter " + text, () -> shown(letters).contains(text));
        return letters;
    }

    /** The letters in the screen's list, oldest first (the list scrolls, so not all have rows). */
    private static java.util.List<String> shown(LetterBoxHisActivity letters) {
        android.widget.ListView list = ((com.evmeza.widget.pullfresh.PullToRefreshListView)
                letters.findViewById(R.id.letter_box_listview)).getRefreshableView();
        java.util.List<String> texts = new java.util.ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Only LetterBoxInfo items are collected; any other adapter item is skipped.
            if (item instanceof LetterBoxInfo) {
                texts.add(((LetterBoxInfo) item).getMsgContent());
            }
        }
        return texts;
    }
}
