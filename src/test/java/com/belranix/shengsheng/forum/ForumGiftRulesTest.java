/*
 * Checks the gates in front of a gift on a post. tapReward answers the post with the given poster,
 * opens it and taps its reward button. assertAsked then requires that the latest dialog is not the
 * gift picker and contains the expected prompt. The last test reaches the picker and checks that a
 * server refusal only toasts its reason.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.ListView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.forum.view.ForumGiftDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules a gift on a post rests on: no gift to one's own post, none without a
 * verified mobile, and a gift the server refuses shows its reason and no success.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumGiftRulesTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        answerGifts(server);
        // An empty review list means the post page shows no review rows.
        server.answer(BBS_HOST, "/v4/Review/getReviewsWithReply", "{\"data\":{\"reviews_count\":\"0\",\"review_list\":[]}}");
    }

    /** Opens the post by this poster from the forum home and taps its reward button. */
    private void tapReward(String posterId) throws Exception {
        // The poster id is set per test, so one helper covers both the own-post case and the
        // other-user case.
        answerPost(server, "0", posterId, "火锅还是烧烤");
        ForumReviewActivity review = openPost("今天吃什么");
        rewardButton(server, (ListView) review.findViewById(R.id.lsitview_forum_review)).performClick();
        idle();
    }

    private static void assertAsked(String text) {
        Dialog ask = ShadowDialog.getLatestDialog();
        // Finding the gift picker here would mean the gate let the tap through.
        assertFalse(ask instanceof ForumGiftDialog);
        assertNotNull("asked: " + text, findTextContaining(ask.getWindow().getDecorView(), text));
    }

    @Test
    public void noGiftToOnesOwnPost() throws Exception {
        // 1001 is the signed-in user's own id here, so this post counts as one's own.
        tapReward("1001");
        assertAsked("你怎么能给自己的帖子打赏呢？");
    }

    @Test
    public void noGiftWithoutAVerifiedMobile() throws Exception {
        // The mobile is unverified before the post opens, so the gate applies on the first reward
        // tap.
        AccountPrefs.getInstance().setCheckMobile(false);
        tapReward("2002");
        assertAsked("打赏前请先验证手机号哦");
    }

    @Test
    public void aRefusedGiftShowsItsReason() throws Exception {
        // The refusal's msg is the toast text the test waits for.
        server.answerBody(BBS_HOST, "/v4/Gift/giveGift", "{\"response_status\":\"fail\",\"msg\":\"趣币不足\",\"info\":{}}");
        tapReward("2002");
        Dialog gifts = ShadowDialog.getLatestDialog();
        assertTrue(gifts instanceof ForumGiftDialog);
        pickGift((GridView) gifts.findViewById(R.id.gridView), "10");
        gifts.findViewById(R.id.btnSendGift).performClick();
        waitUntil("the refusal", () -> "趣币不足".equals(ShadowToast.getTextOfLatestToast()));
        // One request, with the picker still showing and still the latest dialog, proves no
        // success result replaced it.
        assertEquals(1, server.requests("/v4/Gift/giveGift").size());
        assertTrue(gifts.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() == gifts);
    }
}
