/*
 * Follows a gift from a post's reward button to the reward ranking. setUp answers the post by
 * another user, the gift list, the ranking, the coin balance from a separate host, and the
 * giveGift call. The test waits for the balance, picks a gift in ForumGiftDialog and sends it,
 * then checks the request, the result dialog's text, and the ranking page its link opens along
 * with that page's request.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.view.ForumGiftDialog;
import com.belranix.shengsheng.pub.model.XjbModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * On a post, a user with a verified mobile picks a gift for the poster, the gift is
 * sent, the result shows the coins left, and its link opens the post's reward ranking.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumGiftJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        // Poster 2002 is not the signed-in user, so the reward button leads to the gift picker.
        answerPost(server, "0", "2002", "火锅还是烧烤");
        answerGifts(server);
        server.answer(BBS_HOST, "/v4/QuCoin/getRewardListByPid",
                "{\"data\":{\"count\":\"1\",\"list\":[{\"post_id\":\"p1\",\"account_id\":\"2003\",\"nickname\":\"土豪小李\","
                        + "\"qu_coin\":\"50\",\"award_tqcoin\":\"50\"}]}}");
        // The balance is answered by another host than the forum calls; XjbModel must hold it
        // before the reward tap.
        server.answer(I_HOST, "/v5/Info/getCoinNum", "{\"data\":{\"coin_num\":80}}");
        // qu_coin 70 is the balance left after the gift and shows later as 你还剩70.
        server.answer(BBS_HOST, "/v4/Gift/giveGift", "{\"data\":{\"qu_coin\":70}}");
    }

    @Test
    public void giftToThePosterIsSentAndTheRankingOpens() throws Exception {
        ForumReviewActivity review = openPost("今天吃什么");
        View reward = rewardButton(server, (ListView) review.findViewById(R.id.lsitview_forum_review));
        // The reward tap must come after the balance of 80 reaches XjbModel, so the wait comes
        // first.
        waitUntil("the coins", () -> XjbModel.getInstance().getCoinNum() == 80);
        reward.performClick();
        ForumGiftDialog gifts = waitForDialog(ForumGiftDialog.class);
        // pickGift selects the grid cell showing 10; the request then carries that gift's id, g1.
        pickGift((GridView) gifts.findViewById(R.id.gridView), "10");
        gifts.findViewById(R.id.btnSendGift).performClick();
        StandInServer.Request sent = server.waitForRequest("/v4/Gift/giveGift");
        assertEquals("g1", sent.params.get("content_id"));
        assertEquals("2", sent.params.get("content_type"));
        // A single gift is sent with count 1; received_id is the post p1, not the poster's id.
        assertEquals("1", sent.params.get("count"));
        assertEquals("2", sent.params.get("source"));
        assertEquals("p1", sent.params.get("received_id"));

        RewardResultDialog result = waitForDialog(RewardResultDialog.class);
        // getRootView gives the dialog's whole view tree, so both result lines can be searched
        // from it.
        View resultView = result.findViewById(R.id.tvRewardResule).getRootView();
        waitForText(resultView, "送礼成功");
        waitForText(resultView, "你还剩70");

        // The ranking link inside the result dialog opens ForumRewardRankActivity.
        ForumRewardRankActivity rank = clickAndOpen(result.findViewById(R.id.tvGotoRewardList), ForumRewardRankActivity.class);
        waitForText(rank.findViewById(R.id.listview), "土豪小李");
        StandInServer.Request ranking = server.last("/v4/QuCoin/getRewardListByPid");
        // The ranking is asked for the same post, sorted by qu_coin.
        assertEquals("p1", ranking.params.get("pid"));
        assertEquals("qu_coin", ranking.params.get("sort"));
    }
}
