/*
 * Places a bet on a guess post opened from the forum home. The test answers the guess with
 * answerGuess, the bettors' rank, the coin balance and the addBet call. It then checks the rank,
 * the count and the hidden pool before betting. After the replies are in, it lays out the page,
 * taps option A where it sits on the window, and bets 30 in BetDialog. The request parameters are
 * checked, along with the updated option labels and the toast.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.TestXjbApplication;
import com.belranix.shengsheng.forum.view.BetDialog;
import com.belranix.shengsheng.pub.model.XjbModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * A guess post opened from the forum home shows its two options and the bettors' rank;
 * a user with a verified mobile and coins taps option A and bets on it, the bet is sent and the
 * options show the new count.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumGuessJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Test
    public void betOnAnOptionIsSentAndCounted() throws Exception {
        // 100 is passed to answerGuess; the rules test passes 50 as its per-person limit.
        answerGuess(server, 100);
        server.answer(BBS_HOST, "/v4/Post/getQuizPostRank",
                "{\"data\":{\"bet\":[{\"account_id\":\"2002\",\"account_name\":\"赌神小红\",\"bet_tqcoin\":50,\"quiz_mark\":\"A\"}],\"bonus\":[]}}");
        server.answer(I_HOST, "/v5/Info/getCoinNum", "{\"data\":{\"coin_num\":80}}");
        // The bet answer carries the updated options: q1 now counts 4 and is marked is_quized,
        // which the page shows as the 继续追加 label.
        server.answer(BBS_HOST, "/v4/Post/addBet",
                "{\"data\":{\"quiz_status\":\"1\",\"total_user\":5,\"total_coin\":\"230\",\"qu_coin\":50,\"max_qucion\":100,"
                        + "\"extend_list\":[{\"id\":\"q1\",\"name\":\"主队赢\",\"quiz_count\":4,\"is_quized\":\"1\",\"bet_coin\":30},"
                        + "{\"id\":\"q2\",\"name\":\"客队赢\",\"quiz_count\":1}]}}");
        ForumReviewActivity screen = openPost("今晚谁赢");
        View content = screen.findViewById(android.R.id.content);
        waitForText(content, "赌神小红");
        // 3人选择 is the count shown before the bet.
        waitForText(content, "3人选择");
        // This guess has no money pool, so the pool row and its "奖金池:" stay hidden.
        assertNull(findTextContaining(content, "奖金池"));
        waitUntil("the coin balance", () -> XjbModel.getInstance().getCoinNum() == 80);

        // A finger on option A, once the replies came: the option laid out on the window takes the tap.
        server.waitForRequest("/v4/Review/getReviewsWithReply");
        // Outstanding requests are settled before layout, so the tap lands on the page as it will
        // stay.
        TestXjbApplication.settleRequests();
        layout(screen);
        // tapAt touches the window where the button is laid out, so the button must be on screen
        // to receive it.
        tapAt(screen.findViewById(R.id.btnGuessOne));
        BetDialog bet = waitForDialog(BetDialog.class);
        ((EditText) bet.findViewById(R.id.editReward)).setText("30");
        bet.findViewById(R.id.btnReward).performClick();
        StandInServer.Request sent = server.waitForRequest("/v4/Post/addBet");
        // The bet names the guess by post_uuid p7, the option by quiz_id q1, and the typed amount
        // as tq_coin.
        assertEquals("p7", sent.params.get("post_uuid"));
        assertEquals("q1", sent.params.get("quiz_id"));
        assertEquals("30", sent.params.get("tq_coin"));

        // The count moves from 3 to 4 once the bet answer arrives.
        waitForText(content, "4人选择");
        waitForText(content, "主队赢(继续追加)");
        assertEquals("参与成功\n开奖后我们会通知你结果哟~", ShadowToast.getTextOfLatestToast());
    }
}
