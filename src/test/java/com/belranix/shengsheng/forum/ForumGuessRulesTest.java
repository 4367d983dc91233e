/*
 * Checks the gates in front of a bet on a guess post with a per-person limit of 50. tapOptionA
 * sets the balance answer, opens the post, waits for it and for the balance, then taps option A.
 * bet types an amount into the dialog and presses its button. One test tries amounts that must
 * each be refused without a request. The other shows the coins-short result for a zero balance and
 * the mobile prompt once the mobile is unbound.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.EditText;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.forum.view.BetDialog;
import com.belranix.shengsheng.forum.view.BetResultDialog;
import com.belranix.shengsheng.pub.model.XjbModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules a bet on a guess post rests on: amounts above the coin balance, above the
 * per-person limit or not above zero are refused before anything is sent; with no coins the
 * "not enough coins" result shows instead of the bet dialog; without a bound mobile no bet starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumGuessRulesTest {
    @Rule
    public final StandIn server = new StandIn();

    /**
     * Kept in a field so the second test can tap option A again on the same page after dismissing
     * the first dialog.
     */
    private ForumReviewActivity review;

    @Before
    public void setUp() throws Exception {
        // Each user may bet 50 coins in all on this guess.
        answerGuess(server, 50);
        server.answer(BBS_HOST, "/v4/Review/getReviewsWithReply", "{\"data\":{\"reviews_count\":\"0\",\"review_list\":[]}}");
    }

    /** Opens the guess post from the forum home, waits for the coin balance, and taps option A. */
    private void tapOptionA(int coins) throws Exception {
        // The balance answer is set per call, before the post opens, so each test chooses what
        // XjbModel will hold.
        server.answer(I_HOST, "/v5/Info/getCoinNum", "{\"data\":{\"coin_num\":" + coins + "}}");
        review = openPost("今晚谁赢");
        waitForText(review.findViewById(android.R.id.content), "3人选择");
        // Both checks are needed: a model value from before the request, such as 0, must not end
        // the wait early when the test wants 0.
        waitUntil("the coin balance", () -> !server.requests("/v5/Info/getCoinNum").isEmpty() && XjbModel.getInstance().getCoinNum() == coins);
        click(review, R.id.btnGuessOne);
    }

    private static void bet(Dialog dialog, String coins) {
        ((EditText) dialog.findViewById(R.id.editReward)).setText(coins);
        dialog.findViewById(R.id.btnReward).performClick();
        // idle lets the dialog's check run and post its toast before the caller reads it.
        idle();
    }

    @Test
    public void betsOutsideTheBalanceAndTheLimitAreRefused() throws Exception {
        tapOptionA(80);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BetDialog);

        // 90 is above the 80 balance, so the balance check refuses it.
        bet(dialog, "90");
        assertEquals("湿主，你的趣币不够哟~", ShadowToast.getTextOfLatestToast());
        // 60 fits in the 80 balance but is above the 50 limit.
        bet(dialog, "60");
        assertEquals("数额已经超过规定趣币数哟~", ShadowToast.getTextOfLatestToast());
        // 0 is not above zero.
        bet(dialog, "0");
        assertEquals("请输入正确的趣币数哦~", ShadowToast.getTextOfLatestToast());
        // The sleep and idle let any send that slipped through reach the server before asserting
        // none did.
        Thread.sleep(200);
        idle();
        assertTrue(server.requests("/v4/Post/addBet").isEmpty());
        // The dialog stays open after each refusal, which is why the three bets could reuse it.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void noCoinsOrNoBoundMobileStartNoBet() throws Exception {
        // With a zero balance the tap shows BetResultDialog instead of BetDialog.
        tapOptionA(0);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof BetResultDialog);
        assertNotNull(findTextContaining(result.getWindow().getDecorView(), "施主你目前趣币不足啊"));
        result.dismiss();

        // With the mobile unbound, the next tap stops at a prompt and still no bet request is
        // made.
        AccountPrefs.getInstance().setBindMobile(false);
        click(review, R.id.btnGuessOne);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(findTextContaining(ask.getWindow().getDecorView(), "未绑定手机号的湿主暂时还不能竞猜哟"));
        assertTrue(server.requests("/v4/Post/addBet").isEmpty());
    }
}
